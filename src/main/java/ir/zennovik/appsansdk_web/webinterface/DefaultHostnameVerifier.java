/*
 * Hostname verifier that passes every check to the HttpsURLConnection default verifier, fetched
 * anew on each call.
 */
package ir.zennovik.appsansdk_web.webinterface;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
