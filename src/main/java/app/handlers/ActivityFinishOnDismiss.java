/*
 * Dismiss listener that finishes the held MainActivity and then clears its errorDialog reference
 * when the dialog closes. The kind value is stored, but both switch branches do the same two
 * steps.
 */
package app.handlers;

import android.content.DialogInterface;

import ir.briralin.app.activities.MainActivity;

public final class ActivityFinishOnDismiss implements DialogInterface.OnDismissListener {

    public final MainActivity mainActivity;
    public final int kind;

    public ActivityFinishOnDismiss(MainActivity mainActivity, int i) {
        this.kind = i;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.mainActivity;

        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                // Clearing errorDialog after finish() drops the activity's reference to the dialog
                // that has just been dismissed.
                mainActivity.finish();
                mainActivity.errorDialog = null;
                return;

            default:
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.finish();
                mainActivity.errorDialog = null;
        }
    }
}
