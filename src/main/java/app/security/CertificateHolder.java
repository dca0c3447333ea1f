/*
 * Immutable record pairing a key-store alias with its certificate, its signing mode and two flags,
 * all set in the constructor. Only the certificate has a getter; the alias, mode and flags are
 * read as public fields.
 */
package app.security;

import java.security.cert.X509Certificate;

/**
 * A certificate found in the key store under an alias, as SecurityFacade.loadCertificateList lists
 * them.
 */
public class CertificateHolder {

    public final SigningMode signingMode;
    public final String alias;
    public final X509Certificate certificate;
    public final boolean enabled;
    public final boolean selected;

    public CertificateHolder(SigningMode signingMode, String alias, X509Certificate certificate, boolean enabled, boolean selected) {
        this.signingMode = signingMode;
        this.alias = alias;
        this.certificate = certificate;
        this.enabled = enabled;
        this.selected = selected;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }
}
