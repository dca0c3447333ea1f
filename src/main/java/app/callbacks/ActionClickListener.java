/*
 * Handles a click in one of two ways fixed by the mode given at construction. Mode 0 swaps a fresh
 * ActionFragment into the action container through the stored FragmentManager. Any other mode
 * shows a new ActionDialog on that same manager.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs.ActionDialog;
import app.fragments.ActionFragment;

import ir.briralin.app.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentManager host;

    public ActionClickListener(FragmentManager host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special-cased, so every other value, negatives included, opens the dialog.
        switch (mode){
            case 0: {
                FragmentManager offlineOffersFragment = this.host;
                FragmentTransaction transactionBeginnerModeFragment = offlineOffersFragment.beginTransaction();
                // replace removes whatever sits in the action container and adds a new
                // ActionFragment on each click; the null tag means it can't be looked up by tag
                // later.
                transactionBeginnerModeFragment.replace(R.id.actionContainer, new ActionFragment(), null);
                // The call commits the replace built just above.
                transactionBeginnerModeFragment.commit();
                break;
            }

            default: {
                ActionDialog eKYCLevelSelectorDialog = new ActionDialog();
                String tag = eKYCLevelSelectorDialog.getTag();
                eKYCLevelSelectorDialog.show(this.host, tag);
                break;
            }
        }
    }
}
