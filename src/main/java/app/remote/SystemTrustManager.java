/*
 * X509 trust manager that checks client and server certificate chains with the platform's default
 * trust manager, after rejecting a missing or empty chain or auth type. The variant field only
 * selects a branch in getAcceptedIssuers, where both branches return an empty array; the checks
 * ignore it.
 */
package app.remote;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {
    public final int variant;

    public SystemTrustManager(int variant) {
        this.variant = variant;
    }

    private final void ignoreClientChainA(X509Certificate[] x509CertificateArr, String str) {
    }

    private final void ignoreClientChainB(X509Certificate[] x509CertificateArr, String str) {
    }

    private final void ignoreServerChainA(X509Certificate[] x509CertificateArr, String str) {
    }

    private final void ignoreServerChainB(X509Certificate[] x509CertificateArr, String str) {
    }

    // The platform's default trust manager, used to validate certificate chains.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A new factory is built and initialised on each check; no trust manager is cached.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trust material.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapped so that callers see only CertificateException, the type the check methods
            // declare.
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509 trust manager.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String authType) throws CertificateException {
        int current = this.variant;
        // Missing or empty input throws IllegalArgumentException, not CertificateException, so a
        // caller that catches only the latter will not catch it.
        if (x509CertificateArr == null || x509CertificateArr.length == 0 || authType == null || authType.isEmpty()) {
            throw new IllegalArgumentException("Certificate chain and auth type must be non-empty");
        }
        // The platform manager throws CertificateException when the chain does not lead to a
        // trusted issuer.
        platformTrustManager().checkClientTrusted(x509CertificateArr, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String authType) throws CertificateException {
        int current = this.variant;
        if (x509CertificateArr == null || x509CertificateArr.length == 0 || authType == null || authType.isEmpty()) {
            throw new IllegalArgumentException("Certificate chain and auth type must be non-empty");
        }
        platformTrustManager().checkServerTrusted(x509CertificateArr, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (variant) {
            case 0:
                return new X509Certificate[0];
            default:
                return new X509Certificate[0];
        }
    }
}
