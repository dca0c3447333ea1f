package app.login.handlers;

import android.os.Handler;
import android.os.Looper;

import app.comments.CommentsSheetFragment;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.crm.intr.Offer;

/**
 * Owner of the callbacks of a comments sheet's favourite button (RegisterCallback,
 * RemoveCallback); target is the sheet. As the callback of the offer's status (kind 1), the
 * fresh offer replaces the sheet's copy and the button shows the action a tap will perform:
 * add when the offer is not registered, remove when it is.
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
        CommentsSheetFragment sheet = (CommentsSheetFragment) target;
        new Handler(Looper.getMainLooper()).post(() -> {
            sheet.offer = offer;
            if (!offer.getIsRegistered()) {
                sheet.binding.favoriteIcon.setImageResource(2131231104);
                sheet.binding.favoriteText.setText("\u0627\u0636\u0627\u0641\u0647 \u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627");
            } else {
                sheet.binding.favoriteIcon.setImageResource(2131231105);
                sheet.binding.favoriteText.setText("\u062d\u0630\u0641 \u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627");
            }
        });
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
    }
}
