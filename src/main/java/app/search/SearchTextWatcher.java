/*
 * Both constructors share one onTextChanged, and kind decides what host is: kind 2 casts it to
 * SearchHistoryFragment, any other kind to CatalogFragment. Only the catalog constructor supplies
 * an adapter; the two-argument one leaves it null. The filter runs on every change and rebuilds
 * the shown list from the full pending list each time, so deleting characters widens the results
 * again.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import app.catalog.CatalogFragment;
import app.catalog.OfferAdapter;
import app.dispatch2.RunnableDispatcher;
import app.model.OfferItem;
import app.offers.SearchHistoryFragment;

/**
 * The search fields' TextWatcher. Kind 2 watches the offer search screen's field: the button that
 * clears it shows only while the field holds text. Otherwise it filters a catalog's offers by the
 * typed text: host.offers is refilled in place from host.pending with the offers whose title
 * contains the text, then the list is refreshed on the main thread.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object host;
    public final OfferAdapter adapter;

    public SearchTextWatcher(CatalogFragment host, OfferAdapter adapter) {
        this.kind = 0;
        this.host = host;
        this.adapter = adapter;
    }

    public SearchTextWatcher(int kind, Object host) {
        this.kind = kind;
        this.host = host;
        this.adapter = null;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (kind == 2) {
            SearchHistoryFragment fragment = (SearchHistoryFragment) host;
            // A null sequence counts as empty, so the clear button is hidden.
            boolean empty = charSequence == null || charSequence.length() == 0;
            fragment.binding.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
            return;
        }
        CatalogFragment host = (CatalogFragment) this.host;
        // Trimming makes a query of only spaces empty, which keeps every offer.
        String query = charSequence == null ? "" : charSequence.toString().trim();
        // offers is cleared and refilled in place, so the adapter that holds it sees the new
        // contents once notified. pending must be a different list; if it were the same one,
        // clearing would empty the source and nothing would match.
        host.offers.clear();
        for (OfferItem item : host.pending) {
            // The match is case-sensitive: "Pay" finds "Pay bills" but not "pay bills".
            if (query.isEmpty() || item.offer.getTitle().contains(query)) {
                host.offers.add(item);
            }
        }
        // Posted rather than run inline, so the refresh happens after the current text event has
        // finished.
        new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 13, adapter));
    }
}
