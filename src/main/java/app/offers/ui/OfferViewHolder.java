package app.offers.ui;

import app.parcel.OfferItemBinding;

import app.recycler.RecyclerViewHolder;

import android.view.View;

/**
 * The binding is assigned by OfferAdapter.onCreateViewHolder right after construction and is null
 * until then.
 */
public final class OfferViewHolder extends RecyclerViewHolder {
    public OfferItemBinding binding;

    public OfferViewHolder(View view) {
        super(view);
    }
}
