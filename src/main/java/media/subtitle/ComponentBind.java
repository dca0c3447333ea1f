package media.subtitle;

import app.login.handlers.TaskCallback;

import app.tasks.UrlBuilder;

import media.Format2;

import errors.ErrorCode;

import reference.ActionTask;

import listeners.ComponentLoadListener;

import android.graphics.Bitmap;

import verify.PinVerifier;

import ir.zennovik.appsansdk.BaseFontDownloadRequest;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import okhttp3.L_2;
import okhttp3.M_2;

import json.QuotePolicy;
import json.TokenChars;

import decoding.ElementActionClickListener;
import decoding.SampleConsumer;

import dvb.DvbDecoder;
import headers.Header;
import http.ConnectionInputStream;
import http.HttpResponse;
import pgs.PgsDecoder;
import ssa.SsaDecoder;
import subrip.SubripDecoder;
import ttml.TtmlDecoder;
import tx3g.Tx3gDecoder;
import util.Closeables;
import webvtt.WebvttDecoder;

/**
 * kind picks the release behaviour: 2 closes a Closeable and every other value recycles a Bitmap.
 */
public final class ComponentBind implements ActionTask, ComponentLoadListener, QuotePolicy, ElementActionClickListener {

	/**
	 * The flag is ignored; this constructor always gives kind 11.
	 */
	public ComponentBind(final boolean ignored) {
		kind = 11;
	}

	public final int kind;

	public ComponentBind(final int kind) {
		this.kind = kind;
	}

	/**
	 * When request.h is non-null, rebuilds the request with the builder's g set to null; otherwise
	 * returns the input unchanged, null included.
	 */
	public static final M_2 stripBody(M_2 request) {
		if ((request != null ? request.h : null) != null) {
			L_2 builder = request.d();
			builder.g = null;
			request = builder.a();
		}
		return request;
	}

	public static void writeBody(
		final HttpURLConnection connection,
		final BaseFontDownloadRequest request,
		byte[] body
	) throws IOException {
		// doOutput must be set before getOutputStream, and headers before it connects; a
		// Content-Type already set on the connection wins over the request's body type.
		connection.setDoOutput(true);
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

	public static PinVerifier createBufferPool(final int requestedSize) {
		// Clamped to 4096 through 1,048,576 bytes; e.g. 100 gives 4096 and 2,000,000 gives
		// 1,048,576.
		final int size = Math.min(1024 * 1024,
			Math.max(DEFAULT_BUFFER_SIZE, requestedSize));
		return new PinVerifier(new ErrorCode(), size);
	}

	/**
	 * The null key, under which HttpURLConnection reports the status line, is dropped; a name with
	 * n values yields n headers.
	 */
	public static ArrayList<Header> toHeaderList(Map<String, List<String>> input) {
		final ArrayList<Header> headers = new ArrayList<>(input.size());
		for (final Map.Entry<String, List<String>> entry : input.entrySet()) {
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
			// Created lazily with kind 10 on the first call.
			instance = new ComponentBind(10);
		}
		return instance;
	}

	/**
	 * False for headers that apply to a single connection hop; case is ignored.
	 */
	public static boolean isEndToEndHeader(String header) {
		return !HEADER_CONNECTION.equalsIgnoreCase(header) &&
			!HEADER_KEEP_ALIVE.equalsIgnoreCase(header) &&
			!HEADER_PROXY_AUTHENTICATE.equalsIgnoreCase(header) &&
			!HEADER_PROXY_REQUEST_AUTHORIZATION.equalsIgnoreCase(header) && !"TE".equalsIgnoreCase(header) &&
			!HEADER_TRAILERS.equalsIgnoreCase(header) && !"Transfer-Encoding".equalsIgnoreCase(header) &&
			!HEADER_UPGRADE.equalsIgnoreCase(header);
	}

	public static void applyRequestMethod(HttpURLConnection connection,
	                                      BaseFontDownloadRequest request) throws IOException {
		// Method -1 switches to POST only when getPostBody is non-null, else the connection keeps
		// its default GET; 1, 2 and 7 set the method even with no body; unknown codes throw.
		switch (request.method) {
			case 0:
				connection.setRequestMethod(REQUEST_METHOD_GET);
				break;
			case -1:
				byte[] postBody = request.getPostBody();
				if (postBody == null) break;
				connection.setRequestMethod(REQUEST_METHOD_POST);
				writeBody(connection, request, postBody);

				break;
			case 1:
				connection.setRequestMethod(REQUEST_METHOD_POST);
				byte[] body = request.getBody();
				if (body == null) break;
				writeBody(connection, request, body);

				break;
			case 2:
				connection.setRequestMethod(REQUEST_METHOD_PUT);
				byte[] putBody = request.getBody();
				if (putBody == null) break;
				writeBody(connection, request, putBody);

				break;
			case 3:
				connection.setRequestMethod(REQUEST_METHOD_DELETE);
				break;
			case 4:
				connection.setRequestMethod(REQUEST_METHOD_HEAD);
				break;
			case 5:
				connection.setRequestMethod(REQUEST_METHOD_OPTIONS);
				break;
			case 6:
				connection.setRequestMethod(REQUEST_METHOD_TRACE);
				break;
			case 7:
				connection.setRequestMethod(REQUEST_METHOD_PATCH);
				byte[] patchBody = request.getBody();
				if (patchBody == null) break;
				writeBody(connection, request, patchBody);

				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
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

	@Override
	public int getCueReplacementBehavior(Format2 format) {
		// The two groups of four must stay in step with createDecoder and supportsFormat; null or
		// unlisted types throw.
		final String format2 = format.mimeType;
		if (format2 == null) {
			throw new IllegalArgumentException(UrlBuilder.concat(
				"Unsupported MIME type: ", format2));
		}
		switch (format2) {
			case "text/x-ssa":
			case "text/vtt":
			case "application/x-subrip":
			case "application/ttml+xml":
				return 1;
			case "application/dvbsubs":
			case "application/pgs":
			case "application/x-mp4-vtt":
			case "application/x-quicktime-tx3g":
				return 2;
			default:
				throw new IllegalArgumentException(UrlBuilder.concat(
					"Unsupported MIME type: ", format2));
		}
	}

	@Override
	public long getStartTimeUs() {
		// Always throws; no time applies to this object.
		throw new NoSuchElementException();
	}

	@Override
	public SampleConsumer createDecoder(
		Format2 format
	) {
		final String format2 = format.mimeType;
		List<byte[]> initData = format.initializationData;
		// Checked first because a switch on a null String throws NullPointerException.
		if (format2 == null) {
			throw new IllegalArgumentException(UrlBuilder.concat(
				"Unsupported MIME type: ", format2));
		}
		switch (format2) {
			case "text/x-ssa":
				// Only the ssa, tx3g and dvbsubs decoders take the format's initialization data.
				return new SsaDecoder(initData);
			case "text/vtt":
				return new WebvttDecoder(2);
			case "application/x-mp4-vtt":
				return new TaskCallback(2);
			case "application/x-subrip":
				return new SubripDecoder();
			case "application/x-quicktime-tx3g":
				return new Tx3gDecoder(initData);
			case "application/pgs":
				return new PgsDecoder(1);
			case "application/dvbsubs":
				return new DvbDecoder(initData);
			case "application/ttml+xml":
				return new TtmlDecoder();
			default:
				throw new IllegalArgumentException(UrlBuilder.concat(
					"Unsupported MIME type: ", format2));
		}
	}

	@Override
	public boolean supportsFormat(Format2 format) {
		final String mimeType = format.mimeType;
		// Same eight types as createDecoder; a null MIME type gives false instead of throwing.
		return Objects.equals(mimeType, "text/x-ssa") ||
			Objects.equals(mimeType, "text/vtt") ||
			Objects.equals(mimeType, "application/x-mp4-vtt") ||
			Objects.equals(mimeType, "application/x-subrip") ||
			Objects.equals(mimeType, "application/x-quicktime-tx3g") ||
			Objects.equals(mimeType, "application/pgs") ||
			Objects.equals(mimeType, "application/dvbsubs") ||
			Objects.equals(mimeType, "application/ttml+xml");
	}

	@Override
	public void release(Object value) {
		switch (kind) {
			case 2: {
				// Kind 2 values must be Closeable and all other kinds a Bitmap; a mismatch throws
				// ClassCastException.
				final Closeable closeable = (Closeable) value;
				try {
					// keeps the IOException catch valid whether or not close declares it
					if (false) {
						throw (IOException) null;
					}
					Closeables.close(closeable);
				} catch (IOException e) {}
				return;
			}
			default:
				((Bitmap) value).recycle();
				return;
		}
	}

	@Override
	public long getEndTimeUs() {
		throw new NoSuchElementException();
	}

	public HttpResponse execute(
		final BaseFontDownloadRequest request,
		final Map<String, String> additionalHeaders
	) throws IOException {
		HashMap<String, String> map = new HashMap<>();
		map.putAll(additionalHeaders);
		// Request headers go in last so they override additionalHeaders of the same name.
		map.putAll(request.getHeaders());
		URL parsedUrl = new URL(request.url);
		HttpURLConnection connection =
			(HttpURLConnection) parsedUrl.openConnection();
		boolean keepConnectionOpen = false;
		connection.setInstanceFollowRedirects(
			HttpURLConnection.getFollowRedirects());
		// The retry policy's one timeout covers both connecting and reading.
		connection.setConnectTimeout(request.retryPolicy.timeoutMs);
		connection.setReadTimeout(request.retryPolicy.timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		if ("https".equals(parsedUrl.getProtocol())) {
		} else {
		}

		try {
			for (String headerName : map.keySet()) {
				connection.setRequestProperty(
					headerName, map.get(headerName));
			}
			applyRequestMethod(connection, request);
			// getResponseCode returns -1 when the response is not valid HTTP.
			int responseCode = connection.getResponseCode();
			if (responseCode == -1) {
				throw new IOException(
					"Could not retrieve response code from HttpUrlConnection.");
			}
			// HEAD requests and 1xx, 204 and 304 responses carry no body
			if (!(request.method != 4 && (responseCode < 100 || responseCode >= 200)
				&& responseCode != 204 && responseCode != 304)) {
				ArrayList<Header> body =
					toHeaderList(
						connection.getHeaderFields());

				// Length -1 and a null stream mark a response without a body.
				return new HttpResponse(responseCode, body, -1, null);
			}
			// From here the caller owns the connection through the stream; every other exit
			// disconnects it.
			keepConnectionOpen = true;
			return new HttpResponse(responseCode,
				toHeaderList(connection.getHeaderFields()),
				connection.getContentLength(),
				new ConnectionInputStream(connection));
		} finally {
			if (!keepConnectionOpen) {
				connection.disconnect();
			}
		}
	}

	@Override
	public boolean needsQuoting(String input) {
		// Null is never quoted; an empty string always is.
		if (input == null) {
			return false;
		}

		int len = input.length();
		if (len == 0) {
			return true;
		}

		// trim() hands back the same instance when there is no surrounding whitespace
		if (input.trim() != input) {
			return true;
		}

		char ch = input.charAt(0);
		if (TokenChars.isLeadingIndicator(ch) ||
			TokenChars.isIndicator(ch)) {
			return true;
		}

		for (int i = 1; i < len; ++i) {
			ch = input.charAt(i);
			if (ch == '}' || ch == ']' ||
				ch == ',' || ch == ':' ||
				TokenChars.isIndicator(ch)
			) {
				return true;
			}
		}

		// Reserved words would read back as non-strings, so they are quoted.
		if (TokenChars.isReserved(input)) {
			return true;
		}
		ch = input.charAt(0);
		// Number-shaped text is quoted: digits, optional '.', digits, optional exponent; e.g.
		// "12", "1.5" and "3e+7" give true, "12ab" gives false.
		if (ch >= '0' && ch <= '9' || ch == '-') { // number indicator
			int i;
			for (i = 1; i < len; i++) {
				ch = input.charAt(i);
				if (ch < '0' || ch > '9') { break; }
			}

			if (i == len) { // purely numeric
				return true;
			}

			if (ch == '.') { // decimal point
				i++;
			}
			for (; i < len; i++) {
				ch = input.charAt(i);
				if (ch < '0' || ch > '9') { break; }
			}
			if (i == len) { // still just numeric
				return true;
			}

			// An exponent needs a digit after the letter and optional sign; "1e" gives false.
			if (ch == 'E' || ch == 'e') { // exponent
				int exponentStart = i + 1;
				if (exponentStart == len) { // can't end with exponent indicator
					return false;
				}
				char sign = input.charAt(exponentStart);
				if (sign != '+' && sign != '-') {
					i = exponentStart;
				} else {
					i += 2;
					// throws when the sign is the last character
					input.charAt(i);
				}
			}
			if (i == len) {
				return false;
			}
			for (; i < len; i++) {
				char digit = input.charAt(i);
				if (digit < '0' || digit > '9') { break; }
			}
			return i == len;
		}

		return false;
	}

	@Override
	public boolean next() {
		return false;
	}
}
