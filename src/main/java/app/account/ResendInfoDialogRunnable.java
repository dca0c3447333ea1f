/*
 * Shows one of two message dialogs over the EditProfileFragment held by a RunnableScheduler.
 * Action 0 shows the success text with a themed builder, and any other action shows the error text
 * with the default theme. Both paths inflate the same layout and set its message. Each wires the
 * layout's button to dismiss through AlertDismissListener and sets a window background when a
 * window exists.
 */
package app.account;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.login.handlers.RunnableScheduler;

public final class ResendInfoDialogRunnable implements Runnable {
    public final int action;
    public final RunnableScheduler owner;

    public ResendInfoDialogRunnable(RunnableScheduler scheduler, int action) {
        this.action = action;
        this.owner = scheduler;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                RunnableScheduler successOwner = this.owner;
                successOwner.getClass();
                // The scheduler's fragment must be an EditProfileFragment, or this cast throws
                // ClassCastException.
                EditProfileFragment successFragment = (EditProfileFragment)successOwner.fragment;
                // The second argument is a theme resource, and only the success path passes one.
                AlertDialog.Builder successBuilder = new AlertDialog.Builder(successFragment.getContext(), 2132083042);
                View successView = LayoutInflater.from(successFragment.getContext()).inflate(2131558501, null);
                // The view is inflated with no parent because the dialog takes it through setView.
                successBuilder.setView(successView);
                ((TextView)successView.findViewById(2131362099)).setText("درخواست فراخوانی مجدد اطلاعات از ثبت احوال جهت بررسی ارسال گردید.");
                AlertDialog successDialog = successBuilder.create();
                // The dismiss listener needs the finished dialog, so it can only be attached after
                // create.
                successView.findViewById(2131361970).setOnClickListener(new AlertDismissListener(successDialog, 0));
                // The null check guards only the background call, and show runs either way.
                if (successDialog.getWindow() != null) {
                    successDialog.getWindow().setBackgroundDrawableResource(2131230949);
                }

                successDialog.show();
                break;
            default:
                RunnableScheduler errorOwner = this.owner;
                errorOwner.getClass();
                // As on the success path, a fragment of another type throws ClassCastException
                // here.
                EditProfileFragment errorFragment = (EditProfileFragment)errorOwner.fragment;
                AlertDialog.Builder errorBuilder = new AlertDialog.Builder(errorFragment.getContext());
                View errorView = LayoutInflater.from(errorFragment.getContext()).inflate(2131558501, null);
                errorBuilder.setView(errorView);
                ((TextView)errorView.findViewById(2131362099)).setText("درخواست فراخوانی مجدد اطلاعات از ثبت احوال با خطا مواجه شد. لطفاً دوباره تلاش کنید.");
                AlertDialog errorDialog = errorBuilder.create();
                errorView.findViewById(2131361970).setOnClickListener(new AlertDismissListener(errorDialog, 1));
                if (errorDialog.getWindow() != null) {
                    errorDialog.getWindow().setBackgroundDrawableResource(2131230949);
                }

                errorDialog.show();
        }

    }
}
