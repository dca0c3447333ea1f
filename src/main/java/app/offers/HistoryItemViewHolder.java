package app.offers;

import app.widget.BaseViewHolder;

import android.view.View;

import app.history.HistoryItem;

/**
 * Row holder whose item field stays null until assigned.
 */
public final class HistoryItemViewHolder extends BaseViewHolder {
    public HistoryItem item;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);
    }
}
