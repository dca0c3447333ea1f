/*
 * A holder whose only state is the image field; the view passed in is kept by the base class as
 * itemView.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One banner of the home banner strip; image is set by the adapter right after construction.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null until the adapter assigns it, so nothing may read it during construction.
     */
    public AppCompatImageView image;

    public BannerViewHolder(View view) {
        super(view);
    }
}
