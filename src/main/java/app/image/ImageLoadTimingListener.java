/*
 * Measures image load time from request submit to final image set, stores it on the attached
 * drawable and invalidates the drawable so it redraws.
 */
package app.image;

import app.info.LoadedImageInfo;

import app.listener.ImageRequestListener;

import app.overlay.OverlayDrawable;

import android.graphics.drawable.Animatable;

public final class ImageLoadTimingListener extends ImageRequestListener {
    public long startTimeMs;
    public LocaleSwitcher imageView;

    @Override
    public final void onFinalImageSet(
            String id,
            LoadedImageInfo imageInfo,
            Animatable animatable){
        long finishTimeMs = System.currentTimeMillis();
        LocaleSwitcher local_imageView = imageView;
        // With no image view, nothing is recorded; otherwise the view must be an OverlayDrawable
        // at run time, or the cast throws.
        if (local_imageView != null){
            long loadTimeMs = finishTimeMs - startTimeMs;

            OverlayDrawable image = (OverlayDrawable) local_imageView;

            image.loadTimeMs = loadTimeMs;
            image.invalidateSelf();
        }

    }

    @Override
    public final void onSubmit(
            Object callerContext,
            String id){
        startTimeMs = System.currentTimeMillis();
    }
}
