/*
 * Runnables posted to update login screens on the main thread; run picks the update by kind and
 * casts owner to the type that kind expects, so pairing a kind with the wrong owner throws a
 * ClassCastException.
 */
package app.dispatch2;

import app.login.handlers.CompatHolder;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import pinview.PinInputView;

/**
 * Login screen updates posted to the main thread; kind selects the update. Kind 16 (MyPinView, a
 * change of the OTP digits; owner is the OTP screen's pin listener): the submit button is enabled
 * only while every digit is entered.
 */
public final class LoginViewRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public LoginViewRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                // Kind 19 (BannerClickListener kind 2, owner is the national-code form): the code
                // was sent, so the form's submit button shows progress until the reply.
                ((NationalCodeForm) owner).submitButton.setProgressMode(true);
                return;
            case 20:
                // Kind 20 (ResultDispatcher of that national-code request, owner is the dispatcher):
                // the reply came back, so the form's submit button stops its progress.
                ((NationalCodeForm) ((app.banner.BannerClickListener) ((app.login.handlers.ResultDispatcher) owner).pool).owner).submitButton.setProgressMode(false);
                return;
            case 16:
            // Any kind other than 19 and 20 takes this branch, so default behaves as kind 16.
            default:
                // The OTP view holder is reached through the CompatHolder's target, which must be
                // a LoginOTPEntryViewHolder.
                LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder) ((CompatHolder) owner).target;
                // Only a full entry passes: with a PIN_COUNT of, say, 5, four digits keep the
                // button disabled, the fifth enables it, and deleting one disables it again.
                holder.submitButton.setEnabled(holder.pinView.getValue().length() == PinInputView.PIN_COUNT);
                return;
        }
    }
}
