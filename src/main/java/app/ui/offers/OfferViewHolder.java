/*
 * Row holder; OfferListAdapter sets rootView after construction and attaches clicks to it.
 */
package app.ui.offers;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class OfferViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public OfferViewHolder(View itemView) {
            super(itemView);
        }
    }
