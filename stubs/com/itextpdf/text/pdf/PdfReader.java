// Stand-in for iText 5's com.itextpdf.text.pdf.PdfReader (iText is AGPL): OpenPDF's reader.
package com.itextpdf.text.pdf;

import java.io.IOException;

public class PdfReader extends com.lowagie.text.pdf.PdfReader {
    public PdfReader(byte[] pdf) throws IOException {
        super(pdf);
    }
}
