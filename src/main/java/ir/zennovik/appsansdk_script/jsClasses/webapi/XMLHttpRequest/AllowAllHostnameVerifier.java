/*
 * Host name check that accepts every connection: verify returns true whatever the name or session.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier
{
	public final boolean verify(String s, SSLSession sslsession)
	{
		return true;
	}
}
