/*
 * A Volley request that leaves the response body undecoded. parseNetworkResponse passes the bytes
 * through together with cache data from the headers, and deliverResponse hands them to the
 * listener.
 */
package ir.zennovik.appsansdk;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/** A GET request that hands the raw response bytes (a font file) to its listener. */
public class BaseFontDownloadRequest extends Request<byte[]> {
    public final Response.Listener listener;

    public BaseFontDownloadRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The cache entry parsed from the headers lets Volley's cache serve the same bytes again
        // for a repeat request.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
