/*
 * ViewHolder that exposes its item view as clickView, for a click listener to attach to.
 */
package offeritems;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An offer shown as a menu item; the whole item is the click target.
 */
public final class OfferViewHolder extends RecyclerView.ViewHolder {
    public final View clickView;

    public OfferViewHolder(View view) {
        super(view);
        this.clickView = view;
    }
}
