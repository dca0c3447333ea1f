/*
 * Runs a face-capture screen that records a short clip with a camera recorder, pulls one still
 * from the middle of it and posts that still to the inquiry server. Devices whose model string
 * matches a fixed marker instead use a legacy Camera preview on a TextureView. On the recorder
 * path, startCapturing records for one second, stop() tears the recorder down and polls the saved
 * clip for a frame, and sendToServer uploads it. On the legacy path, capturePhotoForI9100 rotates
 * the taken JPEG and sends it the same way. Both paths share the progress dialog, the timer and
 * the camera fields, and reply codes 1 and 2, unreadable replies and network failures restart the
 * recorder for another try.
 */
package net.obrevan.ekyc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.daasuu.camerarecorder.LensFacing;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import com.daasuu.camerarecorder.CameraRecorder;
import com.daasuu.camerarecorder.CameraRecorderBuilder;

import ir.briralin.app.signing.signingextends.VideoCaptureActivity;

/**
 * Screen state lives in fields shared by both camera paths: the recorder fields serve the
 * GLSurfaceView path, while camera, cameraParams, surface, textureView, frontCameraId and cameraId
 * serve the legacy path.
 */
public class LiveNessEhrazActivity extends AppCompatActivity {


    GLSurfaceView sampleGLView;
    VideoView videoView;

    ImageView oval;
    ImageView captureButton;
    Bitmap capturedImage;
    DbHelper dbHelper;
    /**
     * Progress dialog shown while a capture is in flight; onStop dismisses and nulls it and
     * startCapturing creates a fresh one, so each use outside creation checks it for null first.
     */
    ProgressDialog dialog;
    Button firstButton;

    CameraRecorder cameraRecorder;
    ImageView changeCameraButton;
    FrameLayout frameLayout;
    TextView title;
    TextView tryCount;
    int trylimit = 5;
    public SharedPreferences share;
    boolean iscameraset = false;
    /**
     * Starts as the front lens; onCreate may override it from the "lenz" intent extra, and
     * changecamera flips it between front and back.
     */
    int lensFacing = LensFacing.FRONT.getFacing();
    private final int RecordVideoRequestCode = 123;
    /**
     * Set once startCamera builds a recorder and cleared by stop(); startCapturing builds a
     * recorder first only when it is false.
     */
    private boolean camerastarted = false;
    Intent recivedIntent = null;
    ImageView captureControl;

    /**
     * Holds the frame-polling timer created by stop(), so cancel and finishPage can stop it before
     * it uploads anything.
     */
    CountDownTimer timer;
    private Camera camera;
    /**
     * Id of the legacy camera opened last; getRotationFori9100 picks the rotation from it.
     */
    int frontCameraId;
    private Camera.Parameters cameraParams;
    private SurfaceTexture surface;
    private TextureView textureView;
    /**
     * Retry counters: each entry point increments its own before trying and resets it to zero on
     * success, and a failed attempt calls itself again while the count is below 10.
     */
    int tryStartCapturing=0;int tryChangeCamera=0;
    /**
     * Toggled between 0 and 1 by switchCameraForI9100 on every legacy open; starting at 0, the
     * first open uses id 1.
     */
    int cameraId=0;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the saved language's locale before the activity uses it, so
        // resources resolve in that language.
        super.attachBaseContext(App.updateLocale(base,App.getSavedLanguage(base)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the action bar hidden leaves the whole window to the camera preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final  ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_live_ness_ehraz);
        dialog = new ProgressDialog(this);
        recivedIntent = getIntent();
        lensFacing=recivedIntent.getIntExtra("lenz",lensFacing);
        share = getSharedPreferences("shared", Context.MODE_PRIVATE);
        // Reads the stored try limit, falling back to 5 when none is saved.
        trylimit = share.getInt("trylimit", 5);
        changeCameraButton = findViewById(R.id.change_camera);
        captureButton = findViewById(R.id.capture);
        // Only models whose name contains this marker take the legacy Camera and TextureView path;
        // all others use the GL camera recorder.
        if(Build.MODEL.contains("i9100/W")){
            initI9100();
        }else {
            initNormal();
        }
    }

    /**
     * Shows the GL container, hides the TextureView and routes both buttons to the recorder
     * methods; the recorder itself is built later, in onResume through startCamera.
     */
    private void initNormal() {
        frameLayout = findViewById(R.id.wrap_view);
        frameLayout.setVisibility(View.VISIBLE);

        textureView = findViewById(R.id.wrap_view2); textureView.setVisibility(View.GONE);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCapturing(null);
            }
        });
        changeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changecamera(null);
            }
        });
    }

    /**
     * Mirror of initNormal for the legacy path: the camera opens only once the TextureView's
     * surface becomes available, and is released when that surface is destroyed.
     */
    private void initI9100() {
        frameLayout = findViewById(R.id.wrap_view);
        frameLayout.setVisibility(View.GONE);
        textureView = findViewById(R.id.wrap_view2); textureView.setVisibility(View.VISIBLE);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturePhotoForI9100();
            }
        });
        changeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCameraForI9100(null);
            }
        });
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // The surface is kept so onResume and changeCameraForI9100 can reopen the camera
                // on it later.
                surface = surfaceTexture;
                openCameraFori9100(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                releaseCameraForI9100();
                // Returning true tells TextureView it may release the surface itself, now that the
                // camera no longer draws to it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    private void openInformationDialog() {
    }

    /**
     * Takes a JPEG through the legacy camera, rotates it upright and uploads it; the camera is
     * released afterwards whether decoding or sending succeeded or not. Does nothing when no
     * camera is open.
     */
    private void capturePhotoForI9100() {
        if (camera != null) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    try {
                        Bitmap captureImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        captureImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        // The rotation follows the camera id opened last; for example, id 1 on a
                        // matching model gives 270 degrees.
                        Bitmap newBitmap = rotateBitmapFori9100(captureImage, getRotationFori9100());
                        sendToServer(newBitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // After this release the field is null, so onResume reopens the camera on
                        // the stored surface before another capture.
                        releaseCameraForI9100();
                    }
                }
            });
        }
    }
    /**
     * Stops the preview before releasing and then nulls the field, so a second call, from onPause
     * or the surface callback, does nothing.
     */
    private void releaseCameraForI9100() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    /**
     * Flips cameraId between 0 and 1 and returns the new value; each call changes which camera the
     * next open uses.
     */
    private int switchCameraForI9100() {
        cameraId = (cameraId == 0) ? 1 : 0;
        return cameraId;
    }
    /**
     * On models containing the marker, camera id 0 gives 90 degrees and any other id gives 270;
     * every other model gets 90.
     */
    public int getRotationFori9100() {
        if(Build.MODEL.contains("i9100")){
            if (frontCameraId == 0) {
                return 90;
            } else {
                return 270;
            }
        }else {
            return 90;
        }
    }
    /**
     * Each call flips the camera id before opening, so two calls in a row return to the same
     * camera. The picture size is fixed at 640x480 and the preview orientation is set from the new
     * id. Failures are printed and otherwise ignored.
     */
    private void openCameraFori9100(SurfaceTexture surfaceTexture) {
        try {
            frontCameraId = switchCameraForI9100();

            camera = Camera.open(frontCameraId);
            cameraParams = camera.getParameters();
            cameraParams.setPictureSize(640, 480);
            camera.setParameters(cameraParams);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            camera.setDisplayOrientation(getRotationFori9100());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * stop() runs first because it may assign a fresh polling timer; cancelling after it stops
     * that timer so the clip is not uploaded, and then the token is marked aborted.
     */
    public void cancel(View view) {
        stop();
        if (timer != null) {
            timer.cancel();
        }
        App.setAbortToken(EKYC_Application.tokenValue,this);
    }

    /**
     * Hands the original extras plus the captured bitmap's bytes under SCAN_RESULT back to the
     * caller, then closes through finishPage so any timer is cancelled.
     */
    public void okey(View view) {
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(capturedImage));
        setResult(RESULT_OK, intent);
        finishPage();
    }

    @Override
    public void onResume() {
        openInformationDialog();
        // On the legacy path the camera reopens here only when a surface already exists and no
        // camera is open; otherwise the surface callback opens it.
        if(Build.MODEL.contains("i9100/W")){
            if (surface != null && camera == null) {
                // Switched once here so the reopen keeps the same camera id.
                switchCameraForI9100();
                openCameraFori9100(surface);
            }
        }else {
            // The recorder path rebuilds its GL view and recorder on every resume, since onPause
            // discards both.
            startCamera();
        }
        super.onResume();
    }

    /**
     * Releases the recorder and the GL view (or the legacy camera), and onResume builds them
     * again.
     */
    @Override
    public void onPause() {
        if (cameraRecorder != null) {
            cameraRecorder.release();
        }
        cameraRecorder = null;
        releaseCameraForI9100();
        FrameLayout frameLayout = findViewById(R.id.wrap_view);
        frameLayout.removeView(sampleGLView);
        sampleGLView = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        // Cancelling and nulling here means later code must check dialog for null; startCapturing
        // makes a new one when needed.
        if (dialog != null){
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }
    int tryStartCamera =0;
    /**
     * Adds a new GLSurfaceView to the container and builds a recorder on it for the current lens
     * at 720x1280, flipped on both axes. On an exception it calls itself again, up to 10 attempts
     * in a row; the counter resets only on success.
     */
    public void startCamera() {
        tryStartCamera++;
        try {
            sampleGLView = new GLSurfaceView(getApplicationContext());
            frameLayout = findViewById(R.id.wrap_view);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.addView(sampleGLView);

            CameraRecorderBuilder builder = new CameraRecorderBuilder(LiveNessEhrazActivity.this,sampleGLView);
            builder.lensFacing(lensFacing == LensFacing.BACK.getFacing() ? LensFacing.BACK : LensFacing.FRONT);
            builder.videoSize(720, 1280);
            builder.flipHorizontal(true);
            builder.flipVertical(true);
            builder.cameraSize(720, 1280);
            cameraRecorder = builder.build();
            cameraRecorder.setGestureScale(0.5f);
            camerastarted = true;
            tryStartCamera =0;
        }catch (Exception e){
            if (tryStartCamera<10){
                startCamera();
            }

        }
    }

    /**
     * Shows a blocking progress dialog, makes sure a recorder exists, records into pic.mp4 in the
     * cache directory and schedules stop() after one second, so each clip lasts about one second.
     * An exception dismisses the dialog and retries, up to 10 attempts in a row.
     */
    public void startCapturing(View view) {
        tryStartCapturing++;
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new ProgressDialog(LiveNessEhrazActivity.this);
            dialog.setMessage(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            if (camerastarted) {

            } else {
                startCamera();
            }
            // The file name is fixed, so each recording overwrites the previous clip that stop()
            // reads back.
            cameraRecorder.start(getCacheDir() + "/pic.mp4");
            // Total and interval are both 1000 ms, so only onFinish matters, and it fires about
            // one second after start.
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    stop();
                }
            };
            countDownTimer.start();
            tryStartCapturing = 0;
        }catch (Exception e){
            if (dialog != null) {
                dialog.dismiss();
            }
            if (tryStartCapturing<10) {
                startCapturing(null);
            }
        }
    }

    /**
     * Releases the camera if it is open, and reopens on the stored surface with the other camera id.
     */
    public void changeCameraForI9100(View view) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        openCameraFori9100(surface);
    }
    /**
     * Releases the current recorder, empties the container, toggles the lens and builds a new
     * recorder on a fresh GLSurfaceView; exceptions retry up to 10 times in a row, as in
     * startCamera.
     */
    public void changecamera(View view) {
        tryChangeCamera++;
        try {
            if (cameraRecorder != null) {
                cameraRecorder.release();
            }
            frameLayout.removeAllViews();
            sampleGLView = null;
            // For example, BACK yields FRONT, and any other value yields BACK.
            lensFacing = lensFacing == LensFacing.BACK.getFacing() ? LensFacing.FRONT.getFacing() : LensFacing.BACK.getFacing();
            sampleGLView = new GLSurfaceView(getApplicationContext());
            frameLayout.addView(sampleGLView);

            CameraRecorderBuilder builder = new CameraRecorderBuilder(LiveNessEhrazActivity.this,
                    sampleGLView);
            builder.lensFacing(lensFacing == LensFacing.BACK.getFacing() ? LensFacing.BACK : LensFacing.FRONT);
            builder.videoSize(720, 1280);
            builder.flipHorizontal(true);
            builder.flipVertical(true);
            builder.cameraSize(720, 1280);
            cameraRecorder = builder.build();
            tryChangeCamera=0;
        }catch (Exception e){
            if (tryChangeCamera<10){
                changecamera(null);
            }

        }
    }

    /**
     * Ends the recording, tears down the recorder and hides the preview, then polls the clip once
     * a second for up to 12 seconds until a frame can be extracted and sent. If no frame arrives
     * in time, onFinish dismisses the dialog and restarts the camera. An exception before the
     * timer starts does the same when the dialog is showing.
     */
    public void stop() {
        try {
            cameraRecorder.stop();
            cameraRecorder.release();
            cameraRecorder = null;

            FrameLayout frameLayout = findViewById(R.id.wrap_view);
            frameLayout.removeView(sampleGLView);
            sampleGLView = null;
            frameLayout.setVisibility(View.GONE);
            camerastarted = false;

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // A one-element array lets the anonymous timer record success, since locals it
            // captures must be effectively final.
            final boolean[] imageTakeDone = {false};
            timer = new CountDownTimer(12000, 1000) {
                @Override
                public void onTick(long l) {
                    if (!imageTakeDone[0]) {
                        try {
                            // Any failure in this block, such as an unreadable file, is swallowed,
                            // and the next tick tries again.
                            media.setDataSource(getCacheDir() + "/pic.mp4");
                            String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            long milliseconds = Long.parseLong(time);
                            // The duration is in milliseconds and getFrameAtTime takes
                            // microseconds, so a 1000 ms clip gives 1,000,000 and the frame is
                            // taken at 500,000, the middle of the clip.
                            long max = milliseconds * 1000;
                            long max2 = max / 2;
                            Bitmap bitmap = media.getFrameAtTime(max2);
                            if (bitmap != null) {
                                imageTakeDone[0] = true;
                                if (dialog != null && dialog.isShowing()) {
                                    if (!imageTakeDone[0]) {
                                        dialog.dismiss();
                                    }
                                }
                                sendToServer(bitmap);
                                // Cancelling stops further ticks and the onFinish fallback once
                                // the frame is on its way.
                                timer.cancel();
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (dialog != null && dialog.isShowing()) {
                        // Only when no frame was sent does the timeout dismiss the dialog and
                        // rebuild the recorder for another try.
                        if (!imageTakeDone[0]) {
                            dialog.dismiss();
                            startCamera();
                        }
                    }
                }
            };
            timer.start();

        } catch (Exception e) {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
                startCamera();
            }
            Log.e("ekyc", "stop/Throwable = " + e.getMessage() + "\n\n" +
                    "Throwable.getStackTrace = " + e.getStackTrace().toString()+ "\n\n" +
                    "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n");

        }
    }
    /**
     * Cancels any pending polling timer before finishing so it cannot upload after the screen
     * closes; errors from cancelling are ignored.
     */
    private void finishPage() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        }catch (Exception e){

        }
        finish();
    }

    /**
     * Posts the bitmap as JSON to the inquiry endpoint and handles the reply asynchronously: code
     * 0 moves on, codes 1 and 2 show the server's message, and an unknown code returns without
     * further action.
     */
    private void sendToServer(final Bitmap bitmap) {
        App.TokenBase service = App.getRetrofitInstance().create(App.TokenBase.class);

        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("tokenValue", EKYC_Application.tokenValue);
            paramObject.put("faceThreshold", -1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "FileData");
            jsonObject.put("fileName", "ProbImage.png");
            // The image content is the string MyUtils.bitmapToString produces; a JSON error is
            // swallowed, and the body is sent with whatever fields were set by then.
            jsonObject.put("content", MyUtils.bitmapToString(bitmap));
            paramObject.put("fileData", jsonObject);

        } catch (Exception e) {
        }

        RequestBody body = RequestBody.create(MediaType.get("application/json"), paramObject.toString());


        Call<ResponseBody> result = service.SendProbImageByToken(EKYC_Application.serverAddress+"/api/Inquiry/SendProbImageByToken", "todobearerToken", body);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A null body or malformed JSON throws here and falls to the outer catch,
                    // which shows an error and restarts the camera.
                    String s = response.body().string();
                    Gson gson = new Gson();
                    ResultClass resultClass = (ResultClass) gson.fromJson(s, ResultClass.class);
                    if (resultClass.getRespnseCode() == 0) {
                        try {
                            // With VideoPermission set, the flow continues to video capture with
                            // the same extras; otherwise the result is built and sent through App.
                            Boolean withVideo = recivedIntent.getBooleanExtra("VideoPermission", false);
                            if (withVideo){
                                Intent intent = new Intent(LiveNessEhrazActivity.this, VideoCaptureActivity.class);
                                intent.putExtras(getIntent());
                                // finishPage runs before startActivity; finish only requests the
                                // close, so starting the next screen still takes effect.
                                finishPage();
                                startActivity(intent);
                                return;
                            }else {
                                App.createResultAndsend(LiveNessEhrazActivity.this);
                                return;
                            }
                        }catch (Exception e){
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if(!isFinishing()){
                                App.showToast(e.getMessage(),LiveNessEhrazActivity.this,false);
                            }
                        }
                    } else if (resultClass.getRespnseCode() == 1) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if(!isFinishing()){
                            App.showToast(resultClass.getRespnseMessage(),LiveNessEhrazActivity.this,false);
                        }
                    } else if (resultClass.getRespnseCode() == 2) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if(!isFinishing()){
                            App.showToast(resultClass.getRespnseMessage(),LiveNessEhrazActivity.this,false);
                        }
                    } else {
                        // An unrecognised code leaves the dialog as it is and does not restart the
                        // camera.
                        return;
                    }
                    // Reached for codes 1 and 2, and for code 0 when its branch threw; the
                    // recorder is rebuilt for another attempt.
                    startCamera();
                } catch (Exception e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                    Log.e("ekyc", "ehraz/sendToServer/call.toString = " + call.toString() + "\n\n" +
                            "Throwable = " + e.getMessage() + "\n\n" +
                            "Throwable.getStackTrace = " + e.getStackTrace().toString()  + "\n\n" +
                            "Throwable.getLocalizedMessage = " + e.getLocalizedMessage()  + "\n\n");
                    if(!isFinishing()){
                        App.showToast(R.string.error_in_recive_data,LiveNessEhrazActivity.this,false);
                    }
                    startCamera();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures dismiss the dialog, show a generic error if the screen is still
                // open and restart the camera.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("ekyc", "ehraz/sendToServer//call.toString = " + call.toString() + "\n\n" +
                        "Throwable = " + t.getMessage() + "\n\n" +
                        "Throwable.getStackTrace = " + t.getStackTrace().toString()  + "\n\n" +
                        "Throwable.getLocalizedMessage = " + t.getLocalizedMessage()  + "\n\n");
                if(!isFinishing()){
                    App.showToast(R.string.networkError,LiveNessEhrazActivity.this,false);
                }
                startCamera();

            }
        });

    }
    /**
     * Compresses the bitmap as PNG through a Base64 encoder into the returned stream, whose bytes
     * are then base64 text. Closing the encoder writes its final bytes, so the stream is complete
     * only after this block. IO errors are ignored.
     */
    public ByteArrayOutputStream bitmapToBase64(Bitmap bitmap) {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        final Base64OutputStream base64OutputStream = new Base64OutputStream(o, Base64.DEFAULT);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, base64OutputStream);
        try {
            base64OutputStream.flush();
            o.flush();
            base64OutputStream.close();
            o.close();
        } catch (IOException e) {

        }
        return o;
    }
    /**
     * Returns a new bitmap rotated by angle with filtering; at 90 or 270 degrees width and height
     * swap, so 640x480 becomes 480x640.
     */
    public static Bitmap rotateBitmapFori9100(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
