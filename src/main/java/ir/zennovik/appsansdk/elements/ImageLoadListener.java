package ir.zennovik.appsansdk.elements;

import android.graphics.drawable.Animatable;

import e3.b_2;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

/**
 * Sizes and tints an Image once its picture arrives.
 */
public final class ImageLoadListener extends Y2.f_2 {
    public final Image image;

    public ImageLoadListener(Image image) {
        this.image = image;
    }

    @Override
    public final void a(String s, B3.e_2 info, Animatable animatable) {
        // Only an image without a fixed aspect ratio (zero) takes its view size from the loaded
        // image info.
        if (Image.getAspectRatio(image) == 0)
            image.updateViewSize(info);
        // Tint is applied only after the final image arrives, not on the intermediate callback
        // below.
        Image.applyTint(image, image.attributeSet, (b_2) image.getView());
    }

    @Override
    public final void b(String id, Throwable throwable) {
        // Load failures are only logged; the image view is left as it was.
        ZennovikLogManager.getInstance().addError("Failed to load image.\n" + throwable.getMessage());
    }

    @Override
    public final void f(String id, B3.e_2 info) {
        if (Image.getAspectRatio(image) == 0)
            image.updateViewSize(info);
    }
}
