// Stand-in for iText 5's com.itextpdf.text.pdf.security.ExternalSignature (iText is AGPL).
package com.itextpdf.text.pdf.security;

import java.security.GeneralSecurityException;

/** Signs outside the PDF code, e.g. with a key that never leaves a key store. */
public interface ExternalSignature {
    /** For example "SHA-256". */
    String getHashAlgorithm();

    /** "RSA", "DSA" or "ECDSA". */
    String getEncryptionAlgorithm();

    byte[] sign(byte[] message) throws GeneralSecurityException;
}
