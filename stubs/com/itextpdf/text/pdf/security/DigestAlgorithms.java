// Stand-in for iText 5's com.itextpdf.text.pdf.security.DigestAlgorithms (iText is AGPL).
package com.itextpdf.text.pdf.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class DigestAlgorithms {
    private DigestAlgorithms() {
    }

    /** Digests the whole stream. */
    public static byte[] digest(InputStream data, MessageDigest messageDigest) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = data.read(buffer)) > 0) {
            messageDigest.update(buffer, 0, n);
        }
        return messageDigest.digest();
    }
}
