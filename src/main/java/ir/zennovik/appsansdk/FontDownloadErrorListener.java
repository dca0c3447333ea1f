/*
 * Volley error listener for font downloads that only prints the error's stack trace; no caller is
 * notified.
 */
package ir.zennovik.appsansdk;

import com.android.volley.VolleyError;

public final class FontDownloadErrorListener implements com.android.volley.Response.ErrorListener {
    public FontDownloadErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
