/*
 * Either refreshes a search adapter or repeats the mini-app request; run switches on kind and
 * casts target to match. Kinds 5 and 6 reach the same kind of adapter by different paths.
 */
package app.parcel;

import app.callbacks.TaggedHandler;
import app.offers.ui.SearchTextWatcher;
import app.remote.AppConfig;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Work posted to the main looper; kind picks it: 5 shows a search reply (target: the TaggedHandler
 * of tag 3 holding the SearchTextWatcher), 6 shows cleared search results (target: the
 * SearchTextWatcher), 13 asks again for the user's mini-apps with the same callback (target: the
 * ResultDispatcher of mode 6 that counts the retries).
 */
public final class IndexedHandler implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((SearchTextWatcher) ((TaggedHandler) target).payload).adapter.notifyDataSetChanged();
                return;
            case 6:
                ((SearchTextWatcher) target).adapter.notifyDataSetChanged();
                return;
            default:
                // Every kind other than 5 and 6 lands here, and target must be a FutureCallback.
                // Passing the same callback carries its state into the next attempt.
                AppConfig.getInstance().getMyDaldeNix((FutureCallback) target);
        }
    }
}
