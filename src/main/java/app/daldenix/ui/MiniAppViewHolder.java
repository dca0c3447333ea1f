package app.daldenix.ui;

import app.parcel.BindingHolder;

import recycler.RecyclerViewHolder;

import android.view.View;

/**
 * The binding is set by the adapter right after construction, so it is null until then.
 */
public final class MiniAppViewHolder extends RecyclerViewHolder {
    public BindingHolder binding;

    public MiniAppViewHolder(View view) {
        super(view);
    }
}
