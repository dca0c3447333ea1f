/*
 * Runs one of two logout steps for an EditProfileFragment. Action 0 shows a right-to-left
 * confirmation dialog. Its positive button posts this class again with action 1 through
 * ConfirmDialogClickListener, and its negative button only dismisses. Any other action signs out:
 * it removes the messaging token, deletes four stored keys, starts a ClearRunnable thread and
 * sends the host activity to login.
 */
package app.account;

import app.tasks.ClearRunnable;

import app.data.DeleteTokenListener;
import app.callbacks.TaggedHandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.briralin.app.activities.MainActivity;

public final class LogoutRunnable implements Runnable {
    public final int action;
    public final EditProfileFragment owner;

    public LogoutRunnable(EditProfileFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                Fragment dialogOwner = this.owner;
                // getClass throws NullPointerException for a null owner before the dialog is
                // built.
                dialogOwner.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogOwner.getContext());
                builder.setTitle("خروج از حساب کاربری");
                builder.setMessage("آیا از خروج از حساب کاربری خود مطمئن هستید؟");
                builder.setPositiveButton("بله", new ConfirmDialogClickListener(0, dialogOwner));
                builder.setNegativeButton("خیر", new DismissDialogListener(0));
                Dialog dialog = builder.create();
                // Layout direction 1 is View's right-to-left constant, so the buttons and text lay
                // out right to left.
                dialog.getWindow().getDecorView().setLayoutDirection(1);
                dialog.show();
                break;
            default:
                Fragment fragment = this.owner;
                fragment.getClass();
                // Drops the messaging token and the stored credentials
                FirebaseMessaging.getInstance().deleteToken();
                // DeleteTokenListener is notified when the getToken task issued after deleteToken
                // completes.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new DeleteTokenListener());
                // The cast assumes the shared TaggedHandler payload is an
                // EncryptedSharedPreferences. apply writes all four removals together,
                // asynchronously.
                SharedPreferences.Editor editor = ((androidx.security.crypto.EncryptedSharedPreferences)TaggedHandler.getInstance().payload).edit();
                editor.remove("userToken");
                editor.remove("userRefreshToken");
                editor.remove("username");
                editor.remove("userCode");
                editor.apply();
                // The thread is constructed and started here.
                new Thread(new ClearRunnable(1)).start();
                // getActivity is null once the fragment is detached, and then the redirect is
                // skipped. Otherwise the host must be a MainActivity or the cast throws.
                if (fragment.getActivity() != null) {
                    ((MainActivity)fragment.getActivity()).redirectToLogin();
                }
        }

    }
}
