/*
 * Builds a four-entry list dialog with itself as the item listener. The position of each label in
 * the array is the index that onClick switches on, so the labels and the switch cases must be
 * reordered together. Every entry starts from the owning fragment, which must still be attached,
 * because requireContext throws otherwise.
 */
package app.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.comments.TaskDispatcher;

import ir.zennovik.appsansdk_ui.EnterPhoneActivity;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.appsansdk_ui.activities.developer.DeveloperPanelActivity;

/**
 * The developer menu of the profile (a long press on its refresh button): the development service
 * (the debug bridge, TaskDispatcher kind 7), and the SDK's own screens, which nothing else opens:
 * its sign-in, its phone entry and its developer panel.
 */
public final class DeveloperMenu implements DialogInterface.OnClickListener {
    public final EditProfileFragment owner;
    /**
     * Only the first entry uses anchor, by passing it to its TaskDispatcher.
     */
    public final View anchor;

    public DeveloperMenu(EditProfileFragment owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    public void show() {
        new AlertDialog.Builder(owner.requireContext())
                .setItems(new CharSequence[]{"سرویس توسعه", "ورود SDK", "شماره موبایل SDK", "پنل توسعه‌دهنده"}, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Posted to the main looper rather than run directly, so it runs after the
                // dialog's click handling has returned.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(owner, 7, anchor));
                return;
            case 1:
                owner.startActivity(new Intent(owner.requireContext(), LoginActivity.class));
                return;
            case 2:
                owner.startActivity(new Intent(owner.requireContext(), EnterPhoneActivity.class));
                return;
            default:
                // default handles index 3, the last label; any other index would also open the
                // developer panel.
                owner.startActivity(new Intent(owner.requireContext(), DeveloperPanelActivity.class));
        }
    }
}
