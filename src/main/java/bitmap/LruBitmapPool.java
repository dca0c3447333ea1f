/*
 * Serves bitmap requests from a SizedBitmapPool by byte size, then reshapes the bitmap it gets to
 * the requested dimensions and config. The result is wrapped in a ManagedReference tied to that
 * same pool and to the strategy's target.
 */
package bitmap;

import android.graphics.Bitmap;

import app.login.handlers.MultiCallback2;
import app.login.handlers.TaskCallback;

import app.pool.SynchronizedPool;

import imagepool.SizedBitmapPool;

import memory.Pool;

import reference.ManagedReference;

public final class LruBitmapPool extends BitmapPool {

	/**
	 * Pool asked for a bitmap by byte count; it is also the pool passed into the returned
	 * reference.
	 */
	public final SizedBitmapPool pool;

	/**
	 * Only its target is used, cast to MultiCallback2 when the reference is built.
	 */
	public final TaskCallback strategy;

	public LruBitmapPool(SizedBitmapPool pool, TaskCallback strategy) {
		this.pool = pool;
		this.strategy = strategy;
	}

	@Override
	public ManagedReference get(
		final int width,
		final int height,
		final Bitmap.Config config
	) {
		final SynchronizedPool pool = com.facebook.imageutils.b_2.a;
		// bytes per pixel of the requested config
		final int bytesPerPixel;
		// Any config not listed here throws before the pool is touched.
		switch (config) {
			case ARGB_8888:
			case HARDWARE:
				bytesPerPixel = 4;
				break;
			case ALPHA_8:
				bytesPerPixel = 1;
				break;
			case ARGB_4444:
			case RGB_565:
				bytesPerPixel = 2;
				break;
			case RGBA_F16:
				bytesPerPixel = 8;
				break;
			default:
				throw new UnsupportedOperationException("The provided Bitmap.Config is not supported");
		}
		// For example, 100 by 50 in ARGB_8888 gives 100 * 50 * 4 = 20000 bytes.
		final int sizeInBytes = width * height * bytesPerPixel;
		final Pool pooled = this.pool;
		final Bitmap result = (Bitmap) pooled.get(sizeInBytes);

		// The bitmap's allocated capacity can be larger than its current size, and that capacity
		// decides whether it can be reconfigured.
		final int size = result.getAllocationByteCount();

		final int pixelSize;
		switch (config) {
			case ARGB_8888:
			case HARDWARE:
				pixelSize = 4;
				break;
			case ALPHA_8:
				pixelSize = 1;
				break;
			case ARGB_4444:
			case RGB_565:
				pixelSize = 2;
				break;
			case RGBA_F16:
				pixelSize = 8;
				break;
			default:
				throw new UnsupportedOperationException("The provided Bitmap.Config is not supported");
		}

		// Throws IllegalArgumentException when the pooled allocation is smaller than the request
		// needs.
		if (size < width * height * pixelSize) {
			throw new IllegalArgumentException();
		}

		// This must come after the capacity check, because reconfigure cannot grow the allocation.
		result.reconfigure(width, height, config);
		return ManagedReference.of(result, pooled, (MultiCallback2) strategy.target);
	}
}
