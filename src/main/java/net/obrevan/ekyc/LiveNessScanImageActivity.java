/*
 * Shows a full-screen back-camera preview on a TextureView; the capture button takes a still,
 * decodes it and returns it to the caller. The camera opens when the surface texture becomes
 * available, or on resume if the surface already exists. It is released on pause, when the surface
 * is destroyed and after a successful capture. The camera field is null whenever no camera is
 * held, and takePicture and onResume test exactly that. A picture that cannot be decoded shows a
 * toast and restarts the preview instead of finishing the activity.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes a picture of an identity document with the back camera and returns it, as
 * MyUtils.bitmapToByte bytes under "SCAN_RESULT", together with the caller's extras (MainActivity
 * crops the face from it).
 */
public class LiveNessScanImageActivity extends AppCompatActivity {

    TextureView textureView;
    ImageView captureButton;
    private Camera camera;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(App.updateLocale(base, App.getSavedLanguage(base)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the action bar hidden gives the preview the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_live_ness_scan_image);
        textureView = findViewById(R.id.wrap_view2);
        captureButton = findViewById(R.id.capture);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        // The camera is opened only once a preview surface exists, because setPreviewTexture needs
        // one.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                openCamera(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                releaseCamera();
                // Returning true tells the TextureView to release the surface texture itself after
                // the camera lets go of it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    /**
     * Camera 0 (the back camera) previews on the surface; a failure leaves no camera open.
     */
    private void openCamera(SurfaceTexture surfaceTexture) {
        try {
            camera = Camera.open(0);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            // Rotates only the on-screen preview by 90 degrees so it is upright in portrait; the
            // JPEG bytes passed to the picture callback are not rotated.
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            Log.e("ekyc", "scan/openCamera: " + e);
            // A camera opened before the failing step is released, which leaves the field null so
            // that takePicture does nothing.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Setting the field to null is what marks the camera as closed for takePicture and
            // onResume.
            camera = null;
        }
    }

    /**
     * Does nothing when no camera is open.
     */
    private void takePicture() {
        if (camera == null) {
            return;
        }
        // The shutter and raw callbacks are null; only the JPEG callback receives data.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera c) {
                Bitmap picture = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (picture == null) {
                    App.showToast(R.string.error_in_recive_data, LiveNessScanImageActivity.this, false);
                    // Taking a picture stops the preview, so it is restarted here to allow another
                    // try.
                    camera.startPreview();
                    return;
                }
                Intent resultIntent = new Intent();
                // The result carries every extra of the starting intent, with SCAN_RESULT added.
                resultIntent.putExtras(getIntent());
                resultIntent.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(picture));
                setResult(RESULT_OK, resultIntent);
                // Released before finish, so the camera is free without waiting for onPause, whose
                // second release call does nothing.
                releaseCamera();
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the camera after a pause when the surface survived, because
        // onSurfaceTextureAvailable does not fire again for it; if the surface is not ready yet,
        // that callback opens the camera instead.
        if (camera == null && textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }
}
