package app.search;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import app.catalog.CatalogFragment;
import app.catalog.OfferAdapter;
import app.dispatch2.RunnableDispatcher;
import app.model.OfferItem;

/**
 * Filters a catalog's offers by the typed text: host.offers is refilled in place from
 * host.pending with the offers whose title contains the text, then the list is refreshed on the
 * main thread.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final CatalogFragment host;
    public final OfferAdapter adapter;

    public SearchTextWatcher(CatalogFragment host, OfferAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String query = charSequence == null ? "" : charSequence.toString().trim();
        host.offers.clear();
        for (OfferItem item : host.pending) {
            if (query.isEmpty() || item.offer.getTitle().contains(query)) {
                host.offers.add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 13, adapter));
    }
}
