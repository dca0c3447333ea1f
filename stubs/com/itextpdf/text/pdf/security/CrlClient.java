// Stand-in for iText 5's com.itextpdf.text.pdf.security.CrlClient (iText is AGPL).
package com.itextpdf.text.pdf.security;

import java.security.cert.X509Certificate;
import java.util.Collection;

/** Fetches the encoded CRLs for a certificate. */
public interface CrlClient {
    Collection<byte[]> getEncoded(X509Certificate checkCert, String url);
}
