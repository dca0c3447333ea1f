/*
 * Dispatches the result of an asynchronous call by kind, each kind expecting its own target. Kind
 * 1 moves the user's own comment out of a CommentsSheetFragment's general list into its
 * userComments and posts the refresh work to the main looper. Kind 3 forwards a Profile, kind 13
 * reads a VersionInfoResponse and shows a forced or an optional UpdateDialog on a LoginActivity,
 * and any other kind posts an Offer to RunnableDispatcher. Built from a Context, kind 10 instead
 * holds a Picasso LruCache sized from the app's memory class. fetchCatalog starts a catalog
 * request and hands its future to a separate callback, so it works the same whatever this object's
 * kind is.
 */
package app.login.handlers;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.remote.ApiClient;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.squareup.picasso.LruCache;

import app.comments.CommentItem;
import app.comments.CommentsSheetFragment;
import app.comments.EditHintRunnable;
import app.comments.NotifyAdaptersRunnable;
import app.comments.TaskDispatcher;

import app.update.UpdateDialog;

import app.dispatch2.RunnableDispatcher;
import app.listeners.UpdateClickListener;

import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.GetCatalogRequest;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.VersionInfoResponse;
import ir.zennovik.crm.intr.sso.Profile;
import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.ui.views.ButtonView;

import java.util.ArrayList;

import app.fragments.FragmentHost;

/**
 * One callback object shared by many unrelated uses; kind picks the behaviour and fixes what type
 * target must be, so every method casts target to the type its kind expects and fails with
 * ClassCastException if called on the wrong kind. R8 also merged in library internals that do not
 * compile against the libraries' public API and have no project use; they are left out: a
 * selection model (kind 2, setItemSelected), a container (kind 7), a counter (kind 9, increment)
 * and a date picker's date state (kind 11, describe, setValues).
 */
public final class MultiCallback implements FutureCallback {
    public static MultiCallback instance;
    /**
     * Fixed at construction; it picks the branch in onSuccess and onFailure.
     */
    public final int kind;
    /**
     * CommentsSheetFragment for kind 1, LoginActivity for 13, FragmentHost for the default failure
     * branch, TextView for 14 and LruCache for 10.
     */
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, so methods that cast and use it will throw NullPointerException.
     */
    public MultiCallback(int kind) {
        this.kind = kind;
    }

    public MultiCallback(LinearLayoutCompat layout, TextView textView) {
        kind = 14;
        target = textView;
    }

    public MultiCallback(Context context) {
        this.kind = 10;
        // The "activity" string is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // A seventh of the heap (0x100000 is the large heap flag), in bytes
        int maxSize = (int) (((context.getApplicationInfo().flags & 0x100000) != 0 ? activityManager.getLargeMemoryClass()
                : activityManager.getMemoryClass()) * 1048576L / 7L);
        // Multiplying by the long 1048576L keeps the product out of int overflow before the
        // division; for example, a 256 MB memory class gives 268435456 / 7 = 38347922 bytes, about
        // 36.6 MiB.
        target = new LruCache(maxSize);
    }

    private void ignoreError(Throwable ex) {
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {
            case 1: {
                Comment comment = (Comment) response;
                // The code works on a copy so the loop below can walk sheet.comments while
                // removing from the copy, avoiding ConcurrentModificationException.
                ArrayList<CommentItem> commentItems = new ArrayList<>(((CommentsSheetFragment) target).comments);

                // A null comment or a rate of 0 or less counts as having no own comment, and the
                // else branch then only reloads and posts hint 1.
                if (comment != null && comment.getRate() > 0) {
                    CommentsSheetFragment sheet = (CommentsSheetFragment) target;
                    sheet.userComment = comment;

                    for (CommentItem item : (ArrayList<CommentItem>) sheet.comments) {
                        // Drops the user's own comment, a type 0 item with the same id, from the
                        // general list; the loop stops at the first match.
                        if (item.type == 0 && item.id == ((CommentsSheetFragment) target).userComment.getId()) {
                            commentItems.remove(item);
                            break;
                        }
                    }

                    ((CommentsSheetFragment) target).comments.clear();
                    ((CommentsSheetFragment) target).comments.addAll(commentItems);
                    // postUpdate runs after the contents are swapped; clear plus addAll keeps the
                    // same list instance that the sheet holds.
                    CommentsSheetFragment.postUpdate((CommentsSheetFragment) target);

                    ((CommentsSheetFragment) target).userComments.clear();
                    ((CommentsSheetFragment) target).userComments.addAll(CommentItem.buildItems(comment));

                    // Guards get(0) in case buildItems returns no items; the first own item's
                    // username is replaced with a fixed label.
                    if (!((CommentsSheetFragment) target).userComments.isEmpty()) {
                        ((CommentItem) ((CommentsSheetFragment) target).userComments.get(0)).username = "\u0646\u0638\u0631 \u0634\u0645\u0627";
                    }

                    CommentsSheetFragment lockedSheet = (CommentsSheetFragment) target;
                    // Only the post happens while the sheet's monitor is held; the runnable itself
                    // runs later on the main thread.
                    synchronized (lockedSheet) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new NotifyAdaptersRunnable(lockedSheet, 0));
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new EditHintRunnable(this, 0));
                    // loadComments touches the sheet's views, and this callback may run on the channel's thread
                    handler.post(() -> CommentsSheetFragment.loadComments((CommentsSheetFragment) target));
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> CommentsSheetFragment.loadComments((CommentsSheetFragment) target));
                    handler.post(new EditHintRunnable(this, 1));
                }
                Handler handler = new Handler(Looper.getMainLooper());
                // This post runs on both branches and passes the possibly null comment to
                // TaskDispatcher 4; posts from one handler to the main looper run in the order
                // they were made.
                handler.post(new TaskDispatcher(this, 4, comment));
                break;
            }
            case 3: {
                Profile profile = (Profile) response;
                if (profile != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // A null profile is ignored; otherwise TaskDispatcher 8 receives it on the
                    // main thread.
                    handler.post(new TaskDispatcher(this, 8, profile));
                }
                break;
            }
            case 13: {
                VersionInfoResponse versionInfo = (VersionInfoResponse) response;

                if (versionInfo != null) {
                    // A deprecated version gets a dialog that cannot be cancelled; otherwise a
                    // cancelable dialog appears only when the latest version differs from the
                    // fixed string below.
                    boolean isVersionDeprecated = versionInfo.getIsVersionDeprecated();
                    LoginActivity activity = (LoginActivity) target;
                    if (isVersionDeprecated) {
                        // A visible dialog already held in permissionFragment is dismissed before
                        // a new one replaces it.
                        Fragment current = activity.permissionFragment;
                        if (current != null && current.isVisible()) {
                            activity.permissionFragment.dismiss();
                        }
                        activity.permissionFragment = new UpdateDialog();
                        UpdateDialog dialog = activity.permissionFragment;
                        dialog.url = versionInfo.getUrl();
                        dialog.lastVersion = versionInfo.getLastVersion();
                        dialog.message = "\u0646\u0633\u062e\u0647 \u0641\u0639\u0644\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u0634\u0648\u062f. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f";
                        // Setting the field and, when views exist, the shown text keeps the two in
                        // step whether or not the dialog has built its views yet.
                        if (dialog.views != null)
                            ((AppCompatTextView) dialog.views.messageView).setText("\u0646\u0633\u062e\u0647 \u0641\u0639\u0644\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u0634\u0648\u062f. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f");
                        dialog.buttonText = "\u062e\u0631\u0648\u062c \u0627\u0632 \u0646\u0648\u0634\u062a\u0627";
                        if (dialog.views != null)
                            ((ButtonView) dialog.views.actionButton).setText("\u062e\u0631\u0648\u062c \u0627\u0632 \u0646\u0648\u0634\u062a\u0627");
                        // Back presses and outside taps do not close it; its button is wired to
                        // UpdateClickListener 0.
                        dialog.setCancelable(false);
                        dialog.listener = new UpdateClickListener(this, 0);
                        dialog.show(activity.getSupportFragmentManager(), "update_dialog");
                    } else if (!versionInfo.getLastVersion().equals("1.0.3.43")) {
                        Fragment current = activity.permissionFragment;
                        if (current != null && current.isVisible()) {
                            activity.permissionFragment.dismiss();
                        }
                        activity.permissionFragment = new UpdateDialog();
                        UpdateDialog dialog = activity.permissionFragment;
                        dialog.url = versionInfo.getUrl();
                        dialog.lastVersion = versionInfo.getLastVersion();
                        dialog.message = "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f";
                        if (dialog.views != null)
                            ((AppCompatTextView) dialog.views.messageView).setText("\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f");
                        dialog.buttonText = "\u0628\u0639\u062f\u0627";
                        if (dialog.views != null)
                            ((ButtonView) dialog.views.actionButton).setText("\u0628\u0639\u062f\u0627");
                        // This dialog can be cancelled, and its button uses UpdateClickListener 1.
                        dialog.setCancelable(true);
                        dialog.listener = new UpdateClickListener(this, 1);
                        dialog.show(activity.getSupportFragmentManager(), "update_dialog");
                    }
                }
                break;
            }
            default: {
                // Any other kind treats the reply as an Offer and posts it to RunnableDispatcher
                // 11, passing a null offer along unchanged.
                Offer offer = (Offer) response;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new RunnableDispatcher(this, 11, offer));
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        switch (kind) {
            case 1:
                // A failed comment load is ignored and no UI changes.
                break;
            case 3:
                throwable.printStackTrace();
                break;
            case 13:
                throwable.printStackTrace();
                break;
            default:
                ((FragmentHost) target).loading = false;
                throwable.printStackTrace();
                break;
        }
    }

    /**
     * Uses neither kind nor target, so any instance can start the request.
     */
    public void fetchCatalog(long catalogId, FutureCallback callback) {
        ApiClient.getInstance();
        // The id is narrowed to int, so only its low 32 bits reach the request.
        ListenableFuture<Catalog> future = ApiClient.getInstance().offerService
                .getCatalog(GetCatalogRequest.newBuilder().setCatalogId((int) catalogId).build());
        // directExecutor runs callback on whichever thread completes the future, so any UI work it
        // does must be posted to the main thread, as the branches above do.
        Futures.addCallback(future, callback, MoreExecutors.directExecutor());
    }
}
