/*
 * Handles the confirm button of a dialog about one search query by asking the remote config to
 * delete that query's history.
 */
package app.offers;

import android.content.DialogInterface;

import app.history.DeleteHistoryCallback;
import app.remote.AppConfig;

public class SearchDeleteClickListener implements DialogInterface.OnClickListener
{
    public final String searchQuery;
    public final SearchHistoryFragment presenter;
    public SearchDeleteClickListener(SearchHistoryFragment presenter, String searchQuery)
    {
        this.presenter = presenter;
        this.searchQuery = searchQuery;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is not dismissed here. It is passed on to DeleteHistoryCallback in mode 4,
        // together with the query.
        AppConfig.getInstance().deleteHistory(searchQuery, new DeleteHistoryCallback(presenter, dialog, searchQuery, 4));
    }
}
