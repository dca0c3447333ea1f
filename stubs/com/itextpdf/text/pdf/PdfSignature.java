// Stand-in for iText 5's com.itextpdf.text.pdf.PdfSignature (iText is AGPL): OpenPDF's signature dictionary.
package com.itextpdf.text.pdf;

public class PdfSignature extends com.lowagie.text.pdf.PdfSignature {
    public PdfSignature(com.lowagie.text.pdf.PdfName filter, com.lowagie.text.pdf.PdfName subFilter) {
        super(filter, subFilter);
    }

    /** Names the signing application (/Prop_Build /App /Name); null leaves it out. */
    public void setSignatureCreator(String name) {
        if (name != null) {
            getPdfSignatureBuildProperties().getPdfSignatureAppProperty().setName(name);
        }
    }
}
