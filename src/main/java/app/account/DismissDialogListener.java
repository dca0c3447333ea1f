/*
 * Dismisses the clicked dialog for every action value. Before dismissing, actions 3 to 5 read
 * MainActivity.stateCode, and 6 and any other value read LoginActivity.stateCode. LogoutRunnable
 * uses action 0 for the negative button of its logout prompt.
 */
package app.account;

import android.content.DialogInterface;

import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.activities.login.LoginActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A negative action falls to default, the same as 7 or more, so it reads
        // LoginActivity.stateCode.
        switch(this.action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                int mainCode3 = MainActivity.stateCode;
                dialog.dismiss();
                break;
            case 4:
                int mainCode4 = MainActivity.stateCode;
                dialog.dismiss();
                break;
            case 5:
                int mainCode5 = MainActivity.stateCode;
                dialog.dismiss();
                break;
            case 6:
                int loginCode6 = LoginActivity.stateCode;
                dialog.dismiss();
                break;
            default:
                int loginCode = LoginActivity.stateCode;
                dialog.dismiss();
        }

    }
}
