// Stand-in for iText 5's com.itextpdf.text.pdf.security.PrivateKeySignature (iText is AGPL): signs with a private key through JCA.
package com.itextpdf.text.pdf.security;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

public class PrivateKeySignature implements ExternalSignature {
    private final PrivateKey privateKey;
    private final String hashAlgorithm;
    private final String encryptionAlgorithm;
    private final String provider;

    /** hashAlgorithm e.g. "SHA-256"; provider a registered provider's name, or null for the default. */
    public PrivateKeySignature(PrivateKey privateKey, String hashAlgorithm, String provider) {
        this.privateKey = privateKey;
        // Kept as given, where iText 5 first maps it to its own digest name.
        this.hashAlgorithm = hashAlgorithm;
        this.provider = provider;
        String algorithm = privateKey.getAlgorithm();
        encryptionAlgorithm = "EC".equals(algorithm) ? "ECDSA" : algorithm;
    }

    @Override
    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    @Override
    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    @Override
    public byte[] sign(byte[] message) throws GeneralSecurityException {
        String algorithm = hashAlgorithm.replace("-", "") + "with" + encryptionAlgorithm;
        Signature signature = provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        signature.initSign(privateKey);
        signature.update(message);
        return signature.sign();
    }
}
