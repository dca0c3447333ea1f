// Stand-in for iText 5's com.itextpdf.text.pdf.PdfDictionary (iText is AGPL): OpenPDF's dictionary.
package com.itextpdf.text.pdf;

public class PdfDictionary extends com.lowagie.text.pdf.PdfDictionary {
    public PdfDictionary() {
        super();
    }
}
