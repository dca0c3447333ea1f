/*
 * Runs a three-second countdown before video capture and writes the count into the owning
 * VideoCaptureActivity's counter label on each tick. When it finishes, it hides the counter, shows
 * the stop icon and calls startCapturing. Every handler reaches the activity by casting
 * host.owner.
 */
package ir.briralin.app.signing.signingextends;

import android.os.CountDownTimer;
import android.view.View;

import net.obrevan.ekyc.ResourceIds;

public final class CaptureCountdownTimer extends CountDownTimer {

    public final ResponseCallback host;
    public int remainingTicks = 3;

    public CaptureCountdownTimer(ResponseCallback host) {
        // remainingTicks starts at 3 and is decremented before it is shown, so the first tick
        // writes 2.
        super(3000L, 990L);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        remainingTicks--;

        // Show the remaining count, blank for the last two ticks
        ((VideoCaptureActivity) host.owner).counterShow.setText(String.valueOf(remainingTicks));

        // When the count reaches 1 or 0, the number is written first and then overwritten with a
        // space in the same tick, so those values are never left visible.
        if (remainingTicks == 1 || remainingTicks == 0) {
            ((VideoCaptureActivity) host.owner).counterShow.setText(" ");
        }
    }

    @Override
    public void onFinish() {
        // After the 3 seconds: hide counter, show stop button, start capture
        ((VideoCaptureActivity) host.owner).counterShow.setVisibility(View.INVISIBLE);
        ((VideoCaptureActivity) host.owner).captureControl.setImageResource(ResourceIds.drawable.stop);
        ((VideoCaptureActivity) host.owner).captureControl.setVisibility(View.VISIBLE);
        ((VideoCaptureActivity) host.owner).startCapturing();
    }
}
