/*
 * Dispatches on the map's action value and switches screens through runOnUiThread, so the result
 * may arrive on any thread. An unknown or missing action does nothing. The OTP path stores the
 * user name and phone number on the activity before queueing the screen change, so they are in
 * place when the task runs.
 */
package flow;

import android.os.Bundle;

import app.dispatch2.LoginStepRunnable;
import app.dispatch2.StepResultCallback;

import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.activities.login.ShowOtpEntryTask;

import java.util.HashMap;

/**
 * Listener of the sign-in step (kind 17): action "otp" (a code was sent to a registered user) keeps
 * userName and phoneNumber and opens the OTP entry in login mode; "register" opens the sign-up
 * step and "changeNumber" the change-mobile step.
 */
public final class AudioSinkHolder implements StepResultCallback {
    public final int kind;
    public final LoginActivity activity;
    public final Bundle savedState;
    // false from the sign-in step, its only caller
    public final boolean flag;

    public AudioSinkHolder(int kind, LoginActivity activity, Bundle savedState, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.savedState = savedState;
        this.flag = flag;
    }

    @Override
    public void onResult(HashMap map) {
        LoginActivity activity = this.activity;
        Object action = map.get("action");
        // Calling equals on the literal also handles a null action without throwing.
        if ("otp".equals(action)) {
            activity.userName = (String) map.get("userName");
            activity.phoneNumber = (String) map.get("phoneNumber");
            activity.runOnUiThread(new ShowOtpEntryTask(activity, savedState, 1));
        } else if ("register".equals(action)) {
            // The last argument chooses the step: 0 here for sign-up, 1 below for change-mobile.
            activity.runOnUiThread(new LoginStepRunnable(activity, savedState, 0));
        } else if ("changeNumber".equals(action)) {
            activity.runOnUiThread(new LoginStepRunnable(activity, savedState, 1));
        }
    }
}
