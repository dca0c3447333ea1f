/*
 * Watches the offer search field and either empties the shared results list or starts a remote
 * offer search, depending on the query's length.
 */
package app.offers.ui;

import app.parcel.IndexedHandler;

import app.callbacks.TaggedHandler;

import app.remote.AppConfig;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final ArrayList results;
    public final OfferAdapter adapter;
    public final OfferSearchSheet sheet;

    public SearchTextWatcher(OfferSearchSheet offerSearchSheet, ArrayList arrayList, OfferAdapter offerAdapter) {
        this.sheet = offerSearchSheet;
        this.results = arrayList;
        this.adapter = offerAdapter;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Two characters or fewer count as no query: "ab" clears the list, while "abc" starts a
        // search. Every change that leaves three or more characters sends a new request.
        if (charSequence == null || charSequence.length() <= 2) {
            this.results.clear();
            // IndexedHandler kind 6 runs on the main looper after this callback returns, with the
            // list already cleared.
            new Handler(this.sheet.getContext().getMainLooper()).post(new IndexedHandler(6, this));
        } else {
            // The query goes out with false as the second argument, and TaggedHandler kind 3 wraps
            // this watcher as the callback.
            AppConfig.getInstance().searchOffers(charSequence.toString(), false, new TaggedHandler(3, this));
        }
    }
}
