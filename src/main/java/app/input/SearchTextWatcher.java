package app.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.offers.SearchHistoryFragment;

/**
 * Watches the search field of the offer search screen (kind 2): the button that clears the field
 * shows only while the field holds text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object host;

    public SearchTextWatcher(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SearchHistoryFragment fragment = (SearchHistoryFragment) host;
        boolean empty = charSequence == null || charSequence.length() == 0;
        fragment.binding.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
