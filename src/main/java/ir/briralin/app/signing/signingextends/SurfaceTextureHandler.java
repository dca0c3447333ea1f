/*
 * Ties the camera of the activity's i9100 path to the life of its TextureView surface. The camera
 * opens when the surface appears and is released when the surface is destroyed; size changes and
 * frame updates are ignored.
 */
package ir.briralin.app.signing.signingextends;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The i9100 path's preview surface: the camera opens on it when it becomes available and is
 * released when it goes away.
 */
public final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {

    public final LiveNessEhrazActivity activity;

    public SurfaceTextureHandler(LiveNessEhrazActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Kept for changeCameraForI9100, which reopens the camera on the same surface.
        activity.surfaceTexture = surfaceTexture;
        activity.openCameraFori9100(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        activity.releaseCameraForI9100();
        // Returning true tells the TextureView to release the SurfaceTexture itself. The camera
        // has already let go of it at this point.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
