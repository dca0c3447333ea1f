/*
 * Relays a finished delete to the main thread. onSuccess ignores the future's result and passes on
 * only the query captured at construction.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import app.comments.TaskDispatcher;

/**
 * Result of deleting one saved search (kind 6); listener is the DeleteHistoryCallback of the
 * delete started from the confirm dialog. A success removes query from the screen's list on the
 * main thread (TaskDispatcher kind 14).
 */
public final class AudioSinkHolder implements FutureCallback {
    public final int kind;
    public final Object listener;
    public final String query;
    public final boolean flag;

    public AudioSinkHolder(int kind, Object listener, String query, boolean flag) {
        this.kind = kind;
        this.listener = listener;
        this.query = query;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(Object result) {
        // query was fixed when the delete started, so the entry removed from the list is the one
        // named then, whatever the server returns.
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 14, query));
    }

    @Override
    public final void onFailure(Throwable t) {
        // A failed delete is only logged and nothing is posted, so the entry stays listed.
        t.printStackTrace();
    }
}
