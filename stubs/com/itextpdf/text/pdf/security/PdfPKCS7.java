// Stand-in for iText 5's com.itextpdf.text.pdf.security.PdfPKCS7 (iText is AGPL): OpenPDF's PKCS#7 builder.
package com.itextpdf.text.pdf.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.Collection;

/**
 * A PKCS#7 signature container built by OpenPDF. OpenPDF digests on its own (the ExternalDigest is
 * not needed), signs the signing time as an authenticated attribute, embeds no CRLs and writes no
 * ESS signing-certificate attribute: for CADES the container is the same as for CMS.
 */
public class PdfPKCS7 {
    private final com.lowagie.text.pdf.PdfPKCS7 pkcs7;
    /**
     * One time, taken when this object is made, goes to both OpenPDF calls, so the attributes
     * signed between them match the ones embedded; iText 5 takes no signing time in these calls.
     */
    private final Calendar signingTime = Calendar.getInstance();

    public PdfPKCS7(PrivateKey privKey, Certificate[] certChain, String hashAlgorithm, String provider,
                    ExternalDigest interfaceDigest, boolean hasRSAdata)
            throws InvalidKeyException, NoSuchProviderException, NoSuchAlgorithmException {
        pkcs7 = new com.lowagie.text.pdf.PdfPKCS7(privKey, certChain, null, hashAlgorithm, provider, hasRSAdata);
    }

    /** The DER bytes to sign for the given document digest. */
    public byte[] getAuthenticatedAttributeBytes(byte[] secondDigest, byte[] ocsp, Collection<byte[]> crlBytes,
                                                 MakeSignature.CryptoStandard sigtype) {
        refuseCrls(crlBytes);
        return pkcs7.getAuthenticatedAttributeBytes(secondDigest, signingTime, ocsp);
    }

    /** The signature made outside, and its algorithm ("RSA", "DSA" or "ECDSA"). */
    public void setExternalDigest(byte[] digest, byte[] rsaData, String digestEncryptionAlgorithm) {
        pkcs7.setExternalDigest(digest, rsaData, digestEncryptionAlgorithm);
    }

    /** The encoded container for the digest signed through getAuthenticatedAttributeBytes. */
    public byte[] getEncodedPKCS7(byte[] secondDigest, TSAClient tsaClient, byte[] ocsp, Collection<byte[]> crlBytes,
                                  MakeSignature.CryptoStandard sigtype) {
        refuseCrls(crlBytes);
        return pkcs7.getEncodedPKCS7(secondDigest, signingTime, tsaClient, ocsp);
    }

    /**
     * Non-empty CRLs fail here rather than being dropped, where iText 5 embeds them in the
     * container.
     */
    private static void refuseCrls(Collection<byte[]> crlBytes) {
        if (crlBytes != null && !crlBytes.isEmpty()) {
            throw new UnsupportedOperationException("CRLs in the signature are not supported");
        }
    }
}
