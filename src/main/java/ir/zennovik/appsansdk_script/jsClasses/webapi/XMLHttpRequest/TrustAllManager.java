/*
 * Certificate checker that accepts every chain: both check methods return without throwing for any
 * certificates and auth type, and the accepted-issuer list is always an empty array.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager
{
	public final void checkClientTrusted(X509Certificate x509Certificates[], String s)
	{
	}

	public final void checkServerTrusted(X509Certificate x509Certificates[], String s)
	{
	}

	public final X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}
}
