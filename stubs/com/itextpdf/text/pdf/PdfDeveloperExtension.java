// Stand-in for iText 5's com.itextpdf.text.pdf.PdfDeveloperExtension (iText is AGPL): OpenPDF's developer extension.
package com.itextpdf.text.pdf;

import com.lowagie.text.pdf.PdfWriter;

public class PdfDeveloperExtension extends com.lowagie.text.pdf.PdfDeveloperExtension {
    /** ETSI's extension level 2 of PDF 1.7, declared by PAdES (CAdES) signatures. */
    public static final PdfDeveloperExtension ESIC_1_7_EXTENSIONLEVEL2 =
            new PdfDeveloperExtension(PdfName.ESIC, PdfWriter.PDF_VERSION_1_7, 2);

    public PdfDeveloperExtension(com.lowagie.text.pdf.PdfName prefix, com.lowagie.text.pdf.PdfName baseVersion, int extensionLevel) {
        super(prefix, baseVersion, extensionLevel);
    }
}
