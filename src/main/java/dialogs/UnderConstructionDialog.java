/*
 * Builds a one-message alert with a single confirm button, whose null listener simply closes the
 * dialog. As a DialogFragment it is restored by the fragment manager after a configuration change.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shown when the server's under-construction check answers true (CompatHolder kind 4): a notice
 * that the service is being updated.
 */
public class UnderConstructionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("سرویس در حال به‌روزرسانی است. لطفاً بعداً دوباره تلاش کنید.")
                .setPositiveButton("تایید", null)
                .create();
    }
}
