/*
 * Listens to Fresco image loading for an Image element. Both intermediate and final images can
 * resize the element's view from the loaded ImageInfo, but only while the element's aspect ratio
 * is zero. Tint is applied only once the final image is set. Failures are logged with the
 * throwable's message.
 */
package ir.zennovik.appsansdk.elements;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public final class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    public final Image image;

    public ImageLoadListener(Image image) {
        this.image = image;
    }

    @Override
    public final void onFinalImageSet(String s, ImageInfo info, Animatable animatable) {
        // Only a zero aspect ratio lets the loaded image's dimensions drive the view size; a
        // nonzero ratio keeps the existing sizing.
        if (Image.getAspectRatio(image) == 0)
            image.updateViewSize(info);
        // Tinting waits for the final image. The cast assumes the element's view is a
        // SimpleDraweeView.
        Image.applyTint(image, image.attributeSet, (SimpleDraweeView) image.getView());
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        ZennovikLogManager.getInstance().addError("Failed to load image.\n" + throwable.getMessage());
    }

    @Override
    public final void onIntermediateImageSet(String id, ImageInfo info) {
        if (Image.getAspectRatio(image) == 0)
            image.updateViewSize(info);
    }
}
