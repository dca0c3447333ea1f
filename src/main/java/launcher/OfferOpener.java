/*
 * Though it extends Dialog, its only work is open. open builds the mini-app launch Completable for
 * an offer and subscribes to it with an observer that ignores the outcome.
 */
package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.callbacks.MiniAppLauncher;

import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver;

import ir.zennovik.crm.intr.Offer;

/**
 * Opens an offer's mini-app inside this app, from the given activity.
 */
public class OfferOpener extends Dialog {
    public final Context context;
    public Object resultListener;

    public OfferOpener(Context context) {
        super(context);
        this.context = context;
    }

    public void open(Offer offer) {
        // The cast requires the constructor's context to be an Activity; any other context throws
        // ClassCastException.
        MiniAppLauncher.createLaunchCompletable(offer, (Activity) context, null).subscribe(new EmptyCompletableObserver());
    }
}
