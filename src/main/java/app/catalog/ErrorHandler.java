/*
 * An RxJava Action that runs when the launch completes, which can be on a background scheduler.
 * For that reason it does no UI work itself and only posts a ProgressSwitcher of kind 0 to the
 * main looper.
 */
package app.catalog;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion of a mini-app launch started from an offer row (kind 2, target: the row's
 * OfferViewHolder): the row's spinner gives way to its icon again, on the main thread. Its twin
 * for errors is app.core.MultiCallback kind 15.
 */
public final class ErrorHandler implements Action {
    public final int kind;
    /**
     * Declared as Object, but run casts it to OfferViewHolder, so any other target throws
     * ClassCastException at completion.
     */
    public final Object target;

    public ErrorHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // A new Handler per call is enough because it is used only to post; the switch itself runs
        // later on the main thread.
        new Handler(Looper.getMainLooper()).post(new ProgressSwitcher((OfferViewHolder) target, 0));
    }
}
