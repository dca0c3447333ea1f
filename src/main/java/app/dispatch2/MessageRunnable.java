/*
 * Runs in one of two roles chosen by kind. Kind 0 schedules a new kind-1 instance on the main
 * looper, so it may be run from any thread. Kind 1 shows a right-to-left snackbar with a fixed
 * Persian message on the owner's view.
 */
package app.dispatch2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.DeviceSecurityUtils;

public final class MessageRunnable implements Runnable {
    public final int kind;
    public final NationalCodeForm owner;

    public MessageRunnable(NationalCodeForm owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Re-posts the message variant onto the main thread.
                NationalCodeForm nationalCodeForm = owner;
                nationalCodeForm.getClass();
                // A new kind-1 instance is posted rather than this one, because reposting a kind-0
                // instance would only schedule itself again and never show the snackbar.
                new Handler(Looper.getMainLooper()).post(new MessageRunnable(nationalCodeForm, 1));
                return;
            default:
                DeviceSecurityUtils.showRtlSnackbar(owner.view, "اثر انگشت شناسایی نشد.", 0).show();
                return;
        }
    }
}
