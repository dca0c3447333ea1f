/*
 * Handles the result of the change-mobile step. It stores the returned username on LoginActivity,
 * reopens the sign-in entry with the saved state, and then shows a right-to-left snackbar on the
 * activity's scroll view.
 */
package flow;

import android.os.Bundle;

import app.callbacks.DeviceSecurityUtils;
import app.dispatch2.StepResultCallback;

import ir.briralin.app.activities.login.LoginActivity;

import java.util.HashMap;

/**
 * Listener of the change-mobile step (kind 17): after the account's active mobile was changed
 * (map: mobile, username), the sign-in step comes back with the national code filled in, so the
 * next code goes to the new mobile.
 */
public final class EditTextWatcher implements StepResultCallback {
    public final LoginActivity activity;
    public final int kind;
    public final Bundle savedState;

    public EditTextWatcher(LoginActivity activity, int kind, Bundle savedState) {
        this.activity = activity;
        this.kind = kind;
        this.savedState = savedState;
    }

    @Override
    public void onResult(HashMap map) {
        LoginActivity activity = this.activity;
        // Only the username is read from the map. If that key is missing, userName becomes null.
        activity.userName = (String) map.get("username");
        activity.showEntry(savedState);
        // The snackbar is shown only after showEntry has rebuilt the entry, and it is anchored on
        // the activity's scrollView.
        DeviceSecurityUtils.showRtlSnackbar(activity.scrollView, "شماره تلفن همراه شما با موفقیت تغییر کرد.", 0).show();
    }
}
