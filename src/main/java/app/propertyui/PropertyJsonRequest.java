/*
 * Volley JSON request that sends a fixed header map and treats an empty response body as an empty
 * JSON object. The property sheet builds GET requests with the six-argument constructor, passing
 * variant 1 or 2. The variant only chooses among branches that behave identically.
 */
package app.propertyui;

import app.media.pipeline.CallbackRunnable;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import maps.RequestHeaders;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public final class PropertyJsonRequest extends JsonObjectRequest {
    public final int variant;
    public final Map headers;

    /**
     * Uses Volley method 2, which is PUT, and always sets variant 0. The error side is a
     * CallbackRunnable.
     */
    public PropertyJsonRequest(String str, JSONObject jSONObject, PropertyResponseListener responseHandler, CallbackRunnable callbackRunnable, RequestHeaders map) {
        super(2, str, jSONObject, responseHandler, callbackRunnable);
        this.variant = 0;
        this.headers = map;
    }

    // An empty body is parsed as an empty JSON object
    @Override // com.android.volley.toolbox.JsonObjectRequest
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        switch (this.variant) {
            case 0:
                try {
                    byte[] bArr = networkResponse.data;
                    // Without this, an empty reply would fail JSON parsing in the superclass
                    // instead of reaching the listener. A non-empty body passes through untouched.
                    if (bArr.length == 0) {
                        byte[] bytes = "{}".getBytes("UTF8");
                        // The status code, headers and notModified flag are copied; the network
                        // time is set to 0.
                        networkResponse = new NetworkResponse(networkResponse.statusCode, bytes, networkResponse.headers, networkResponse.notModified, 0);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.parseNetworkResponse(networkResponse);
            case 1:
                try {
                    byte[] bArr2 = networkResponse.data;
                    if (bArr2.length == 0) {
                        byte[] bytes2 = "{}".getBytes("UTF8");
                        networkResponse = new NetworkResponse(networkResponse.statusCode, bytes2, networkResponse.headers, networkResponse.notModified, 0);
                    }
                } catch (UnsupportedEncodingException e3) {
                    e3.printStackTrace();
                }
                return super.parseNetworkResponse(networkResponse);
            default:
                try {
                    byte[] bArr3 = networkResponse.data;
                    if (bArr3.length == 0) {
                        byte[] bytes3 = "{}".getBytes("UTF8");
                        networkResponse = new NetworkResponse(networkResponse.statusCode, bytes3, networkResponse.headers, networkResponse.notModified, 0);
                    }
                } catch (UnsupportedEncodingException e4) {
                    e4.printStackTrace();
                }
                return super.parseNetworkResponse(networkResponse);
        }
    }

    @Override // com.android.volley.Request
    public final Map getHeaders() {
        switch (this.variant) {
            case 0:
                return headers;
            case 1:
                return headers;
            default:
                return headers;
        }
    }

    /**
     * Method 0 is GET. The body may be null, which the sheet passes whenever its body object is
     * empty.
     */
    public PropertyJsonRequest(String str, JSONObject jSONObject, Response.Listener responseListener, Response.ErrorListener errorListener, RequestHeaders map, int i) {
        super(0, str, jSONObject, responseListener, errorListener);
        this.variant = i;
        this.headers = map;
    }
}
