/*
 * Adapts a BottomSheetDialog to the platform show callback, so the dialog's background is styled
 * once it is on screen.
 */
package ir.zennovik.appsansdk.elements;

import android.content.DialogInterface;

public final class BottomSheetDialogShowListener implements DialogInterface.OnShowListener
{
    public final BottomSheetDialog dialog;
    public final int kind;
    public BottomSheetDialogShowListener(BottomSheetDialog dialog, int k) {
        this.kind = k;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Kind 0 applies the corner-radius background; every other kind uses setDialogBackground.
        switch (this.kind) {
            case 0:
                this.dialog.setCornerRadiusBackground(dialog);
                break;
            default:
                this.dialog.setDialogBackground(dialog);
                break;
        }
    }
}
