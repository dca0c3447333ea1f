/*
 * Forwards both outcomes of a future to the main looper as a DispatchTask built around this
 * instance. The UI work therefore runs on the main thread whichever thread completes the future.
 * Success passes the context and failure passes the throwable.
 */
package binding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.color.DispatchTask;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Callback of the change-mobile request (kind 16, PayloadClickListener): the outcome goes to the
 * main thread as DispatchTask 23 (success; context is the activity to close) or 22 (failure).
 */
public final class EditTextWatcher implements FutureCallback {

    public final Object view;
    /**
     * view and kind are stored but never read in this class.
     */
    public final int kind;
    public final Context context;

    public EditTextWatcher(Object view, final int kind, Context context) {
        this.view = view;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 23, context));
    }

    @Override
    public void onFailure(Throwable t) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 22, t));
    }
}
