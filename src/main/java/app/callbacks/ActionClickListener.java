package app.callbacks;

import android.view.View;

import androidx.fragment.app.e0_2;

import app.tasks.UrlBuilder;

import app.dialogs.ActionDialog;
import app.fragments.ActionFragment;

import ir.briralin.app.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final e0_2 host;

    public ActionClickListener(e0_2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Mode 0 swaps ActionFragment into the container; any other mode shows ActionDialog.
     */
    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0: {
                e0_2 offlineOffersFragment = this.host;
                androidx.fragment.app.a_2 transactionBeginnerModeFragment = UrlBuilder.beginTransaction(offlineOffersFragment, offlineOffersFragment);
                transactionBeginnerModeFragment.e(R.id.actionContainer, new ActionFragment(), null);
                // The flag passed here is false; the call commits the replace built just above.
                transactionBeginnerModeFragment.i(false);
                break;
            }

            default: {
                ActionDialog eKYCLevelSelectorDialog = new ActionDialog();
                // A new dialog has no tag yet, so this passes whatever getTag returns before show.
                String tag = eKYCLevelSelectorDialog.getTag();
                eKYCLevelSelectorDialog.show(this.host, tag);
                break;
            }
        }
    }
}
