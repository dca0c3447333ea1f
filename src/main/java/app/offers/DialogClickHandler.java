/*
 * Handles a click from the search-history screen in one of two ways fixed at construction. Action
 * 0 opens a yes/no dialog whose yes button hands off to a confirm listener for the fragment. Any
 * other action acts as a back press on the host activity.
 */
package app.offers;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.account.ConfirmDialogClickListener;
import app.account.DismissDialogListener;

import ir.briralin.app.activities.MainActivity;

public class DialogClickHandler implements View.OnClickListener
{
    public final SearchHistoryFragment presenter;
    public final int action;
    public DialogClickHandler(SearchHistoryFragment presenter, int action)
    {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        // Any action other than 0 casts the activity to MainActivity, so the fragment must be
        // hosted there.
        if(action==0)
        {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(presenter.getActivity());
            builder.setTitle("\u062a\u0648\u062c\u0647");
            builder.setMessage("\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0630\u0641 \u062a\u0645\u0627\u0645\u06cc \u062c\u0633\u062a\u062c\u0648\u0647\u0627 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");
            // Code 2 picks the listeners' behaviour for this dialog. The negative button only gets
            // a dismiss listener.
            builder.setPositiveButton("\u0628\u0644\u0647", new ConfirmDialogClickListener(2, presenter));
            builder.setNegativeButton("\u062e\u06cc\u0631", new DismissDialogListener(2));
            Dialog dialog = builder.create();
            // The window exists only after create(). The layout direction is set before show() so
            // the dialog first appears right-to-left.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.show();
        }
        else
            ((MainActivity) presenter.getActivity()).onBackPressed();
    }
}
