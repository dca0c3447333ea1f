/*
 * Click listener that ignores both the clicked view and its kind and finishes the activity it was
 * built with.
 */
package phone;

import android.view.View;

import ir.briralin.app.activities.changePhone.ChangePhoneActivity;

/**
 * The change-phone screen's two image buttons: kind 0 "more", kind 1 "back". Both leave the
 * screen without a result.
 */
public final class PhoneClickListener implements View.OnClickListener {

    public final ChangePhoneActivity activity;
    public final int kind;

    public PhoneClickListener(ChangePhoneActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // finish without setResult leaves the caller's result as RESULT_CANCELED.
        activity.finish();
    }
}
