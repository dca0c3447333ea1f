/*
 * Holds one RecyclerView row view plus a MultiCallback item that is left null here and set from
 * outside.
 */
package app.offers;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.login.handlers.MultiCallback;

public final class HistoryItemViewHolder extends RecyclerView.ViewHolder {
    public MultiCallback item;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);
    }
}
