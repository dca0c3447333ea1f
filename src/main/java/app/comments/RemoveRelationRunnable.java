/*
 * On the main thread, applies a removal result to the CommentsSheetFragment reached through
 * RemoveCallback's TargetCallback. Type 0 shows a confirmation snackbar, resets the favourite icon
 * and label and marks the offer as not registered, while any other type only shows an error
 * snackbar.
 */
package app.comments;

import app.callbacks.DeviceSecurityUtils;
import app.login.handlers.TargetCallback;

public final class RemoveRelationRunnable implements Runnable {
    public final int type;
    public final RemoveCallback owner;

    public RemoveRelationRunnable(RemoveCallback removeCallback, int i) {
        this.type = i;
        this.owner = removeCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TargetCallback targetCallback = this.owner.owner;
                DeviceSecurityUtils.showRtlSnackbar(((CommentsSheetFragment) targetCallback.target).binding.coordinator,
                        "\u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u0634\u062f",
                        -1).show();
                CommentsSheetFragment commentsSheetFragment = (CommentsSheetFragment) targetCallback.target;
                commentsSheetFragment.binding.favoriteIcon.setImageResource(2131231104);
                commentsSheetFragment.binding.favoriteText.setText("\u0627\u0636\u0627\u0641\u0647 \u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627");
                // The field is replaced by an offer rebuilt through toBuilder, so later reads of
                // this field see isRegistered false; the arguments bundle is not updated, so
                // onCreateView on a recreated view reads the earlier offer again.
                commentsSheetFragment.offer = commentsSheetFragment.offer.toBuilder().setIsRegistered(false).build();
                return;
            default:
                // Shows the same fixed text as RelationErrorRunnable type 0 and leaves the icon,
                // the label and the offer as they were.
                DeviceSecurityUtils.showRtlSnackbar(((CommentsSheetFragment) this.owner.owner.target).binding.coordinator,
                        "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0636\u0627\u0641\u0647 \u06a9\u0631\u062f\u0646 \u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627",
                        -1).show();
                return;
        }
    }
}
