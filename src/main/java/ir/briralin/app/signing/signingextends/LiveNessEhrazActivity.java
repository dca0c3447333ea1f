/*
 * Records video from the front or back camera and posts an image to the server. onResume calls
 * startCamera, which puts a fresh GLSurfaceView into wrap_view and builds a CameraRecorder on it.
 * Capturing shows a blocking progress dialog, records to mpic.mp4 in the cache directory and
 * starts an ActivityCountdownTimer. stop() tears the preview down and starts a FrameGrabTimer on
 * that file, kept in countDownTimer so finishPage can cancel it. When the model string contains
 * "i9100/W", a TextureView driven by android.hardware.Camera is wired instead.
 */
package ir.briralin.app.signing.signingextends;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.camerarecorder.LensFacing;

import java.io.File;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.DbHelper;
import net.obrevan.ekyc.EKYC_Application;
import net.obrevan.ekyc.MyUtils;
import net.obrevan.ekyc.R;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONObject;

import retrofit2.Call;

public class LiveNessEhrazActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "trylimit" preference, keeping 5 when that preference is absent.
     */
    int tryLimit = 5;
    DbHelper dbHelper;

    // list of UI elements
    ImageView oval, captureControl, captureButton, changeCameraButton;
    TextView tryCount, title;
    Button firstButton;
    VideoView videoView;
    FrameLayout frameLayout;
    GLSurfaceView sampleGLView;
    private final int recordVideoRequestCode = 123;
    com.daasuu.camerarecorder.CameraRecorder cameraRecorder;
    ProgressDialog dialog;
    public SharedPreferences sharedPreferences;
    /**
     * Set true once startCamera builds a recorder and false in stop. startCapturing builds a
     * recorder first when this is false.
     */
    private boolean cameraStarted = false;
    SurfaceTexture surfaceTexture;

    // camera things
    boolean isCameraSet = false;
    /**
     * Holds the int facing value. startCamera and changeCamera map every value other than BACK to
     * FRONT.
     */
    int lensFacing = LensFacing.FRONT.getFacing();
    Intent receivedIntent = null;
    android.graphics.Bitmap capturedImage;
    CountDownTimer countDownTimer;
    /**
     * Retry counters: each is raised on entry and reset to 0 on success. cameraId is toggled
     * between 0 and 1 before every android.hardware.Camera open, so the first open uses id 1.
     */
    int tryChangeCamera = 0, cameraId = 0;
    int frontCameraId, tryStartCamera = 0, tryStartCapturing = 0;
    private Camera camera;
    private Camera.Parameters cameraParams;
    private TextureView textureView;

    private static void ignorePicture(byte[] paramArrayOfbyte, Camera paramCamera) {
    }

    public static void onPictureTaken(byte[] paramArrayOfbyte, Camera paramCamera) {
        ignorePicture(paramArrayOfbyte, paramCamera);
    }

    /**
     * Does nothing when no camera is open or it has been released. The picture goes to
     * PictureTakenCallback.
     */
    private void capturePhotoForI9100() {
        Camera paramCamera = camera;
        if (paramCamera != null) {
            paramCamera.takePicture(null, null, new PictureTakenCallback());
        }
    }

    /**
     * Cancels the frame timer before finishing so it stops ticking against a finished activity. A
     * failure there is printed, and finish still runs.
     */
    final void finishPage() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The dialog uses finish false, so the user stays on the page, and startCamera adds a new
     * preview for another attempt. The dialog is skipped while the activity is finishing.
     */
    final void handleError(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Log.e("ekyc", message);
        if (!isFinishing())
            DibaExtendedApp.showToast(message, this, false);
        startCamera();
    }

    /**
     * Flips 0 to 1 and any other id to 0. With cameraId 1, both the result and the stored id
     * become 0.
     */
    private int switchCameraForI9100() {
        int index;
        if (cameraId == 0) {
            index = 1;
        } else {
            index = 0;
        }
        cameraId = index;
        return cameraId;
    }

    /**
     * Needs an open camera, since stopPreview on a null field throws. openCameraFori9100 switches
     * the id itself, so this reopens on the other camera with the same surface.
     */
    public void changeCameraForI9100(View paramView) {
        camera.stopPreview();
        camera.release();
        openCameraFori9100(surfaceTexture);
    }

    private void openInformationDialog() {

    }

    public static void onChangeCameraI9100Click(LiveNessEhrazActivity activity, View view) {
        activity.changeCameraForI9100Click(view);
    }

    /**
     * Hides the GL frame and shows the TextureView. The capture button gets listener code 2 and
     * the change button gets 3, and SurfaceTextureHandler receives the texture's events.
     */
    private void initI9100() {
        frameLayout = (FrameLayout) findViewById(R.id.wrap_view);
        frameLayout.setVisibility(View.GONE);
        textureView = (TextureView) findViewById(R.id.wrap_view2);
        textureView.setVisibility(View.VISIBLE);
        captureButton.setOnClickListener(new LiveNessClickListener(this,2));
        changeCameraButton.setOnClickListener(new LiveNessClickListener(this,3));
        textureView.setSurfaceTextureListener(new SurfaceTextureHandler(this));
    }

    /**
     * The capture button gets code 0 and the change button gets 1. No surface listener is set,
     * because startCamera, run from onResume, builds the preview.
     */
    private void initNormal() {
        frameLayout = (FrameLayout) findViewById(R.id.wrap_view);
        frameLayout.setVisibility(View.VISIBLE);
        textureView = (TextureView) findViewById(R.id.wrap_view2);
        textureView.setVisibility(View.GONE);
        captureButton.setOnClickListener(new LiveNessClickListener(this,0));
        changeCameraButton.setOnClickListener(new LiveNessClickListener(this,1));
    }

    public static void onCaptureI9100Click(LiveNessEhrazActivity activity, View view) {
        activity.capturePhotoForI9100Click(view);
    }

    public int getRotationFori9100() {
        // 270 only when the model contains "i9100" and frontCameraId is not 0; otherwise 90.
        return Build.MODEL.contains("i9100")&&frontCameraId!=0?270:90;
    }

    /**
     * Rotates about the origin with filtering into a new bitmap sized to the rotated bounds, so a
     * 640x480 bitmap turned by 90 comes out 480x640.
     */
    public static Bitmap rotateBitmapFori9100(android.graphics.Bitmap paramBitmap, float paramFloat) {
        Matrix matrix = new Matrix();
        matrix.postRotate(paramFloat);
        return Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), matrix, true);
    }

    private void capturePhotoForI9100Click(View view) {
        capturePhotoForI9100();
    }

    private void changeCameraForI9100Click(View view) {
        changeCameraForI9100(null);
    }

    private void startCapturingClick(View view) {
        startCapturing(null);
    }

    private void changeCameraClick(View view) {
        changeCamera(null);
    }

    public static void onChangeCameraClick(LiveNessEhrazActivity activity, View view) {
        activity.changeCameraClick(view);
    }

    public static void onCaptureClick(LiveNessEhrazActivity activity, View view) {
        activity.startCapturingClick(view);
    }

    /**
     * Toggles cameraId before opening, then sets a 640x480 picture size, attaches the texture and
     * starts the preview, setting the display orientation last. Any failure is only printed, and
     * the camera field keeps whatever was opened.
     */
    final void openCameraFori9100(SurfaceTexture paramSurfaceTexture) {
        try {
            int id = switchCameraForI9100();
            this.cameraId = id;
            Camera camera = Camera.open(id);
            this.camera = camera;
            this.cameraParams = camera.getParameters();
            this.cameraParams.setPictureSize(640, 480);
            camera.setParameters(this.cameraParams);
            camera.setPreviewTexture(paramSurfaceTexture);
            camera.startPreview();
            camera.setDisplayOrientation(getRotationFori9100());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeat calls do nothing, since the field is cleared after release.
     */
    final void releaseCameraForI9100() {
        Camera paramCamera = this.camera;
        if (paramCamera != null) {
            paramCamera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * The body carries the current token, a faceThreshold of -1 and the bitmap as string content
     * named ProbImage.png. A failing put only prints, and the reply goes to ResponseCallback with
     * code 0.
     */
    final void sendToServer(android.graphics.Bitmap paramBitmap) {
        App.TokenBase t = App.getRetrofitInstance().create(App.TokenBase.class);
        JSONObject data = new JSONObject();
        try {
            data.put("tokenValue", EKYC_Application.tokenValue);
            data.put("faceThreshold", -1);
            JSONObject fileData = new JSONObject();
            fileData.put("name", "FileData");
            fileData.put("fileName", "ProbImage.png");
            fileData.put("content", MyUtils.bitmapToString(paramBitmap));
            data.put("fileData", fileData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType.get("application/json"), data.toString());
        Call call = t.SendProbImageByToken(EKYC_Application.serverAddress+"/api/Inquiry/SendProbImageByToken", "todobearerToken", body);
        call.enqueue(new ResponseCallback(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        setContentView(R.layout.activity_live_ness_ehraz);
        dialog = new ProgressDialog(this);
        receivedIntent = getIntent();
        // The "lenz" extra picks the camera. Without it, the field's FRONT default stays.
        lensFacing = receivedIntent.getIntExtra("lenz", lensFacing);
        sharedPreferences = getSharedPreferences("shared", Context.MODE_PRIVATE);
        tryLimit = sharedPreferences.getInt("trylimit", 5);
        // Both buttons must be looked up before initI9100 or initNormal, because those attach
        // their listeners.
        changeCameraButton = findViewById(R.id.change_camera);
        captureButton = findViewById(R.id.capture);
        // Only this exact substring chooses the TextureView path, while getRotationFori9100
        // matches the shorter "i9100".
        if (Build.MODEL.contains("i9100/W")) {
            initI9100();
        } else {
            initNormal();
        }
    }

    @Override
    public void onPause() {
        // Releasing the recorder and removing the GL view here lets onResume's startCamera add a
        // fresh view instead of stacking previews.
        if (cameraRecorder != null) {
            cameraRecorder.release();
        }
        cameraRecorder = null;
        FrameLayout wrap_view = findViewById(R.id.wrap_view);
        wrap_view.removeView(sampleGLView);
        sampleGLView = null;
        super.onPause();
    }


    @Override
    public void onResume() {
        openInformationDialog();
        this.startCamera();
        super.onResume();
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    public void startCamera() {
        // On any exception the method calls itself while the counter is below 10, so a run of
        // failures stops after 10 tries. Success resets the counter to 0.
        tryStartCamera++;
        try {
            sampleGLView = new GLSurfaceView(getApplicationContext());
            frameLayout = (FrameLayout) findViewById(R.id.wrap_view);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.addView(sampleGLView);
            com.daasuu.camerarecorder.CameraRecorderBuilder recorderBuilder = new com.daasuu.camerarecorder.CameraRecorderBuilder(this, sampleGLView);
            recorderBuilder.lensFacing(this.lensFacing != LensFacing.BACK.getFacing() ? LensFacing.FRONT : LensFacing.BACK);
            // Portrait 720x1280 for both recorder output and camera, mirrored on both axes.
            // changeCamera repeats these settings.
            recorderBuilder.videoSize(720, 1280);
            recorderBuilder.flipHorizontal(true);
            recorderBuilder.flipVertical(true);
            recorderBuilder.cameraSize(720, 1280);
            cameraRecorder = recorderBuilder.build();
            // The scale is applied only when the preview renderer exists.
            cameraRecorder.setGestureScale(0.5f);
            cameraStarted = true;
            tryStartCamera = 0;
        } catch (Exception e) {
            if (tryStartCamera < 10) {
                startCamera();
            }
        }
    }

    public void startCapturing(View v) {
        // Uses the same bounded retry as startCamera. Each retry replaces the progress dialog with
        // a new non-cancelable one.
        tryStartCapturing++;
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            // A preview must exist before recording, so one is built first when stop has torn it
            // down.
            if (!cameraStarted)
                startCamera();
            cameraRecorder.start(getCacheDir() + "/mpic.mp4");
            new ActivityCountdownTimer(this).start();
            tryStartCapturing = 0;
        } catch (Exception e) {
            e.printStackTrace();
            if (tryStartCapturing < 10)
                startCapturing(v);
        }
    }

    public void stop() {
        try {
            // Recording is stopped and the recorder released before the file is handed on, so
            // mpic.mp4 is closed when the timer starts.
            cameraRecorder.stop();
            cameraRecorder.release();
            frameLayout.removeView(sampleGLView);
            sampleGLView = null;
            frameLayout.setVisibility(View.GONE);
            cameraStarted = false;


            File capturedVideo = new File(getCacheDir() + "/mpic.mp4");

            // One-element arrays give the timer mutable state: bestImageSize starts at -1 and
            // frameSent starts at false.
            final long[] bestImageSize = {-1};
            final boolean[] frameSent = {false};
            countDownTimer = new FrameGrabTimer(this, capturedVideo, bestImageSize, frameSent).start();
        } catch (Exception e) {
            // On failure the dialog goes away and the preview is rebuilt for another try.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            e.printStackTrace();

            Log.e("ekyc", "stop/Throwable = " + e.getMessage() + "\n\nThrowable.getStackTrace = " + e.getStackTrace().toString()
                    + "\n\nThrowable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n");
            startCamera();
        }
    }

    public void changeCamera(View v) {
        // Unlike startCamera, this has no retry, no gesture scale and no cameraStarted update.
        // removeAllViews clears every child of the frame before the new view goes in.
        tryChangeCamera++;
        if (cameraRecorder != null) {
            cameraRecorder.release();
        }
        frameLayout.removeAllViews();
        sampleGLView = null;
        // BACK becomes FRONT, and any other value becomes BACK.
        this.lensFacing = this.lensFacing == LensFacing.BACK.getFacing() ? LensFacing.FRONT.getFacing() : LensFacing.BACK.getFacing();
        sampleGLView = new GLSurfaceView(this);
        frameLayout.addView(sampleGLView);
        com.daasuu.camerarecorder.CameraRecorderBuilder recorderBuilder = new com.daasuu.camerarecorder.CameraRecorderBuilder(this, sampleGLView);
        recorderBuilder.lensFacing(this.lensFacing != LensFacing.BACK.getFacing() ? LensFacing.FRONT : LensFacing.BACK);
        recorderBuilder.videoSize(720, 1280);
        recorderBuilder.flipHorizontal(true);
        recorderBuilder.flipVertical(true);
        recorderBuilder.cameraSize(720, 1280);
        cameraRecorder = recorderBuilder.build();
        tryChangeCamera = 0;
    }

    public void okey(View v) {
        Intent resultData = new Intent();
        // Incoming extras are passed back along with capturedImage as bytes under SCAN_RESULT.
        resultData.putExtras(getIntent());
        resultData.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(capturedImage));
        setResult(Activity.RESULT_OK, resultData);
        finishPage();
    }


    @Override
    public void attachBaseContext(Context context) {
        // The saved language wraps the base context before super, so this activity's resources
        // resolve in that language.
        String savedLanguage = App.getSavedLanguage(context);
        Context wrapped = App.updateLocale(context, savedLanguage);
        super.attachBaseContext(wrapped);
    }

    public void cancel(View view) {
        // stop runs first, so a FrameGrabTimer is still started on the recorded file before the
        // abort is posted for the current token.
        stop();
        DibaExtendedApp.setAbortToken(EKYC_Application.tokenValue,this);
    }
}
