// Stand-in for iText 5's com.itextpdf.text.pdf.security.MakeSignature (iText is AGPL): the parts the app's PdfSigner builds on.
package com.itextpdf.text.pdf.security;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

public class MakeSignature {
    /** The CMS of the signature: plain PKCS#7 (adbe.pkcs7.detached) or CAdES (ETSI.CAdES.detached). */
    public enum CryptoStandard {
        CMS, CADES
    }

    /** The CRLs the clients give for the certificate, or null when there are none. */
    public static Collection<byte[]> processCrl(Certificate cert, Collection<CrlClient> crlList) {
        if (crlList == null) {
            return null;
        }
        ArrayList<byte[]> crlBytes = new ArrayList<>();
        for (CrlClient client : crlList) {
            if (client == null) {
                continue;
            }
            Collection<byte[]> encoded = client.getEncoded((X509Certificate) cert, null);
            if (encoded != null) {
                crlBytes.addAll(encoded);
            }
        }
        return crlBytes.isEmpty() ? null : crlBytes;
    }
}
