/*
 * Keeps the row view through the base class and exposes two mutable view fields that the adapter
 * fills in and reads.
 */
package app.catalog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One catalog row of the home list; title and image are set by the adapter right after
 * construction.
 */
public final class CatalogViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both fields start as null and are not final, so the adapter can look the views up once and
     * reuse them on every bind.
     */
    public TextView title;
    public AppCompatImageView image;

    public CatalogViewHolder(View view) {
        super(view);
    }
}
