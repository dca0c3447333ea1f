package app.offers;

import app.widget.BaseViewHolder;

import android.view.View;

import app.login.handlers.MultiCallback;

/**
 * Row holder whose item field stays null until assigned.
 */
public final class ResultItemViewHolder extends BaseViewHolder {
    public MultiCallback item;

    public ResultItemViewHolder(View itemView) {
        super(itemView);
    }
}
