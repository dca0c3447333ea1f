/*
 * Reacts to the sign-up step's result. Only an "otp" action is handled: userName, phoneNumber and
 * birthDate are copied from the result map onto LoginActivity, and then ShowOtpEntryTask is posted
 * with the saved state and mode 0. Any other action, or a missing one, does nothing.
 */
package flow;

import android.os.Bundle;

import app.dispatch2.StepResultCallback;

import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.activities.login.ShowOtpEntryTask;

import java.util.HashMap;

/**
 * Listener of the sign-up step: once a code was sent (action "otp"), the entered national code,
 * mobile and birth date are kept on the activity and the OTP entry opens in register mode.
 */
public final class SignUpCallback implements StepResultCallback {
    public final LoginActivity activity;
    public final Bundle savedState;

    public SignUpCallback(LoginActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void onResult(HashMap map) {
        if ("otp".equals(map.get("action"))) {
            activity.userName = (String) map.get("userName");
            activity.phoneNumber = (String) map.get("phoneNumber");
            activity.birthDate = (String) map.get("birthDate");
            // runOnUiThread runs the task at once when already on the main thread and queues it
            // otherwise. The three fields above are written before it is posted.
            activity.runOnUiThread(new ShowOtpEntryTask(activity, savedState, 0));
        }
    }
}
