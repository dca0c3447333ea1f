// Stand-in for iText 5's com.itextpdf.text.pdf.PdfStamper (iText is AGPL): an OpenPDF stamper.
package com.itextpdf.text.pdf;

import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.io.OutputStream;

public class PdfStamper {
    private final com.lowagie.text.pdf.PdfStamper stamper;
    private PdfSignatureAppearance appearance;

    private PdfStamper(com.lowagie.text.pdf.PdfStamper stamper) {
        this.stamper = stamper;
    }

    /** A stamper that signs the document; pdfVersion '\0' keeps the reader's version. */
    public static PdfStamper createSignature(PdfReader reader, OutputStream os, char pdfVersion)
            throws DocumentException, IOException {
        return new PdfStamper(com.lowagie.text.pdf.PdfStamper.createSignature(reader, os, pdfVersion));
    }

    public PdfSignatureAppearance getSignatureAppearance() {
        if (appearance == null) {
            appearance = new PdfSignatureAppearance(stamper.getSignatureAppearance());
        }
        return appearance;
    }
}
