/*
 * Loads typefaces from font files in the app's private files directory and downloads missing ones
 * through a Volley request. The static fonts map is shared by every caller. A key present with a
 * null value marks a font whose file name is not yet recorded. onDestroy deletes the recorded
 * files.
 */
package ir.zennovik.appsansdk;

import android.content.Context;
import android.graphics.Typeface;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static Map<String, String> fonts = new HashMap<>();

    public static interface DoneListener {
        void onDone(Typeface typeface);
    }

    public static Map getFonts() {
        return fonts;
    }

    /**
     * Takes fontName as the file name itself, without consulting the fonts map.
     */
    public static Typeface loadTypeface(Context context, String fontName) {
            return createTypeFace(fontName, context);
    }

    private static Typeface createTypeFace(String fontName, Context context) {
        File fontFile = context.getFileStreamPath(fontName);
        Typeface typeface = Typeface.createFromFile(fontFile);
        return typeface;
    }

    public static void getFont(final String fontName, final Context context, final DoneListener doneListener) {

        // A second call for a font whose entry is still null returns without a callback and
        // without queuing another download.
        if (fonts.containsKey(fontName)) {
            if (fonts.get(fontName) != null && doneListener != null)
                doneListener.onDone(createTypeFace(((String) fonts.get(fontName)), context));
            return;
        } else {
            fonts.put(fontName, null);
        }

        FontDownloadRequest downloadRequest = new FontDownloadRequest(fontName, new FontDownloadCallback(fontName, context, doneListener), new FontDownloadErrorListener());
        // Each call builds a new request queue from the application context.
        Volley.newRequestQueue(context.getApplicationContext(), new HurlStack()).add(downloadRequest);
    }

    public static void onDestroy(Context context) {
        // iterate over a copy so entries can be removed safely
        for (String key : fonts.keySet().toArray(new String[0])) {
            try {
                // An entry is removed only when its file is deleted. If the delete fails or
                // throws, the entry stays and the exception is printed.
                if (context.getFileStreamPath(fonts.get(key)).delete())
                    fonts.remove(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
