package app.offers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login.handlers.MultiCallback;

/**
 * One search-history row; the binding (whose target is the row's text view) is set by the adapter
 * right after construction.
 */
public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    public MultiCallback binding;

    public SearchHistoryViewHolder(View view) {
        super(view);
    }
}
