// Stand-in for iText 5's com.itextpdf.text.pdf.PdfString (iText is AGPL): OpenPDF's string.
package com.itextpdf.text.pdf;

public class PdfString extends com.lowagie.text.pdf.PdfString {
    public PdfString(byte[] bytes) {
        super(bytes);
    }
}
