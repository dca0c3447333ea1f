/*
 * Follows up a history deletion in one of two ways, set by action. With action 0 it closes the
 * dialog and shows an error snackbar pinned near the top of the fragment's root, whose action
 * starts a retry with the same query. Otherwise it closes the dialog and sends a new delete
 * request for the query, with an AudioSinkHolder as its callback.
 */
package app.offers;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.DeviceSecurityUtils;
import app.comments.PayloadClickListener;
import app.history.DeleteHistoryCallback;
import app.media.AudioSinkHolder;
import app.remote.AppConfig;

import com.google.android.material.snackbar.Snackbar;

import ir.zennovik.appsansdk.utils.ScreenUtils;

public class SnackbarActionRunnable implements Runnable
{
    public final DeleteHistoryCallback holder;
    public final DialogInterface dialog;
    public final String searchQuery;
    public final int action;
    public SnackbarActionRunnable(  DeleteHistoryCallback holder, DialogInterface dialog, String searchQuery, int action)
    {
        this.action = action;
        this.holder = holder;
        this.dialog = dialog;
        this.searchQuery = searchQuery;
    }

    @Override
    public void run()
    {
        if(action==0)
        {
            DeleteHistoryCallback listener = (DeleteHistoryCallback) this.holder;
            dialog.dismiss();
            // The message and action label are fixed strings. The retry listener gets code 8 and
            // the query, so the retry targets the same entry.
            Snackbar snackbar =  DeviceSecurityUtils.showRtlSnackbar((ConstraintLayout) ((SearchHistoryFragment) listener.fragment).binding.root, "\u062e\u0637\u0627 \u062f\u0631 \u062d\u0630\u0641 \u062a\u0627\u0631\u06cc\u062e\u0686\u0647", 0);
            snackbar.setAction("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", new PayloadClickListener(listener, 8, searchQuery));
            View layout = snackbar.getView();
            // The cast requires the snackbar view to carry FrameLayout params. A 76dp top margin
            // with TOP gravity moves the snackbar from its usual bottom edge to just below the
            // top.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(((SearchHistoryFragment) listener.fragment).getResources(), 76);
            params.gravity = Gravity.TOP;
            layout.setLayoutParams(params);
            snackbar.show();
        }
        else
        {
            DeleteHistoryCallback listener = (DeleteHistoryCallback) this.holder;
            this.dialog.dismiss();
            // Code 6 and false configure the callback. The dialog is dismissed before the request
            // is sent.
            AppConfig.getInstance().deleteHistory(searchQuery, new AudioSinkHolder(6, listener, searchQuery, false));
        }
    }
}
