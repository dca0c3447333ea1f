package app.view;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/** Sets up the image pipeline that the SDK's image elements (Fresco drawee views) load through. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static void initialize(Context context) {
        Fresco.initialize(context.getApplicationContext());
    }
}
