/*
 * Handles long clicks according to kind. Kinds 0 and 2 consume the long click on an OfferAdapter
 * row and do nothing more, kind 1 opens the developer menu from the profile screen, and any other
 * kind defers to ZennovikAndroidActivity.handleLongClick.
 */
package app.offers.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.account.DeveloperMenu;
import app.account.EditProfileFragment;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.crm.intr.Offer;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;

    public ItemLongClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The offer argument is not stored; only the adapter becomes owner.
     */
    public ItemLongClickListener(RecyclerView.Adapter adapter, Offer offer, int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                ((OfferAdapter) this.owner).getClass();
                // Returning true marks the long press as handled, so releasing the finger does not
                // also fire the row's normal click.
                return true;
            case 1:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.owner;
                editProfileFragment.getClass();
                // The developer menu; its development service entry posts TaskDispatcher kind 7 to
                // the main looper, after the touch event has finished.
                new DeveloperMenu(editProfileFragment, view).show();
                return true;
            case 2:
                ((OfferAdapter) this.owner).getClass();
                return true;
            default:
                // For these kinds the result is whatever the activity's handler reports as
                // consumed.
                return ZennovikAndroidActivity.handleLongClick((ZennovikAndroidActivity) this.owner, view);
        }
    }
}
