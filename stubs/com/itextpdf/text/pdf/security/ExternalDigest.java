// Stand-in for iText 5's com.itextpdf.text.pdf.security.ExternalDigest (iText is AGPL).
package com.itextpdf.text.pdf.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public interface ExternalDigest {
    MessageDigest getMessageDigest(String hashAlgorithm) throws GeneralSecurityException;
}
