/*
 * Runs a timed step for one of two activity types, and the constructor used fixes the duration,
 * the tick interval and the mode that both handlers switch on. In mode 0 it counts ten seconds,
 * writes the elapsed time into the video activity's timer label each tick, and then refreshes that
 * activity's UI and stops it. In mode 1 it waits one second, does nothing on tick, and calls stop
 * on the liveness activity. The casts in the handlers are correct only because each constructor
 * sets the mode to match its activity type.
 */
package ir.briralin.app.signing.signingextends;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityCountdownTimer extends CountDownTimer {

    public final AppCompatActivity activity;
    public final int mode; // 0 = VideoCaptureActivity, 1 = LiveNessEhrazActivity

    public ActivityCountdownTimer(VideoCaptureActivity activity) {
        super(10_000, 1_000);
        this.activity = activity;
        this.mode = 0;
    }

    public ActivityCountdownTimer(LiveNessEhrazActivity activity) {
        super(1_000, 1_000);
        this.activity = activity;
        this.mode = 1;
    }

    // Unused no-op tick handler
    private void ignoreTick(long millisUntilFinished) {}

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: { // VideoCaptureActivity
                VideoCaptureActivity video = (VideoCaptureActivity) activity;

                // Elapsed seconds out of the 10 second recording
                long elapsedSeconds = 10L - millisUntilFinished / 1000L;
                // Integer division truncates the remaining time, so 7,400 ms left gives 7 and the
                // label shows 10 − 7 = 3 as "00:03/00:10", with %02d padding the seconds.
                video.timer.setText(String.format("00:%02d/00:10", elapsedSeconds));
                break;
            }
            case 1: { // LiveNessEhrazActivity
                break;
            }
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0: { // VideoCaptureActivity
                VideoCaptureActivity video = (VideoCaptureActivity) activity;

                // If refreshUi throws, stop is skipped, and the exception is only printed.
                try {
                    video.refreshUi();
                    video.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: { // LiveNessEhrazActivity

                LiveNessEhrazActivity liveness = (LiveNessEhrazActivity) activity;

                // This call is not wrapped, so an exception from stop reaches the timer's caller.
                liveness.stop();

                break;
            }
        }
    }
}
