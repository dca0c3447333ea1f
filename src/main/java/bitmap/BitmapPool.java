/*
 * Abstract source that hands out a bitmap for a given width, height and config, wrapped in a
 * ManagedReference.
 */
package bitmap;

import android.graphics.Bitmap;

import reference.ManagedReference;

public abstract class BitmapPool {

	public abstract ManagedReference get(
		int width,
		int height,
		Bitmap.Config config
	);
}
