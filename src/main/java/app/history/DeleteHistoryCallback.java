/*
 * A Guava FutureCallback that posts a SnackbarActionRunnable to the main thread in both cases. The
 * runnable gets this callback, the dialog and the query, so it can act on or retry that one entry.
 */
package app.history;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import app.offers.SnackbarActionRunnable;

/**
 * Result of deleting one saved search from the confirm dialog (kind 4); fragment is the search
 * screen. Both results go to the main thread: a success goes on to SnackbarActionRunnable's
 * action 1 (closes the dialog, the entry then leaves the list), a failure to its action 0 (the
 * error snackbar with a retry).
 */
public final class DeleteHistoryCallback implements FutureCallback {
    public final Object fragment;
    public final DialogInterface dialog;
    /**
     * The deleted search's text, carried unchanged to the runnable for both results.
     */
    public final String query;
    public final int kind;

    public DeleteHistoryCallback(Object fragment, DialogInterface dialog, String query, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        new Handler(Looper.getMainLooper()).post(new SnackbarActionRunnable(this, dialog, query, 1));
    }

    @Override
    public final void onFailure(Throwable t) {
        // Only the action number and this printed trace separate the failure path from the success
        // path.
        t.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new SnackbarActionRunnable(this, dialog, query, 0));
    }
}
