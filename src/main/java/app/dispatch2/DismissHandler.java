/*
 * Dismiss listener for LoginActivity dialogs. Kind 0 and every other kind do the same thing:
 * finish the activity, then set its errorDialog field to null.
 */
package app.dispatch2;

import android.content.DialogInterface;

import ir.briralin.app.activities.login.LoginActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final LoginActivity activity;
    public DismissHandler(LoginActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void closeOnDismiss(DialogInterface dialogInterface) {
        final LoginActivity activity = this.activity;
        int state = LoginActivity.DEFAULT_STATE;
        // finish() does not tear the activity down synchronously, so the following write still
        // runs and drops the activity's reference to the dialog that was just dismissed.
        activity.finish();
        activity.errorDialog = null;
    }

    private void closeOnOtherDismiss(DialogInterface dialogInterface) {
        final LoginActivity activity = this.activity;
        int state = LoginActivity.DEFAULT_STATE;
        activity.finish();
        activity.errorDialog = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                closeOnDismiss(dialog);
                break;
            default:
                closeOnOtherDismiss(dialog);
                break;
        }
    }
}
