/*
 * Redraws every row of one of a comments sheet's two adapters. Action 0 refreshes the user-comment
 * adapter and any other value refreshes the main comment adapter. It touches RecyclerView
 * adapters, so it must run on the main thread.
 */
package app.comments;

public final class NotifyAdaptersRunnable implements Runnable {
    public final int action;
    public final CommentsSheetFragment fragment;

    public NotifyAdaptersRunnable(CommentsSheetFragment commentsSheetFragment, int i) {
        this.action = i;
        this.fragment = commentsSheetFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.userCommentAdapter.notifyDataSetChanged();
                return;
            default:
                CommentsSheetFragment commentsSheetFragment = this.fragment;
                commentsSheetFragment.commentAdapter.notifyDataSetChanged();
                return;
        }
    }
}
