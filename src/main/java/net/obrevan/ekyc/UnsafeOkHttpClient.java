/*
 * Builds a new OkHttpClient on each call whose TLS connections check server certificate chains
 * with the platform's default trust manager and host names with OkHttp's own verifier, and which
 * waits up to 100 seconds to connect, read or write.
 */
package net.obrevan.ekyc;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

class UnsafeOkHttpClient {
    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // The platform's default trust manager validates the certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers means the client presents no certificate of its own.
            sslContext.init(null, trustManagers, new SecureRandom());

            // Build the client with that socket factory, a host name verifier checking the certificate's names and 100 s timeouts
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder httpClientEngineConfigBuilder = new OkHttpClient.Builder();
            // OkHttp needs the same trust manager the socket factory uses; the cast assumes the
            // first one is X509, else the failure is caught below.
            httpClientEngineConfigBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            httpClientEngineConfigBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });
            httpClientEngineConfigBuilder.connectTimeout(100, TimeUnit.SECONDS);
            httpClientEngineConfigBuilder.readTimeout(100, TimeUnit.SECONDS);
            httpClientEngineConfigBuilder.writeTimeout(100, TimeUnit.SECONDS);


            OkHttpClient secureHttpClient = new OkHttpClient(httpClientEngineConfigBuilder);

            return secureHttpClient;

        } catch (Exception e) {
            // Any setup failure, checked or not, reaches callers as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
