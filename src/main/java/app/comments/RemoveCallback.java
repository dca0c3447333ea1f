/*
 * Posts the result of a removal request to the main thread: success runs RemoveRelationRunnable
 * type 0, and failure runs type 1 and then prints the trace; the success value itself is ignored.
 */
package app.comments;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import app.login.handlers.TargetCallback;

public final class RemoveCallback implements FutureCallback {
    public final TargetCallback owner;

    public RemoveCallback(TargetCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        new Handler(Looper.getMainLooper()).post(new RemoveRelationRunnable(this, 0));
    }

    @Override
    public final void onFailure(Throwable th) {
        new Handler(Looper.getMainLooper()).post(new RemoveRelationRunnable(this, 1));
        th.printStackTrace();
    }
}
