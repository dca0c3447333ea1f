/*
 * binding starts null, so nothing may read it between construction and the adapter's assignment;
 * the view passed in becomes itemView.
 */
package app.offers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.SharedBinding;

/**
 * A compact offer row (title, category, description); the binding is set by the adapter right
 * after construction.
 */
public final class CompactOfferViewHolder extends RecyclerView.ViewHolder {
    public SharedBinding binding;

    public CompactOfferViewHolder(View view) {
        super(view);
    }
}
