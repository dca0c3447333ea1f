/*
 * Follows up a clear-history request for the search fragment. With action 0 it hides the search
 * container and closes the dialog. Otherwise it closes the dialog and shows a top-pinned error
 * snackbar. The snackbar's action is an ActionClickListener with code 9 that works through the
 * same callback holder.
 */
package app.offers;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.DeviceSecurityUtils;
import app.comments.ActionClickListener;
import app.history.ClearHistoryCallback;

import com.google.android.material.snackbar.Snackbar;

import ir.zennovik.appsansdk.utils.ScreenUtils;

public class SnackbarDismissRunnable implements Runnable
{
    public final ClearHistoryCallback holder;
    public final DialogInterface dialog;
    public final int action;
    public SnackbarDismissRunnable(  ClearHistoryCallback holder, DialogInterface dialog, int action)
    {
        this.action = action;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        if(action==0)
        {
            ((ConstraintLayout) ((SearchHistoryFragment) holder.fragment).binding.searchContainer).setVisibility(View.GONE);
            // This branch only hides the container and closes the dialog; no snackbar is shown.
            dialog.dismiss();
        }
        else
        {
            ClearHistoryCallback listener = (ClearHistoryCallback) this.holder;
            this.dialog.dismiss();
            Snackbar snackbar =  DeviceSecurityUtils.showRtlSnackbar((ConstraintLayout) ((SearchHistoryFragment) listener.fragment).binding.root, "\u062e\u0637\u0627 \u062f\u0631 \u062d\u0630\u0641 \u062a\u0627\u0631\u06cc\u062e\u0686\u0647", 0);
            snackbar.setAction("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", new ActionClickListener(9, listener));
            View layout = snackbar.getView();
            // The placement matches the delete-error snackbar. FrameLayout params are assumed, the
            // 76dp top margin is converted to pixels for the current screen, and gravity is TOP.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(((SearchHistoryFragment) listener.fragment).getResources(), 76);
            params.gravity = Gravity.TOP;
            layout.setLayoutParams(params);
            snackbar.show();
        }
    }
}
