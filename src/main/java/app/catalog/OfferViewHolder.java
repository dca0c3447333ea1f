package app.catalog;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.item.OfferViews;

/**
 * ViewHolder for an Offer item in the catalog.
 * <p>
 * - Stores all view references of the item layout via {@link OfferViews}  
 * - Used by {@link OfferAdapter} when binding and recycling views  
 * </p>
 */
public final class OfferViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by OfferAdapter.onCreateViewHolder immediately after construction; null until then.
     */
    public OfferViews views;

    /**
     * The constructor does not bind views; the caller must assign views before the holder is
     * bound.
     */
    public OfferViewHolder(final View itemView) {
        super(itemView);
    }
}
