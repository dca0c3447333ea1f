/*
 * Applies the outcome of a comment request to the dialog stored as the holder's target. The holder
 * type is the same one RatingClickListener registers on the edit-comment future. Success stops the
 * button's progress, marks the dialog as submitted and dismisses it. Failure stops the progress
 * and keeps the dialog open with an error snackbar.
 */
package app.comments;

import app.callbacks.DeviceSecurityUtils;
import app.login.handlers.CompatHolder;

public final class EditCommentResultRunnable implements Runnable {
    public final int resultType;
    public final CompatHolder callback;

    public EditCommentResultRunnable(CompatHolder compatHolder, int resultType) {
        this.resultType = resultType;
        this.callback = compatHolder;
    }

    @Override
    public final void run() {
        // 0: the request succeeded; anything else: it failed
        switch (resultType) {
            case 0:
                // Assumes the holder's target is a CommentBottomSheetDialog. Any other type throws
                // ClassCastException here.
                CommentBottomSheetDialog dialog = (CommentBottomSheetDialog) callback.target;
                dialog.binding.applyButton.setProgressMode(false);
                dialog.submitted = true;
                dialog.dismiss();
                return;
            default:
                CommentBottomSheetDialog dialog2 = (CommentBottomSheetDialog) callback.target;
                // The dialog stays open and submitted stays unchanged, so the user can tap apply
                // again.
                dialog2.binding.applyButton.setProgressMode(false);
                DeviceSecurityUtils.showRtlSnackbar(dialog2.binding.root, "خطا در ثبت نظر", -1).show();
                return;
        }
    }
}
