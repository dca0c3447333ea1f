/*
 * Closes the AlertDialog it was built with when the bound view is clicked, and
 * ResendInfoDialogRunnable attaches it to the button inside its dialogs.
 */
package app.account;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDismissListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public AlertDismissListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 and every other value end in the same dismiss call.
        switch(this.action) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
        }

    }
}
