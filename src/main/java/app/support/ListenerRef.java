/*
 * Receives a future's outcome. On success it posts a DelayedTask to the main looper carrying this
 * reference, the extra items list of the target's banner adapter, the result and the fixed 20.
 * Failures are only printed.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import app.fragments.FragmentHost;
import app.task2.DelayedTask;

import com.google.common.util.concurrent.FutureCallback;

/**
 * A reference to the object a posted task reports to; as the callback of the home tab's banner
 * request, DelayedTask's banner branch refills the banner list of target and refreshes its banner
 * adapter on the main thread.
 */
public final class ListenerRef implements FutureCallback {
    public final Object target;

    public ListenerRef(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast requires target to be a FragmentHost; any other target throws
        // ClassCastException here.
        new Handler(Looper.getMainLooper()).post(new DelayedTask(this, ((FragmentHost) target).bannerAdapter.extraItems, result, 20));
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
    }
}
