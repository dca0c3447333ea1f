/*
 * Adapts a Dialog to the platform dismiss callback, forwarding to one of two static Dialog helpers
 * chosen by the constructor's kind.
 */
package ir.zennovik.appsansdk.elements;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    public final Dialog dialog;
    public final int kind;
    public DialogDismissListener(Dialog dialog, int k) {
        this.kind = k;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Kind 0 calls handleDismiss; every other kind calls notifyDismissListeners, each with the
        // wrapped Dialog and the platform dialog.
        switch (this.kind) {
            case 0:
                Dialog.handleDismiss(this.dialog, dialog);
                break;
            default:
                Dialog.notifyDismissListeners(this.dialog, dialog);
                break;
        }
    }
}
