/*
 * Every editor action submits the step, whatever actionId, key event or kind arrives.
 */
package app.parcel;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.zennovik.appsansdk_ui.LoginActivity;

/**
 * The keyboard's action key on the SDK login input (kind 1) submits the current step.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;
    public final int kind;

    public EditorActionListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitStep();
        // Returning true marks the action as consumed, so the keyboard's default handling of the
        // key does not also run.
        return true;
    }
}
