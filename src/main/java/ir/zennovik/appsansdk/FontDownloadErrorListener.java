package ir.zennovik.appsansdk;

import com.android.volley.VolleyError;

/**
 * Only prints the error stack trace.
 */
public final class FontDownloadErrorListener implements u2.h_2 {
    public FontDownloadErrorListener() {
    }

    @Override
    public final void k(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
