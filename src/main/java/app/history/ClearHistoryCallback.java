/*
 * A Guava FutureCallback that moves the outcome to the main thread by posting a
 * SnackbarDismissRunnable that holds this callback and the dialog; only the action number differs
 * between the two results.
 */
package app.history;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import app.offers.SnackbarDismissRunnable;

/**
 * Result of deleting all saved searches (kind 5); fragment is the search screen. On the main
 * thread a success hides the history section (SnackbarDismissRunnable action 0), a failure shows
 * the error snackbar with a retry (action 1).
 */
public final class ClearHistoryCallback implements FutureCallback {
    public final Object fragment;
    public final int kind;
    public final DialogInterface dialog;

    public ClearHistoryCallback(Object fragment, int kind, DialogInterface dialog) {
        this.fragment = fragment;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
        new Handler(Looper.getMainLooper()).post(new SnackbarDismissRunnable(this, dialog, 0));
    }

    @Override
    public final void onFailure(Throwable t) {
        // The stack trace is printed on the callback's thread before the post, and the throwable
        // itself is not passed on.
        t.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new SnackbarDismissRunnable(this, dialog, 1));
    }
}
