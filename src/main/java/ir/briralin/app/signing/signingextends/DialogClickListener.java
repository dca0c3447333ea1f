/*
 * Click listener for the error dialog's button. Every kind reaches the default branch, which
 * passes the activity, the dialog and the button index to DibaExtendedApp.finishOnClick.
 */
package ir.briralin.app.signing.signingextends;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The button of DibaExtendedApp's error dialog; kind 0 closes the activity.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;

    public DialogClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                DibaExtendedApp.finishOnClick(activity, dialog, which);
                break;
        }
    }
}
