/*
 * Updates the OTP entry screen on the main thread after a resend attempt, through a holder whose
 * target must be a LoginOTPEntryViewHolder. Kind 0 restarts the countdown, shows a snackbar,
 * clears the pin and returns the screen to its counting state. Any other kind shows an error
 * snackbar and brings the resend option back.
 */
package app.dispatch2;

import android.view.View;

import app.callbacks.DeviceSecurityUtils;
import app.login.handlers.MultiCallback2;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import pinview.PinInputView;

public final class ViewUpdateRunnable implements Runnable {

    public final int kind;
    public final MultiCallback2 holder;

    public ViewUpdateRunnable(MultiCallback2 holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    private void showResent() {
        LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder)this.holder.target;
        holder.startCountdown();
        DeviceSecurityUtils.showRtlSnackbar(holder.view, "کد تایید مجددا ارسال شد", 0).show();
        PinInputView pinView = holder.pinView;
        // Clearing the value and resetting the background returns the pin field to its empty look
        // for the new code.
        pinView.setValue("");
        holder.resendText.setVisibility(View.GONE);
        pinView.setPinBackgroundRes(2131230875);
        View view = holder.resendLayout;
        view.setVisibility(View.GONE);
        holder.progressIndicator.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.timerText.setVisibility(View.VISIBLE);
        // The resend layout is hidden but left clickable, so it works again as soon as
        // ButtonResetRunnable makes it visible when the countdown stops.
        view.setClickable(true);
    }

    private void showResendError() {
        LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder)this.holder.target;
        DeviceSecurityUtils.showRtlSnackbar(holder.view, "خطا در ارسال کد تایید", 0).show();
        View view = holder.resendLayout;
        view.setVisibility(View.VISIBLE);
        holder.progressIndicator.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        view.setClickable(true);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                showResent();
                break;
            default:
                showResendError();
                break;
        }
    }
}
