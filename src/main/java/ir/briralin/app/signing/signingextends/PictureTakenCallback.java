/*
 * Camera picture callback that passes the picture bytes and the camera to the static
 * LiveNessEhrazActivity.onPictureTaken. It keeps no state of its own.
 */
package ir.briralin.app.signing.signingextends;

import android.hardware.Camera;

/**
 * The i9100 path's still picture; LiveNessEhrazActivity.onPictureTaken discards it.
 */
public final class PictureTakenCallback implements Camera.PictureCallback {

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        LiveNessEhrazActivity.onPictureTaken(data, camera);
    }
}
