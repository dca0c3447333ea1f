package ir.zennovik.appsansdk;

import com.android.volley.VolleyError;

public final class FontDownloadRequest extends BaseFontDownloadRequest {
    public FontDownloadRequest(String url, FontDownloadCallback fontDownloadCallback, FontDownloadErrorListener fontDownloadErrorListener) {
        super(url, fontDownloadCallback, fontDownloadErrorListener);
    }

    // Drops the font entry registered for this request before passing the error on.
    @Override
    public final void deliverError(VolleyError e) {
        // Clears the entry so a later request for the same key is not blocked by a stale one.
        FontManager.getFonts().remove(getUrl());
        super.deliverError(e);
    }
}
