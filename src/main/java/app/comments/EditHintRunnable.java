/*
 * Updates the comment sheet for a MultiCallback whose target is the CommentsSheetFragment: type 0
 * sets one fixed hint and shows userCommentsList, and any other type sets a different fixed hint
 * and hides that list.
 */
package app.comments;

import app.login.handlers.MultiCallback;

public final class EditHintRunnable implements Runnable {
    public final int type;
    public final MultiCallback owner;

    public EditHintRunnable(MultiCallback multiCallback, int i) {
        this.type = i;
        this.owner = multiCallback;
    }

    @Override
    public final void run() {
        // The fragment's binding must already exist, because neither branch checks it for null, so
        // this runnable may only run after onCreateView.
        switch (this.type) {
            case 0:
                CommentsSheetFragment commentsSheetFragment = (CommentsSheetFragment) this.owner.target;
                commentsSheetFragment.binding.commentHint.setText("\u0646\u0638\u0631\u062a\u0627\u0646 \u0631\u0627 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0646\u06cc\u062f...");
                commentsSheetFragment.binding.userCommentsList.setVisibility(0);
                return;
            default:
                CommentsSheetFragment commentsSheetFragment2 = (CommentsSheetFragment) this.owner.target;
                commentsSheetFragment2.binding.commentHint.setText("\u0646\u0638\u0631\u062a\u0627\u0646 \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f...");
                commentsSheetFragment2.binding.userCommentsList.setVisibility(8);
                return;
        }
    }
}
