/*
 * Runs on the main thread for a RegisterCallback: type 0 shows an RTL snackbar on the fragment's
 * coordinator with a fixed error text, and any other type switches the favourite icon and label to
 * their second state.
 */
package app.comments;

import app.callbacks.DeviceSecurityUtils;
import app.login.handlers.TargetCallback;

public final class RelationErrorRunnable implements Runnable {
    public final int type;
    public final RegisterCallback owner;

    public RelationErrorRunnable(RegisterCallback registerCallback, int i) {
        this.type = i;
        this.owner = registerCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DeviceSecurityUtils.showRtlSnackbar(((CommentsSheetFragment) this.owner.owner.target).binding.coordinator,
                        "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0636\u0627\u0641\u0647 \u06a9\u0631\u062f\u0646 \u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627",
                        -1).show();
                return;
            default:
                // Both branches reach the fragment through owner.owner.target, so that
                // TargetCallback must have been built with a CommentsSheetFragment as its target;
                // unlike RemoveRelationRunnable, this branch leaves the offer field unchanged.
                TargetCallback targetCallback = this.owner.owner;
                ((CommentsSheetFragment) targetCallback.target).binding.favoriteIcon.setImageResource(2131231105);
                ((CommentsSheetFragment) targetCallback.target).binding.favoriteText
                        .setText("\u062d\u0630\u0641 \u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627");
                return;
        }
    }
}
