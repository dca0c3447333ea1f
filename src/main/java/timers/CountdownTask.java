/*
 * Each run measures the time since holder.otpTime and posts a ButtonResetRunnable to the main
 * looper, because a TimerTask runs on its Timer's own thread. target is cast to
 * LoginOTPEntryViewHolder whatever kind holds.
 */
package timers;

import android.os.Handler;
import android.os.Looper;

import app.dispatch2.ButtonResetRunnable;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * The OTP screen's one-second tick (kind 1; target is the LoginOTPEntryViewHolder): while some of
 * the three minutes since the code was sent remain, the countdown text is refreshed; then the
 * countdown ends and the resend option shows. Views are touched on the main thread only.
 */
public final class CountdownTask extends TimerTask {
    public final int kind;
    public final Object target;

    public CountdownTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder) target;
        long elapsed = Calendar.getInstance().getTimeInMillis() - holder.otpTime.getTimeInMillis();
        // 180000 ms is three minutes: an elapsed 179999 gives mode 0, which refreshes the
        // countdown, and 180000 gives mode 1, which ends it.
        new Handler(Looper.getMainLooper()).post(new ButtonResetRunnable(this, elapsed < 180000L ? 0 : 1));
    }
}
