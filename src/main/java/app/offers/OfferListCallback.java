/*
 * Receives the result of an offer search and moves the follow-up work onto the main thread.
 */
package app.offers;

import android.os.Handler;
import android.os.Looper;

import app.comments.BounceRunnable;
import app.offers.ui.OfferAdapter;
import app.task2.DelayedTask;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.crm.intr.OfferList;

public class OfferListCallback implements FutureCallback
{
    public final OfferAdapter adapter;
    public final SearchHistoryFragment presenter;

    public OfferListCallback(SearchHistoryFragment presenter, OfferAdapter adapter)
    {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object result)
    {
        // The result is assumed to be an OfferList. Posting to the main looper lets DelayedTask in
        // mode 2 work on views even when this callback runs on another thread.
        OfferList retVal = (OfferList) result;
        new Handler(Looper.getMainLooper()).post(new DelayedTask(this, retVal, adapter, 2));
    }

    @Override
    public void onFailure(Throwable t)
    {
        // A failure is logged, and a BounceRunnable with code 14 is posted to the main thread
        // instead.
        t.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new BounceRunnable(14, this));
    }
}
