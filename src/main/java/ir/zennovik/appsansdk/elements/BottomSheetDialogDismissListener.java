/*
 * Adapts a BottomSheetDialog to the platform dismiss callback, choosing one of two
 * BottomSheetDialog methods by the kind fixed at construction.
 */
package ir.zennovik.appsansdk.elements;

import android.content.DialogInterface;

public final class BottomSheetDialogDismissListener implements DialogInterface.OnDismissListener
{
    public final BottomSheetDialog dialog;
    public final int kind;
    public BottomSheetDialogDismissListener(BottomSheetDialog dialog, int k) {
        this.kind = k;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Kind 0 sends the dismiss to showDismiss; every other kind goes to
        // dispatchDismissListeners.
        switch (this.kind) {
            case 0:
                this.dialog.showDismiss(dialog);
                break;
            default:
                this.dialog.dispatchDismissListeners(dialog);
                break;
        }
    }
}
