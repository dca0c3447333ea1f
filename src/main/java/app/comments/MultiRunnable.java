package app.comments;

import android.view.View;

import app.login.handlers.RunnableScheduler;
import ir.zennovik.appsansdk_script.jsClasses.Console;
import ir.briralin.app.ui.views.BottomNav;

/**
 * One runnable shared by several callers; type picks how target is cast and what position means.
 * R8 also merged in library internals (androidx.core's CAM colour matrices, type 2; media3 audio
 * focus and a side sheet, types 3 and 4) that have no project use; they are left out.
 */
public final class MultiRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int position;

    public MultiRunnable(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommentsSheetFragment commentsSheetFragment = (CommentsSheetFragment) ((RunnableScheduler) this.target).target;
                commentsSheetFragment.binding.moreCommentsText.setClickable(true);
                commentsSheetFragment.binding.moreCommentsText.setText("\u0646\u0645\u0627\u06cc\u0634 \u0646\u0638\u0631\u0627\u062a \u0628\u06cc\u0634\u062a\u0631");
                // When the returned id equals lastCommentId, no further page is expected and the
                // more-comments link is hidden.
                if (this.position == commentsSheetFragment.lastCommentId) {
                    commentsSheetFragment.binding.moreCommentsText.setVisibility(8);
                    return;
                }
                return;
            case 1:
                Console.logWithLevel(this.position, (String) this.target);
                return;
            default:
                ((View) ((BottomNav) this.target).binding.indicator).setX(this.position);
                return;
        }
    }
}
