/*
 * When an offer's comments sheet is dismissed, replaces the matching entry in the fragment's list
 * with the sheet's copy of the offer and refreshes only that row.
 */
package app.offers;

import android.content.DialogInterface;

import app.comments.CommentsSheetFragment;
import app.offers.ui.OfferAdapter;

import ir.zennovik.crm.intr.Offer;

import java.util.ArrayList;

public class OfferDismissListener implements DialogInterface.OnDismissListener
{
    public final SearchHistoryFragment presenter;
    public final CommentsSheetFragment offerItem;
    public final Offer offer;
    public final OfferAdapter adapter;

    public OfferDismissListener(SearchHistoryFragment presenter, Offer offer, CommentsSheetFragment offerItem, OfferAdapter adapter)
    {
        this.presenter = presenter;
        this.offer = offer;
        this.offerItem = offerItem;
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        ArrayList<Offer> offers = presenter.historyItems;
        int i = 0;
        for (Offer item : offers)
        {
            // Entries match on mini-app id. Only the first match is replaced, and if nothing
            // matches the list stays unchanged. The index i is counted by hand because the loop is
            // a for-each.
            if (item.getMiniAppId() == offer.getMiniAppId())
            {
                offers.set(i, offerItem.offer);
                adapter.notifyItemChanged(i);
                break;
            }
            i++;
        }
    }
}
