// Stand-in for com.daasuu.camerarecorder.CameraRecorderBuilder (CameraRecorder-android is not served); see CameraRecorder.
package com.daasuu.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/** Builds a CameraRecorder; the camera settings are taken but this stand-in opens no camera. */
public class CameraRecorderBuilder {
    private final Activity activity;
    private final GLSurfaceView glSurfaceView;
    private int fileWidth = 720;
    private int fileHeight = 1280;

    public CameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
        this.activity = activity;
        this.glSurfaceView = glSurfaceView;
    }

    /**
     * This setter and the camera-size and flip setters ignore their arguments. In the library they
     * pick the camera, the preview size and the image flips.
     */
    public CameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        return this;
    }

    /** Size of the recorded video. */
    public CameraRecorderBuilder videoSize(int fileWidth, int fileHeight) {
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        return this;
    }

    /** Size asked of the camera preview. */
    public CameraRecorderBuilder cameraSize(int cameraWidth, int cameraHeight) {
        return this;
    }

    public CameraRecorderBuilder flipHorizontal(boolean flip) {
        return this;
    }

    public CameraRecorderBuilder flipVertical(boolean flip) {
        return this;
    }

    public CameraRecorder build() {
        if (activity == null || glSurfaceView == null) {
            throw new IllegalStateException("activity and GLSurfaceView are required");
        }
        return new CameraRecorder(fileWidth, fileHeight);
    }
}
