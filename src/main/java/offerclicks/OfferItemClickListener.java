/*
 * Click handler tied to one adapter position. On click it reads the item at that position as an
 * Offer, casts the adapter's inflater to Activity, and subscribes to the launch Completable that
 * MiniAppLauncher builds for that offer and activity.
 */
package offerclicks;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MiniAppLauncher;
import app.daldenix.ui.MiniAppAdapter;

import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver;

import ir.zennovik.crm.intr.Offer;

/**
 * A tap on an offer of the adapter's offer list opens its mini-app; the adapter's inflater slot
 * holds the activity in that mode.
 */
public final class OfferItemClickListener implements View.OnClickListener {
    public final MiniAppAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int kind;

    public OfferItemClickListener(MiniAppAdapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built but the item is read at click time, so
        // the list must still hold an Offer at that index.
        Offer offer = (Offer) adapter.items.get(position);
        // Subscribing is what starts the launch; the click does not wait for the result.
        MiniAppLauncher.createLaunchCompletable(offer, (Activity) adapter.inflater, null).subscribe(new EmptyCompletableObserver());
    }
}
