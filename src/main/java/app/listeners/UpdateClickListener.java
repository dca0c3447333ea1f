/*
 * onClick finds the hosting FragmentActivity from the clicked view's context, then either leaves
 * the app or dismisses the tagged dialog, depending on kind.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The update dialog's action button: kind 0 (forced update) leaves the app, kind 1 ("later")
 * closes the dialog shown under the tag "update_dialog".
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public UpdateClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // A view's context may be a ContextWrapper around the activity, so wrappers are peeled
        // until an activity or a non-wrapper is reached; the cast below needs an activity to have
        // been found.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (kind == 0) {
            // finishAffinity finishes this activity and the activities below it in the task that
            // share its affinity.
            activity.finishAffinity();
        } else {
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update_dialog")).dismiss();
        }
    }
}
