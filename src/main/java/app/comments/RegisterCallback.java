/*
 * Relays the outcome of a request that yields a RegisterMiniAppResponse to the main thread:
 * success posts a TaskDispatcher of type 2 carrying the response, and failure posts
 * RelationErrorRunnable type 0, which shows an error snackbar on the fragment behind owner, and
 * then prints the trace.
 */
package app.comments;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import app.login.handlers.TargetCallback;
import ir.zennovik.crm.intr.RegisterMiniAppResponse;

public final class RegisterCallback implements FutureCallback {
    public final TargetCallback owner;

    public RegisterCallback(TargetCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 2, (RegisterMiniAppResponse) obj));
    }

    @Override
    public final void onFailure(Throwable th) {
        new Handler(Looper.getMainLooper()).post(new RelationErrorRunnable(this, 0));
        th.printStackTrace();
    }
}
