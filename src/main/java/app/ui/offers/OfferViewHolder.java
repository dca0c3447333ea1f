package app.ui.offers;

import recycler.RecyclerViewHolder;

import android.view.View;

/**
 * Holder whose rootView is set by the adapter on creation and carries the click listener.
 */
public final class OfferViewHolder extends RecyclerViewHolder {
        public View rootView;

        public OfferViewHolder(View itemView) {
            super(itemView);
        }
    }
