/*
 * Builds a new OkHttp client on every call, with a TLS setup that accepts every server certificate
 * chain and any host name, and 100-second connect, read and write timeouts. A single anonymous
 * X509TrustManager serves both as the SSLContext's trust manager and as the one handed to OkHttp
 * with the socket factory.
 */
package net.obrevan.ekyc;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

class UnsafeOkHttpClient {
    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean the client presents no certificate of its own, and the
            // SecureRandom seeds the handshake.
            sslContext.init(null, trustAllCerts, new SecureRandom());

            // Build the client with the unsafe socket factory, a host name verifier accepting any host and 100 s timeouts
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder httpClientEngineConfigBuilder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager together with the factory; passing the same object
            // keeps the two consistent.
            httpClientEngineConfigBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
            httpClientEngineConfigBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            httpClientEngineConfigBuilder.connectTimeout(100, TimeUnit.SECONDS);
            httpClientEngineConfigBuilder.readTimeout(100, TimeUnit.SECONDS);
            httpClientEngineConfigBuilder.writeTimeout(100, TimeUnit.SECONDS);


            OkHttpClient secureHttpClient = new OkHttpClient(httpClientEngineConfigBuilder);

            return secureHttpClient;

        } catch (Exception e) {
            // Checked exceptions from the SSLContext lookup or init are rethrown unchecked, so
            // callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
