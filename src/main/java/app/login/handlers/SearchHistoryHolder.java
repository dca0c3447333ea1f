/*
 * Takes the search-history list off the future's thread and posts it to the main thread for
 * display. The cast to SearchHistoryList runs on the callback's thread, so a result of another
 * type throws there and nothing is posted.
 */
package app.login.handlers;

import android.os.Handler;
import android.os.Looper;

import app.comments.TaskDispatcher;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.crm.intr.SearchHistoryList;

/**
 * Callback of the search-history request; presenter is the search screen. The list is shown on
 * the main thread (TaskDispatcher kind 13), whose history clicks come back here through
 * SearchHistoryHandler.
 */
public final class SearchHistoryHolder implements FutureCallback {
    public final Object presenter;

    public SearchHistoryHolder(Object presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 13, (SearchHistoryList) result));
    }

    @Override
    public final void onFailure(Throwable t) {
        // A failed request is only logged; nothing is posted, so the screen is not told.
        t.printStackTrace();
    }
}
