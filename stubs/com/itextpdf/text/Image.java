// Stand-in for iText 5's com.itextpdf.text.Image (iText is AGPL): an OpenPDF image.
package com.itextpdf.text;

import com.lowagie.text.BadElementException;

import java.io.IOException;

/**
 * Unlike iText 5, whose getInstance throws BadElementException, this stub rethrows it as an
 * IOException.
 */
public class Image {
    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /** Reads a PNG, JPEG, GIF, BMP, TIFF or WMF image from a file path or URL. */
    public static Image getInstance(String filename) throws IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (BadElementException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** The OpenPDF image behind this one. */
    public com.lowagie.text.Image toOpenPdf() {
        return image;
    }
}
