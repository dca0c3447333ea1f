/*
 * Builds a plain-text ACTION_SEND intent carrying the offer's title and starts it through a
 * chooser with the same title, using the adapter's inflater as the Context.
 */
package offerclicks;

import android.content.Context;
import android.content.Intent;

import app.daldenix.ui.MiniAppAdapter;
import app.menu.MenuActionListener;

import ir.zennovik.crm.intr.Offer;

/**
 * The share entry of an offer's item menu: shares the offer's title.
 */
public final class OfferMenuClickListener extends MenuActionListener {
    public final MiniAppAdapter adapter;
    public final Offer offer;
    public final int kind;

    public OfferMenuClickListener(MiniAppAdapter adapter, Offer offer, int kind) {
        this.adapter = adapter;
        this.offer = offer;
        this.kind = kind;
    }

    @Override
    public void onMenuAction() {
        // Wrapping the intent in createChooser shows the app picker every time instead of a
        // remembered default app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, offer.getTitle());
        ((Context) adapter.inflater).startActivity(Intent.createChooser(intent, offer.getTitle()));
    }
}
