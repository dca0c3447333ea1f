package ir.briralin.app.signing.signingextends;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;

import java.io.File;

/**
 * Polls a recorded video once per second for up to 12 seconds and sends one middle frame; the two
 * arrays are single-slot holders shared with the caller, so their state outlives this timer.
 */
public final class FrameGrabTimer extends CountDownTimer {
    public final LiveNessEhrazActivity activity;
    public final File file;
    public final long[] lengths;
    public final boolean[] frameSent;

    public FrameGrabTimer(LiveNessEhrazActivity activity,
                          File videoFile,
                          long[] previousLength,
                          boolean[] isFrameSent) {
        // Maximum 12s, tick every 1s
        super(12_000, 1_000);
        this.activity = activity;
        this.file = videoFile;
        this.lengths = previousLength;
        this.frameSent = isFrameSent;
    }

    @Override
    public void onFinish() {
        // If after 12s we still haven't sent any frame, restart camera
        if (activity.dialog != null
                && activity.dialog.isShowing()
                && !frameSent[0]) {

            // Restart only while the dialog is still up, so a dialog the user already closed is
            // not reopened by a restart.
            activity.dialog.dismiss();
            activity.startCamera();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Wait until the video file stops growing, so the write has
            // finished and the metadata is usable.
            if (file.length() != lengths[0]) {
                // A changed size means the writer is still busy; record it and retry next tick, so
                // a frame is attempted only after two equal readings one second apart.
                lengths[0] = file.length();
                return;
            }

            // If we haven't grabbed a frame yet, try now
            if (!frameSent[0]) {
                // A failed read or a null frame leaves frameSent false, so the next tick retries
                // until the timer runs out.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                try {
                    retriever.setDataSource(file.getAbsolutePath());

                    // Duration in milliseconds
                    long durationMs = Long.parseLong(
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    );

                    // Get middle frame: convert ms -> us
                    Bitmap bitmap = retriever.getFrameAtTime(
                            (durationMs * 1_000) / 2
                    );

                    // Example: a 6000 ms video gives 3,000,000 us, the frame at 3 seconds.
                    if (bitmap != null) {
                        // Only send once
                        frameSent[0] = true;
                        activity.sendToServer(bitmap);
                        // Cancelling skips onFinish, so the camera restart there only happens when
                        // no frame was grabbed.
                        cancel(); // stop ticking; we have our frame
                    }
                } finally {
                    retriever.release();
                }
            }

        } catch (Exception e) {
            // Any exception here, including an unparsable duration, is only logged; the timer
            // keeps ticking.
            e.printStackTrace();
        }
    }
}
