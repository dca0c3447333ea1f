/*
 * Starts an offer search when the keyboard's search action fires on the search field. It hides the
 * content, empties the current list and shows progress. It then requests offers for the typed
 * text, with an OfferListCallback that handles the reply.
 */
package app.offers;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.offers.ui.OfferAdapter;
import app.remote.AppConfig;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class EditorActionHandler implements TextView.OnEditorActionListener
{
    public final OfferAdapter adapter;
    public final SearchHistoryFragment presenter;

    public EditorActionHandler(SearchHistoryFragment presenter, OfferAdapter adapter)
    {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            ((LinearLayoutCompat) presenter.binding.contentLayout).setVisibility(View.GONE);
            presenter.historyItems.clear();
            ((CircularProgressIndicator) presenter.binding.progressIndicator).setVisibility(View.VISIBLE);
            AppConfig.getInstance().searchOffers(((AppCompatEditText) presenter.binding.searchInput).getText().toString(), true, new OfferListCallback(presenter, adapter));
            // The adapter is notified right after the clear, so old rows disappear while the
            // search is in flight.
            adapter.notifyDataSetChanged();
            handled = true;
        }
        // Only the search action is consumed. Returning false for any other action leaves it to
        // default handling.
        return handled;
    }
}
