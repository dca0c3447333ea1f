/*
 * Runs the positive-button action of a confirmation dialog, with the int choosing what is done to
 * target. For 0 it posts a LogoutRunnable with action 1, which clears the session and leaves for
 * login. For 1 it finishes the activity held by an ActivityHolder. Otherwise it sends a
 * deleteAllHistory request with an empty protobuf message and routes the result to a
 * ClearHistoryCallback.
 */
package app.account;

import app.geometry.ActivityHolder;

import app.offers.SearchHistoryFragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import services.SearchRef;
import app.history.ClearHistoryCallback;
import app.remote.ApiClient;
import app.remote.AppConfig;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

/**
 * The int picks the branch and fixes the type of target. 0 expects EditProfileFragment, 1 expects
 * ActivityHolder and anything else expects SearchHistoryFragment. A mismatch throws ClassCastException.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ConfirmDialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.action) {
            case 0:
                EditProfileFragment profileFragment = (EditProfileFragment)this.target;
                // getClass throws NullPointerException when target is null, before any logout work
                // is queued.
                profileFragment.getClass();
                (new Handler(Looper.getMainLooper())).post(new LogoutRunnable(profileFragment, 1));
                break;
            case 1:
                ((ActivityHolder)this.target).activity.finish();
                break;
            default:
                SearchHistoryFragment fragment = (SearchHistoryFragment)this.target;
                fragment.getClass();
                AppConfig config = AppConfig.getInstance();
                // The clicked dialog goes to the callback together with the fragment and tag 5.
                ClearHistoryCallback callback = new ClearHistoryCallback(fragment, 5, dialog);
                ((SearchRef) config.searchService.target).getClass();
                ApiClient client = ApiClient.getInstance();
                ListenableFuture<Empty> future = ApiClient.getInstance().miniAppSearchService.deleteAllHistory(Empty.getDefaultInstance().toBuilder().build());
                client.getClass();
                // With directExecutor the callback runs on whichever thread completes the future,
                // not necessarily the main thread.
                Futures.addCallback(future, callback, MoreExecutors.directExecutor());
        }

    }
}
