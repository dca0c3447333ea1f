package ir.briralin.app.signing.signingextends;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import net.obrevan.ekyc.ResourceIds;

/**
 * Waits one second after recording and then starts playback of the cached clip.
 */
public final class VideoPlaybackTimer extends CountDownTimer {

    public final VideoCaptureActivity activity;
    public final ProgressDialog dialog;

    public VideoPlaybackTimer(VideoCaptureActivity activity, ProgressDialog dialog) {
        super(1000L, 1000L);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // no-op
    }

    @Override
    public void onFinish() {
        // After the 1 second wait:
        // 1. show videoView
        // 2. attach mediaController
        // 3. setVideoPath -> start playback
        // 4. allow sending / show proceed button
        // 5. change capture control to record icon ("try again")
        // 6. dismiss progress dialog

        try {
            activity.videoView.setVisibility(View.VISIBLE);

            activity.mediaController.setAnchorView(activity.videoView);
            // Must match the file the capture writes to in the cache directory.
            activity.videoView.setVideoPath(activity.getCacheDir() + "/vid.mp4");
            activity.videoView.setMediaController(activity.mediaController);
            activity.videoView.bringToFront();
            activity.videoView.start();

            // after playback is allowed, show "okey" button so user can continue
            activity.okeyToSend = true;
            activity.okeyButton.setVisibility(View.VISIBLE);

            // switch icon from stop -> record (so user can re-record)
            activity.captureControl.setImageResource(ResourceIds.drawable.record);

            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            // Log.e rejects a null message, so the message is passed through String.valueOf
            // before the dialog is dismissed.
            Log.e("videoPlayer", String.valueOf(e.getMessage()));
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}
