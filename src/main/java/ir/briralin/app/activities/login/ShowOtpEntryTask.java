/*
 * Replaces the login activity's scroll view content with a new OTP entry view, in register mode
 * when mode is 0 and in login mode otherwise. It then attaches a LoginResultHandler and an
 * ActivityAction for that mode. Both branches set entryState to 2, so a later back press calls
 * showEntry.
 */
package ir.briralin.app.activities.login;

import android.os.Bundle;

import app.dispatch2.ActivityAction;
import app.dispatch2.LoginResultHandler;

public final class ShowOtpEntryTask implements Runnable {
    public final int mode;
    public final LoginActivity activity;
    public final Bundle savedState;

    public ShowOtpEntryTask(LoginActivity context, Bundle state, int mode) {
        this.mode = mode;
        this.activity = context;
        savedState = state;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            activity.entryState = 2;
            // userName, phoneNumber and birthDate are read from the activity when the task runs,
            // so they must already be set.
            activity.otpView = new LoginOTPEntryViewHolder(activity, activity.userName, activity.phoneNumber, activity.birthDate, LoginOTPEntryViewHolder.Mode.REGISTER);
            // Clearing first leaves the new OTP view as the scroll view's only child.
            activity.scrollView.removeAllViews();
            activity.scrollView.addView(activity.otpView.view);
            activity.otpView.listener = new LoginResultHandler(activity, 2);
            activity.otpView.cancelAction = new ActivityAction(activity, savedState, 0);

        } else {
            activity.entryState = 2;
            activity.otpView = new LoginOTPEntryViewHolder(activity, activity.userName, activity.phoneNumber, activity.birthDate, LoginOTPEntryViewHolder.Mode.LOGIN);
            activity.scrollView.removeAllViews();
            activity.scrollView.addView(activity.otpView.view);
            activity.otpView.listener = new LoginResultHandler(activity, 0);
            activity.otpView.cancelAction = new ActivityAction(activity, savedState, 1);
        }
    }
}
