// Stand-in for iText 5's com.itextpdf.text.pdf.PdfName (iText is AGPL): OpenPDF names, equal to OpenPDF's by their bytes.
package com.itextpdf.text.pdf;

public class PdfName extends com.lowagie.text.pdf.PdfName {
    public static final PdfName ADOBE_PPKLITE = new PdfName("Adobe.PPKLite");
    public static final PdfName ADBE_PKCS7_DETACHED = new PdfName("adbe.pkcs7.detached");
    public static final PdfName ETSI_CADES_DETACHED = new PdfName("ETSI.CAdES.detached");
    public static final PdfName CONTENTS = new PdfName("Contents");
    public static final PdfName ESIC = new PdfName("ESIC");

    public PdfName(String name) {
        super(name);
    }
}
