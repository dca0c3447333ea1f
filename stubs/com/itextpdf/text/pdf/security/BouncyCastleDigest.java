// Stand-in for iText 5's com.itextpdf.text.pdf.security.BouncyCastleDigest (iText is AGPL): digests from Bouncy Castle.
package com.itextpdf.text.pdf.security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

public class BouncyCastleDigest implements ExternalDigest {
    private static final Provider PROVIDER = new BouncyCastleProvider();

    @Override
    public MessageDigest getMessageDigest(String hashAlgorithm) throws GeneralSecurityException {
        return MessageDigest.getInstance(hashAlgorithm, PROVIDER);
    }
}
