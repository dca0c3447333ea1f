/*
 * Row holder for mini app items; the adapter attaches the bound views after construction.
 */
package app.daldenix.ui;

import app.parcel.BindingHolder;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class MiniAppViewHolder extends RecyclerView.ViewHolder {
    public BindingHolder binding;

    public MiniAppViewHolder(View view) {
        super(view);
    }
}
