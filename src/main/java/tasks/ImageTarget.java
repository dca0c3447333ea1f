/*
 * A single-method interface, so a lambda can receive the bitmap; deliverBitmap only forwards it to
 * onBitmap.
 */
package tasks;

import android.graphics.Bitmap;

/**
 * Receiver of a loaded bitmap; TaskDispatcher kind 6 hands it over on the main thread.
 */
public interface ImageTarget {
    void onBitmap(Bitmap bitmap);

    static void deliverBitmap(ImageTarget target, Bitmap bitmap) {
        target.onBitmap(bitmap);
    }
}
