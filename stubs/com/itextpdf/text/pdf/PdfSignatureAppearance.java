// Stand-in for iText 5's com.itextpdf.text.pdf.PdfSignatureAppearance (iText is AGPL): an OpenPDF signature appearance.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.HashMap;

public class PdfSignatureAppearance {
    private final com.lowagie.text.pdf.PdfSignatureAppearance sap;
    private String signatureCreator;

    PdfSignatureAppearance(com.lowagie.text.pdf.PdfSignatureAppearance sap) {
        this.sap = sap;
        // the signing time is the appearance's creation unless set otherwise
        if (sap.getSignDate() == null) {
            sap.setSignDate(Calendar.getInstance());
        }
    }

    /** The signing certificate, named in the visible signature. */
    public void setCertificate(Certificate certificate) {
        sap.setCrypto(null, new Certificate[]{certificate}, null, null);
    }

    /** Declares the extension in the document catalog (OpenPDF's stamper writes no writer extensions). */
    public void addDeveloperExtension(com.lowagie.text.pdf.PdfDeveloperExtension extension) {
        com.lowagie.text.pdf.PdfStamper stamper = sap.getStamper();
        com.lowagie.text.pdf.PdfDictionary catalog = stamper.getReader().getCatalog();
        com.lowagie.text.pdf.PdfDictionary extensions = catalog.getAsDict(com.lowagie.text.pdf.PdfName.EXTENSIONS);
        if (extensions == null) {
            extensions = new com.lowagie.text.pdf.PdfDictionary();
            catalog.put(com.lowagie.text.pdf.PdfName.EXTENSIONS, extensions);
        }
        // Replaces any entry already under the same prefix, so the last declaration wins; iText 5
        // hands the extension to its writer instead.
        extensions.put(extension.getPrefix(), extension.getDeveloperExtensions());
        // In append mode the stamper writes again only objects marked used, so both changed
        // dictionaries are marked.
        stamper.markUsed(extensions);
        stamper.markUsed(catalog);
    }

    public String getReason() {
        return sap.getReason();
    }

    public void setReason(String reason) {
        sap.setReason(reason);
    }

    public String getLocation() {
        return sap.getLocation();
    }

    public void setLocation(String location) {
        sap.setLocation(location);
    }

    public String getContact() {
        return sap.getContact();
    }

    public String getSignatureCreator() {
        return signatureCreator;
    }

    public void setSignatureCreator(String signatureCreator) {
        this.signatureCreator = signatureCreator;
    }

    public Calendar getSignDate() {
        return sap.getSignDate();
    }

    public void setVisibleSignature(Rectangle pageRect, int page, String fieldName) {
        sap.setVisibleSignature(pageRect, page, fieldName);
    }

    public void setImage(Image image) {
        sap.setImage(image.toOpenPdf());
    }

    public void setImageScale(float imageScale) {
        sap.setImageScale(imageScale);
    }

    public void setCryptoDictionary(com.lowagie.text.pdf.PdfDictionary cryptoDictionary) {
        sap.setCryptoDictionary(cryptoDictionary);
    }

    /** Writes the document but the reserved entries (name to byte size) of the signature dictionary. */
    @SuppressWarnings("unchecked")
    public void preClose(HashMap exclusionSizes) throws IOException, DocumentException {
        sap.preClose(exclusionSizes);
    }

    /** The signed byte ranges of the document. */
    public InputStream getRangeStream() {
        return sap.getRangeStream();
    }

    /** Fills the reserved entries and finishes the document. */
    public void close(com.lowagie.text.pdf.PdfDictionary update) throws IOException, DocumentException {
        sap.close(update);
    }
}
