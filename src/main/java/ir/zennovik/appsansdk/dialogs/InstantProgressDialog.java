/*
 * Builds a full-screen, translucent progress dialog from the SDK layout, dims whatever is behind
 * it, shows it at once and returns it. The last dialog built is also kept in a static field.
 */
package ir.zennovik.appsansdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import ir.zennovik.appsansdk.ResourceIds;

public class InstantProgressDialog {

    private static Dialog dialog;

    public static Dialog ProgressDialogBuilder(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.setContentView(ResourceIds.layout.dialog_progress);

        WindowManager.LayoutParams windowLayout = dialog.getWindow().getAttributes();
        // This dim level takes effect only because FLAG_DIM_BEHIND is added below.
        windowLayout.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(windowLayout);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();
        return dialog;
    }
}
