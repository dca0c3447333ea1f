/*
 * Reacts to a chosen history entry. Action 0 runs that search again, and any other action asks to
 * delete it.
 */
package app.offers;

import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.login.handlers.SearchHistoryHolder;

import ir.zennovik.crm.intr.SearchHistory;

public class SearchHistoryHandler
{
    public final SearchHistoryHolder presenter;
    public final int action;
    public SearchHistoryHandler(SearchHistoryHolder presenter, int action)
    {
        this.action = action;
        this.presenter = presenter;
    }

    public void onHistorySelected(SearchHistory history)
    {
        if(action==0)
        {
            // The holder's presenter must be a SearchHistoryFragment. Setting the text and then
            // firing IME_ACTION_SEARCH runs the field's editor-action listener, so the query is
            // searched as if it had been typed.
            SearchHistoryFragment fragment = (SearchHistoryFragment) presenter.presenter;
            ((AppCompatEditText) fragment.binding.searchInput).setText(history.getQuery());
            ((AppCompatEditText) fragment.binding.searchInput).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        else
            SearchHistoryFragment.confirmDelete((SearchHistoryFragment) presenter.presenter, history.getQuery());
    }
}
