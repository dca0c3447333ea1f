// Stand-in for iText 5's com.itextpdf.text.pdf.security.OcspClient (iText is AGPL).
package com.itextpdf.text.pdf.security;

import java.security.cert.X509Certificate;

/** Fetches an encoded OCSP response for a certificate. */
public interface OcspClient {
    byte[] getEncoded(X509Certificate checkCert, X509Certificate issuerCert, String url);
}
