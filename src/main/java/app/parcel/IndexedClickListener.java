/*
 * Any click dismisses target as an OfferSearchSheet, whatever kind holds. target must therefore be
 * that sheet, or the click throws ClassCastException.
 */
package app.parcel;

import android.view.View;

import app.offers.ui.OfferSearchSheet;

/**
 * Click listener picked by kind; its one user is the offer search sheet's close button (kind 4,
 * target: the OfferSearchSheet), which dismisses the sheet.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((OfferSearchSheet) target).dismiss();
    }
}
