/*
 * Serves as the OnDismissListener for several dialogs; type selects the branch. Types 0 and 1 only
 * post TaskDispatcher work, types 2 and 4 or higher act at once, and type 3 passes the dismissed
 * dialog to the renderer.
 */
package app.comments;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import feedback.BugReportSheet;
import viewmodels.MiniAppListViewModel;
import app.login.handlers.MultiCallback;
import app.login.handlers.TargetCallback;
import app.daldenix.ui.MiniAppListFragment;
import app.model.OfferItem;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.elements.Dialog;

/**
 * Dispatches one dialog dismissal by type; target and argument must hold the classes that type
 * casts them to, or the cast throws ClassCastException.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Takes its arguments as (target, type, argument), so the int sits in the middle of the call
     * while the fields list type first.
     */
    public DismissDispatcher(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            // Types 0 and 1 defer their work to the next main-looper turn instead of running
            // inside the dismiss callback.
            case 0:
                TargetCallback targetCallback = (TargetCallback) this.target;
                // TaskDispatcher kind 1 receives the callback as owner and the BugReportSheet as
                // its extra argument.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(targetCallback, 1, (BugReportSheet) this.argument));
                return;
            case 1:
                MultiCallback multiCallback = (MultiCallback) this.target;
                // TaskDispatcher kind 3 receives the MultiCallback as owner and the dismissed
                // CommentBottomSheetDialog as its extra argument.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(multiCallback, 3, (CommentBottomSheetDialog) this.argument));
                return;
            case 2:
                ((RecyclerView) ((MiniAppListFragment) this.target).binding.recyclerView).getRecycledViewPool().clear();
                ((MiniAppListViewModel) this.argument).loadDaldeNix();
                return;
            case 3:
                // The only branch that passes dialogInterface on; the renderer also receives the
                // SDK Dialog element stored as argument.
                ZennovikRenderer.onDialogDismissed((ZennovikRenderer) this.target, (Dialog) this.argument, dialogInterface);
                return;
            // Any type other than 0 to 3 lands here, copying the sheet's registered flag back into
            // the offer item so the list matches the sheet.
            default:
                OfferItem offerItem = (OfferItem) this.target;
                // The offer is rebuilt through toBuilder with only isRegistered replaced, and the
                // new object is assigned back; all its other fields keep their values.
                offerItem.offer = offerItem.offer.toBuilder().setIsRegistered(((CommentsSheetFragment) this.argument).offer.getIsRegistered()).build();
                return;
        }
    }
}
