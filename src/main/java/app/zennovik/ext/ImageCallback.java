/*
 * Picasso target for a TextInputElement's images, where mode chooses how results are handled. A
 * loaded bitmap is posted to the main thread as TaskDispatcher task 25, 26 or 27, depending on
 * mode. A failure is logged in modes 0 and 1, and in any other mode it clears the layout's error
 * icon instead.
 */
package app.zennovik.ext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import app.comments.TaskDispatcher;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public final class ImageCallback implements Target {
    /**
     * Picasso keeps only a weak reference to a Target, so a caller must keep this object reachable
     * until a callback arrives.
     */
    public final int mode;
    public final TextInputElement element;

    public ImageCallback(TextInputElement textInputElement, int mode) {
        this.mode = mode;
        this.element = textInputElement;
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        switch (this.mode) {
            case 0:
                // Posting through a main-looper Handler runs the TaskDispatcher on the UI thread,
                // whichever thread delivered the bitmap.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 25, bitmap));
                return;
            case 1:
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 26, bitmap));
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 27, bitmap));
                return;
        }
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapFailed(Exception exception, Drawable errorDrawable) {
        switch (this.mode) {
            case 0:
                ZennovikLogManager.getInstance().addError(exception.getMessage());
                return;
            case 1:
                ZennovikLogManager.getInstance().addError(exception.getMessage());
                return;
            default:
                // Setting a null drawable removes the error icon from the element's
                // TextInputLayout.
                this.element.layout.setErrorIconDrawable(null);
                return;
        }
    }

    @Override // com.squareup.picasso.Target
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
