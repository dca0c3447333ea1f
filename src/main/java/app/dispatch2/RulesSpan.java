/*
 * A clickable text span that opens a PrivacyPolicyDialogFragment tagged "rules" through the
 * owner's activity, and draws its text bold, without underline, in a fixed colour. Kind selects
 * how the owner is cast to reach a fragment manager: 0 uses a LoginOTPEntryViewHolder's activity,
 * 1 a RegisterForm's host, and any other kind a NationalCodeForm's host. The owner's actual class
 * must match its kind, or the cast throws ClassCastException on click.
 */
package app.dispatch2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

public final class RulesSpan extends ClickableSpan {
    public final int kind;
    public final BaseView owner;

    public RulesSpan(BaseView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                new PrivacyPolicyDialogFragment().show(((LoginOTPEntryViewHolder) owner).activity.getSupportFragmentManager(), "rules");
                return;
            case 1:
                new PrivacyPolicyDialogFragment().show(((RegisterForm) owner).host.getSupportFragmentManager(), "rules");
                return;
            default:
                new PrivacyPolicyDialogFragment().show(((NationalCodeForm) owner).host.getSupportFragmentManager(), "rules");
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // All branches style the text the same way. super runs first so the defaults ClickableSpan
        // sets, link colour and underline, are applied before being overridden.
        switch (kind) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                textPaint.setColor(Color.parseColor("#0164BC"));
                return;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                textPaint.setColor(Color.parseColor("#0164BC"));
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                textPaint.setColor(Color.parseColor("#0164BC"));
                return;
        }
    }
}
