/*
 * RxJava Consumer that reacts to a stored mini-app lookup for an offer, with one class serving
 * four roles chosen by the constructor's mode. Modes 0 and 2 receive a StoredMiniApp. When its
 * version equals the one VersionResolver resolves for the offer, the stored content is rendered
 * inline; otherwise the offer is launched afresh, and a null value does nothing. Modes 1 and 3
 * receive a Throwable. An empty result or an oversized blob also falls back to launching, while
 * any other error posts a task to the main looper and prints the stack trace.
 */
package app.callbacks;

import app.task2.DelayedTask;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.CompletableEmitter;
import app.storage.StoredMiniApp;
import versions.VersionResolver;

import android.app.Activity;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.room.rxjava3.EmptyResultSetException;

import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.crm.intr.Offer;

public final class OfferResultConsumer implements Consumer {
    /**
     * 0 and 2 expect a StoredMiniApp in accept, while 1 and 3 expect a Throwable. The four
     * constructors fix it and differ in parameter order.
     */
    public final int mode;
    public final Offer offer;
    public final Activity activity;
    public final CompletableEmitter callback;
    /**
     * Null in modes 2 and 3, so those modes pass null options to MiniAppLauncher.
     */
    public final ZennovikAppOptions options;

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                StoredMiniApp storedApp = (StoredMiniApp) obj;
                if (storedApp != null) {
                    if (storedApp.version.equals(VersionResolver.resolve(this.offer).getVersion())) {
                        MiniAppLauncher.renderInline(storedApp.content, this.offer, this.callback, this.options);
                    } else {
                        MiniAppLauncher.launch(this.offer, this.activity, this.callback, this.options);
                    }
                    break;
                }
                break;
            case 1:
                Throwable error = (Throwable) obj;
                // EmptyResultSetException means nothing was stored for this offer, and
                // SQLiteBlobTooBigException means the stored row could not be loaded, so both fall
                // back to a fresh launch.
                if ((error instanceof EmptyResultSetException) || (error instanceof SQLiteBlobTooBigException)) {
                    MiniAppLauncher.launch(this.offer, this.activity, this.callback, this.options);
                    break;
                } else {
                    // Any other error is handed, together with the emitter, to a DelayedTask
                    // posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new DelayedTask(this.activity, this.callback, error, 6));
                    error.printStackTrace();
                    break;
                }
            case 2:
                StoredMiniApp storedApp2 = (StoredMiniApp) obj;
                if (storedApp2 != null) {
                    if (storedApp2.version.equals(VersionResolver.resolve(this.offer).getVersion())) {
                        MiniAppLauncher.renderInline(storedApp2.content, this.offer, this.callback, this.options);
                        break;
                    } else {
                        MiniAppLauncher.launch(this.offer, this.activity, this.callback, this.options);
                        break;
                    }
                }
                break;
            default:
                Throwable error2 = (Throwable) obj;
                if ((error2 instanceof EmptyResultSetException) || (error2 instanceof SQLiteBlobTooBigException)) {
                    MiniAppLauncher.launch(this.offer, this.activity, this.callback, this.options);
                    break;
                } else {
                    // Unlike mode 1, this branch does not pass the emitter on; it runs an
                    // ActionTask built from the activity, whose cast holds because the mode 3
                    // constructor takes a FragmentActivity.
                    new Handler(Looper.getMainLooper()).post(new ActionTask(0, (FragmentActivity) this.activity));
                    error2.printStackTrace();
                    break;
                }
        }
    }

    public OfferResultConsumer(Offer offer, CompletableEmitter callback, FragmentActivity activity) {
        this.mode = 2;
        this.offer = offer;
        this.callback = callback;
        this.options = null;
        this.activity = activity;
    }

    public OfferResultConsumer(Offer offer, FragmentActivity activity, CompletableEmitter callback) {
        this.mode = 3;
        this.offer = offer;
        this.activity = activity;
        this.callback = callback;
        this.options = null;
    }

    public OfferResultConsumer(Offer offer, Activity activity, CompletableEmitter callback, ZennovikAppOptions zennovikAppOptions) {
        this.mode = 1;
        this.offer = offer;
        this.activity = activity;
        this.callback = callback;
        this.options = zennovikAppOptions;
    }

    public OfferResultConsumer(Offer offer, CompletableEmitter callback, ZennovikAppOptions zennovikAppOptions, Activity activity) {
        this.mode = 0;
        this.offer = offer;
        this.callback = callback;
        this.options = zennovikAppOptions;
        this.activity = activity;
    }
}
