/*
 * Writes a downloaded font's bytes to a new app-private file, records that file name under the
 * font key in FontManager's font map, then loads a typeface from the file and passes it to the
 * optional DoneListener.
 */
package ir.zennovik.appsansdk;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.util.Calendar;

/** Stores a downloaded font in a private file and hands the loaded typeface to the listener. */
public final class FontDownloadCallback implements com.android.volley.Response.Listener {
    public final Context context;
    public final String fontKey;
    public final FontManager.DoneListener doneListener;

    public FontDownloadCallback(String fontKey, Context context, FontManager.DoneListener listener) {
        this.context = context;
        this.fontKey = fontKey;
        this.doneListener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        byte[] font = (byte[]) response;
        // A null body is ignored: no file, no map entry and no callback.
        if (font != null) {
            try {
                // The file name is the current epoch time in milliseconds as a decimal string.
                String key = String.valueOf(Calendar.getInstance().getTimeInMillis());
                FileOutputStream fileOutputStream = this.context.openFileOutput(key, 0);
                fileOutputStream.write(font);
                fileOutputStream.close();
                // The map entry is added only after the write and close have succeeded.
                FontManager.getFonts().put(this.fontKey, key);
                if (this.doneListener != null) {
                    this.doneListener.onDone(FontManager.loadTypeface(this.context, key));
                }
            } catch (Exception e) {
                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                e.printStackTrace();
            }
        }
    }
}
