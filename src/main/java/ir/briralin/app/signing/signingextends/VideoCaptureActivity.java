/*
 * Drives the video step with two flags. recording says a clip is being written; okeyToSend says a
 * finished clip may be sent. ResponseCallback instances are the click listeners, and the countdown
 * and playback timers are started from here. The preview is a GLSurfaceView added to wrap_view and
 * torn down on every stop or pause, so startCamera must run again before any new recording. The
 * upload reads the clip back from the cache directory and sends it as JSON through Retrofit.
 */
package ir.briralin.app.signing.signingextends;

import android.app.ProgressDialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.camerarecorder.CameraRecorder;
import com.daasuu.camerarecorder.CameraRecorderBuilder;
import com.daasuu.camerarecorder.LensFacing;

import java.io.File;
import java.nio.file.Files;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.EKYC_Application;
import net.obrevan.ekyc.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The video step of the eKYC flow: the capture control starts a three-second countdown
 * (CaptureCountdownTimer), then the front camera records up to ten seconds into the cache's vid.mp4
 * (ActivityCountdownTimer; the control stops it earlier), the clip plays back (VideoPlaybackTimer)
 * and the send button uploads it with SendProbVideoByToken (VideoUploadCallback), which on success
 * goes on to VerifyToken. Pressing the control again records anew.
 */
public class VideoCaptureActivity extends AppCompatActivity {

    TextView timer, counterShow;
    ImageView captureControl;
    VideoView videoView;
    MediaController mediaController;
    Button okeyButton;
    /**
     * Set false whenever a new take starts. While false, okey does nothing and onResume rebuilds
     * the preview.
     */
    boolean okeyToSend = false;
    ProgressDialog dialog;
    FrameLayout frameLayout;
    GLSurfaceView sampleGLView;
    CameraRecorder cameraRecorder;
    CountDownTimer recordTimer;
    /**
     * True from startCapturing until refreshUi or onPause. While true, the capture control stops
     * the take instead of starting a countdown.
     */
    boolean recording = false;

    @Override
    public void attachBaseContext(Context context) {
        // Wrapping the base context applies the saved language before any resources load, so the
        // layout's strings come out in that language.
        super.attachBaseContext(App.updateLocale(context, App.getSavedLanguage(context)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        setContentView(R.layout.activity_video_capture);
        dialog = new ProgressDialog(this);
        frameLayout = findViewById(R.id.wrap_view);
        videoView = findViewById(R.id.videoView);
        timer = findViewById(R.id.timer);
        counterShow = findViewById(R.id.counterShow);
        captureControl = findViewById(R.id.captureControl);
        okeyButton = findViewById(R.id.okeyButton);
        mediaController = new MediaController(this);
        // Both listeners are ResponseCallback, told apart by the number: 1 for the capture
        // control, 2 for the send button.
        captureControl.setOnClickListener(new ResponseCallback(this, 1));
        okeyButton.setOnClickListener(new ResponseCallback(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a clip ready to send, no preview is built, so the screen stays on the clip.
        if (!okeyToSend)
            startCamera();
    }

    /**
     * A recording in progress is dropped; onResume builds a new preview.
     */
    @Override
    public void onPause() {
        if (recordTimer != null)
            recordTimer.cancel();
        recording = false;
        if (cameraRecorder != null) {
            cameraRecorder.release();
            cameraRecorder = null;
        }
        // Dropping the GL view lets the next startCamera add a new one instead of stacking a
        // second surface in the frame.
        frameLayout.removeView(sampleGLView);
        sampleGLView = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        // Keeps a showing progress dialog from outliving the window when the activity stops during
        // an upload or a stop.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onStop();
    }

    /**
     * A new preview with the front camera, at the liveness screen's 720x1280.
     */
    public void startCamera() {
        // The guard makes repeated calls harmless. onCaptureControlClick and startCapturing both
        // call this, and a live recorder is kept as it is.
        if (cameraRecorder != null)
            return;
        sampleGLView = new GLSurfaceView(getApplicationContext());
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.addView(sampleGLView);
        CameraRecorderBuilder builder = new CameraRecorderBuilder(this, sampleGLView);
        builder.lensFacing(LensFacing.FRONT);
        builder.videoSize(720, 1280);
        builder.flipHorizontal(true);
        builder.flipVertical(true);
        builder.cameraSize(720, 1280);
        cameraRecorder = builder.build();
    }

    /**
     * The capture control: while recording it stops the recording; otherwise the preview comes
     * back and the three-second countdown starts.
     */
    public void onCaptureControlClick(ResponseCallback control) {
        if (recording) {
            // Stopping early cancels the ten-second timer, so it cannot end this take a second
            // time.
            recordTimer.cancel();
            try {
                // refreshUi clears recording before stop runs. An exception from either is only
                // printed.
                refreshUi();
                stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A new take replaces the old clip, so sending is turned off and its playback stopped
        // before the preview returns.
        okeyToSend = false;
        okeyButton.setVisibility(View.GONE);
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
        startCamera();
        timer.setText("00:00/00:10");
        // INVISIBLE rather than GONE keeps the control's space in the layout while the countdown
        // shows.
        captureControl.setVisibility(View.INVISIBLE);
        counterShow.setText("3");
        counterShow.setVisibility(View.VISIBLE);
        new CaptureCountdownTimer(control).start();
    }

    /**
     * Records into the cache's vid.mp4, for ten seconds at most.
     */
    public void startCapturing() {
        startCamera();
        // Every take overwrites the same cache file, and okey reads it back from there.
        cameraRecorder.start(getCacheDir() + "/vid.mp4");
        recording = true;
        // CountDownTimer.start returns the timer itself, so recordTimer holds the running
        // countdown for cancelling.
        recordTimer = new ActivityCountdownTimer(this).start();
    }

    /**
     * The end of a recording: the progress dialog stays up until the clip plays back.
     */
    public void refreshUi() {
        recording = false;
        captureControl.setVisibility(View.INVISIBLE);
        dialog.setMessage(getResources().getString(R.string.pleaseWait));
        // Not cancelable, so the user cannot dismiss it while the file is being finished.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Finishes the file, drops the preview and plays the clip back after a second.
     */
    public void stop() {
        // stop finishes the file before release frees the camera. The field is cleared so
        // startCamera builds a new recorder.
        cameraRecorder.stop();
        cameraRecorder.release();
        cameraRecorder = null;
        frameLayout.removeView(sampleGLView);
        sampleGLView = null;
        // Hiding the frame uncovers the video view for playback.
        frameLayout.setVisibility(View.GONE);
        captureControl.setVisibility(View.VISIBLE);
        new VideoPlaybackTimer(this, dialog).start();
    }

    /**
     * Sends the recorded clip, Base64 inside fileData like the liveness picture.
     */
    public void okey(View view) {
        if (!okeyToSend)
            return;
        dialog.setMessage(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        App.TokenBase tokenBase = App.getRetrofitInstance().create(App.TokenBase.class);
        JSONObject data = new JSONObject();
        try {
            // The whole clip is read into memory, and Base64 adds a third: 3 MB of video becomes 4
            // MB of JSON text.
            byte[] video = Files.readAllBytes(new File(getCacheDir(), "vid.mp4").toPath());
            data.put("tokenValue", EKYC_Application.tokenValue);
            JSONObject fileData = new JSONObject();
            fileData.put("name", "FileData");
            fileData.put("fileName", "ProbVideo.mp4");
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the JSON
            // string.
            fileData.put("content", Base64.encodeToString(video, Base64.NO_WRAP));
            data.put("fileData", fileData);
        } catch (Exception e) {
            // On a read or JSON error the request still goes out, carrying whichever fields were
            // put before the error.
            Log.e("ekyc", "video/okey: " + e);
        }
        RequestBody body = RequestBody.create(MediaType.get("application/json"), data.toString());
        Call call = tokenBase.SendProbVideoByToken(EKYC_Application.serverAddress + "/api/Inquiry/SendProbVideoByToken", "todobearerToken", body);
        // Retrofit on Android delivers the callback on the main thread, so VideoUploadCallback may
        // touch the views.
        call.enqueue(new VideoUploadCallback(this));
    }

    /**
     * Tells the server to abort the current token.
     */
    public void cancel(View view) {
        DibaExtendedApp.setAbortToken(EKYC_Application.tokenValue, this);
    }
}
