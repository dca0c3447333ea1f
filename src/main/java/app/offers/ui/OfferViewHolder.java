/*
 * Row holder for kind 0 offers in OfferAdapter; its binding is assigned right after construction
 * in onCreateViewHolder.
 */
package app.offers.ui;

import app.parcel.OfferItemBinding;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class OfferViewHolder extends RecyclerView.ViewHolder {
    public OfferItemBinding binding;

    public OfferViewHolder(View view) {
        super(view);
    }
}
