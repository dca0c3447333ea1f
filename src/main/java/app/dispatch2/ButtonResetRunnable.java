/*
 * Runnable over a CountdownTask whose target must be a LoginOTPEntryViewHolder. Kind 0 rewrites
 * the countdown text from the holder's otpTime, and any other kind cancels the countdown timer,
 * hides the timer text and reveals the resend layout.
 */
package app.dispatch2;

import android.view.View;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import timers.CountdownTask;

public final class ButtonResetRunnable implements Runnable {

    public final int kind;
    public final CountdownTask holder;

    public ButtonResetRunnable(CountdownTask holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    private void refreshCountdown() {
        LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder)this.holder.target;
        holder.updateCountdownText(holder.otpTime);
    }
    private void stopCountdown() {
        LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder)this.holder.target;
        holder.countdownTimer.cancel();
        // INVISIBLE rather than GONE keeps the timer text's space reserved in the layout.
        holder.timerText.setVisibility(View.INVISIBLE);
        holder.resendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                refreshCountdown();
                break;
            default:
                stopCountdown();
                break;
        }
    }
}
