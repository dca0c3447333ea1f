/*
 * Holds a LoginActivity, a saved-state Bundle and a kind code, and run() picks the next login
 * screen from them. Kind 0 builds the RegisterForm step through a LoginStepRunnable of kind 0,
 * while kinds 1, 2 and any other value call activity.showEntry(bundle).
 */
package app.dispatch2;

import android.os.Bundle;

import ir.briralin.app.activities.login.LoginActivity;

public final class ActivityAction {

    public final int kind;
    public final LoginActivity activity;
    public final Bundle savedState;

    public ActivityAction(LoginActivity activity, Bundle bundle, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.savedState = bundle;
    }

    public void run() {
        int state = LoginActivity.DEFAULT_STATE;
        final Bundle bundle = savedState;
        final LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.getClass();
                // Kind 0 here selects LoginStepRunnable's RegisterForm branch, and runOnUiThread
                // keeps that view building on the main thread.
                activity.runOnUiThread(new LoginStepRunnable(activity, bundle, 0));
                break;
            case 1:
            case 2:
                activity.showEntry(bundle);
                break;
            default:
                activity.showEntry(bundle);
                break;
        }
    }
}
