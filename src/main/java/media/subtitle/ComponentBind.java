/*
 * Holds static HTTP helpers for Volley and OkHttp. They remove a body from a Response, write a
 * Volley request body to an HttpURLConnection, turn a header map into Volley Headers, and tell
 * end-to-end headers from hop-by-hop ones. getInstance lazily builds and then reuses one instance
 * with kind 10.
 */
package media.subtitle;

import com.android.volley.Header;
import com.android.volley.Request;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Holds the kind it was built with; the static helpers do not depend on it.
 */
public final class ComponentBind {

	/**
	 * The argument is ignored; kind is always 11.
	 */
	public ComponentBind(final boolean ignored) {
		kind = 11;
	}

	public final int kind;

	public ComponentBind(final int kind) {
		this.kind = kind;
	}

	/**
	 * When request has a body, rebuilds the request with the builder's body set to null; otherwise
	 * returns the input unchanged, null included.
	 */
	public static final Response stripBody(Response request) {
		if ((request != null ? request.body() : null) != null) {
			Response.Builder builder = request.newBuilder();
			builder.body(null);
			request = builder.build();
		}
		return request;
	}

	public static void writeBody(
		final HttpURLConnection connection,
		final Request request,
		byte[] body
	) throws IOException {
		// setDoOutput must be called before getOutputStream, or HttpURLConnection will not send a
		// body.
		connection.setDoOutput(true);
		// A Content-Type the caller already set is kept. getRequestProperties must be read before
		// the connection opens.
		if (!connection.getRequestProperties().containsKey(
			HEADER_CONTENT_TYPE)) {
			connection.setRequestProperty(HEADER_CONTENT_TYPE,
				request.getBodyContentType());
		}
		final OutputStream outputStream =
			new DataOutputStream(connection.getOutputStream());
		outputStream.write(body);
		outputStream.close();
	}

	/**
	 * The list starts with room for one Header per key. A key with several values yields one
	 * Header per value, so {"Set-Cookie": [a, b]} gives two.
	 */
	public static ArrayList<Header> toHeaderList(Map<String, List<String>> input) {
		final ArrayList<Header> headers = new ArrayList<>(input.size());
		for (final Map.Entry<String, List<String>> entry : input.entrySet()) {
			// HttpURLConnection reports its status line under a null key, and that entry is
			// skipped.
			if (entry.getKey() != null) {
				for (final String v : entry.getValue()) {
					headers.add(new Header(entry.getKey(), v));
				}
			}
		}

		return headers;
	}

	public static ComponentBind instance;

	public static ComponentBind getInstance() {
		if (instance == null) {
			instance = new ComponentBind(10);
		}
		return instance;
	}

	/**
	 * Matching is case-insensitive, so "connection" returns false and "Content-Type" returns true.
	 * A null name matches none of the checks and returns true.
	 */
	public static boolean isEndToEndHeader(String header) {
		return !HEADER_CONNECTION.equalsIgnoreCase(header) &&
			!HEADER_KEEP_ALIVE.equalsIgnoreCase(header) &&
			!HEADER_PROXY_AUTHENTICATE.equalsIgnoreCase(header) &&
			!HEADER_PROXY_REQUEST_AUTHORIZATION.equalsIgnoreCase(header) && !"TE".equalsIgnoreCase(header) &&
			!HEADER_TRAILERS.equalsIgnoreCase(header) && !"Transfer-Encoding".equalsIgnoreCase(header) &&
			!HEADER_UPGRADE.equalsIgnoreCase(header);
	}

	public static final String REQUEST_METHOD_GET = "GET";
	public static final String REQUEST_METHOD_DELETE = "DELETE";
	public static final String REQUEST_METHOD_POST = "POST";
	public static final String REQUEST_METHOD_PUT = "PUT";
	public static final String REQUEST_METHOD_HEAD = "HEAD";
	public static final String REQUEST_METHOD_OPTIONS = "OPTIONS";
	public static final String REQUEST_METHOD_TRACE = "TRACE";
	public static final String REQUEST_METHOD_PATCH = "PATCH";
	private static final String HEADER_CONTENT_TYPE = "Content-Type";

	private static final String HEADER_CONNECTION = "Connection";
	private static final String HEADER_KEEP_ALIVE = "Keep-Alive";
	private static final String HEADER_PROXY_AUTHENTICATE = "Proxy-Authenticate";
	private static final String HEADER_PROXY_REQUEST_AUTHORIZATION = "Proxy-Authorization";
	private static final String HEADER_TRAILERS = "Trailers";
	private static final String HEADER_UPGRADE = "Upgrade";
	private static final int DEFAULT_BUFFER_SIZE = 4096;
}
