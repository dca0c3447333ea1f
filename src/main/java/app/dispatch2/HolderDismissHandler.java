/*
 * Dismiss listener whose MultiCallback target must be a LoginActivity. Kind 0 finishes the
 * activity and sets its permissionFragment to null. Any other kind only sets permissionFragment to
 * null and leaves the activity running.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.login.handlers.MultiCallback;

import ir.briralin.app.activities.login.LoginActivity;

public final class HolderDismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final MultiCallback holder;

    public HolderDismissHandler(MultiCallback holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Only the reference is dropped here; unlike the kind 0 path, the activity stays open.
     */
    private void clearDialog(DialogInterface dialogInterface) {
        final LoginActivity activity = (LoginActivity)this.holder.target;
        activity.permissionFragment = null;
    }

    private void finishAndClearDialog(DialogInterface dialogInterface) {
        final LoginActivity activity = (LoginActivity)this.holder.target;
        activity.finish();
        activity.permissionFragment = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                finishAndClearDialog(dialog);
                break;
            default:
                clearDialog(dialog);
                break;
        }
    }
}
