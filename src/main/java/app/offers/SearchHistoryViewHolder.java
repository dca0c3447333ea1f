/*
 * binding is null until the adapter sets it; the view passed in becomes RecyclerView's itemView
 * for this row.
 */
package app.offers;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.login.handlers.MultiCallback;

/**
 * One search-history row; the adapter sets binding (whose target is the row's text view) right after construction.
 */
public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    public MultiCallback binding;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
