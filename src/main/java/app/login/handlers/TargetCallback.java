/*
 * Moves a fetched offer from the future's thread to the main thread. There it first becomes the
 * comments sheet's own offer, and then the sheet is filled from it through TaskDispatcher. Every
 * success is handled the same way, whatever kind holds.
 */
package app.login.handlers;

import android.os.Handler;
import android.os.Looper;

import app.comments.CommentsSheetFragment;
import app.comments.TaskDispatcher;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.crm.intr.Offer;

/**
 * Owner of the callbacks of a comments sheet's favourite button (RegisterCallback,
 * RemoveCallback); target is the sheet. As the callback of the offer's status (kind 1), the
 * fresh offer replaces the sheet's copy and fills the sheet (TaskDispatcher kind 0).
 */
public final class TargetCallback implements FutureCallback {
    public final int kind;
    public final Object target;

    public TargetCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        Offer offer = (Offer) result;
        // Both casts run on the callback's thread, so a result that is not an Offer throws there
        // and nothing is posted.
        CommentsSheetFragment sheet = (CommentsSheetFragment) target;
        // TaskDispatcher kind 0 fills the sheet from the fresh offer and shows it in place of the
        // loading view.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Set before the dispatcher runs, so anything it reads from the sheet already sees the
            // fresh offer.
            sheet.offer = offer;
            new TaskDispatcher(this, 0, offer).run();
        });
    }

    @Override
    public void onFailure(Throwable t) {
        // A failure is only logged; the sheet keeps the offer it had.
        t.printStackTrace();
    }
}
