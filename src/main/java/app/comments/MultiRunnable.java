package app.comments;

import android.view.View;

import androidx.media3.exoplayer.A_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.color.ColorMatrices;
import app.login.handlers.RunnableScheduler;
import app.tasks.UrlBuilder;
import ir.zennovik.appsansdk_script.jsClasses.Console;
import ir.briralin.app.ui.views.BottomNav;

/**
 * One runnable shared by several callers; type picks how target is cast and what position means.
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
            case 2:
                ((ColorMatrices) this.target).apply(this.position);
                return;
            case 3:
                // audio focus change: -3/-2 transient loss, -1 loss, 1 gain
                androidx.media3.exoplayer.c_2 focusManager = ((androidx.media3.exoplayer.b_2) this.target).b;
                int i = this.position;
                // -3 sets state 4 without telling the player; -2 tells it 0 and sets state 3; -1
                // tells it -1, calls a() and sets state 1; 1 sets state 2 and tells it 1.
                if (i != -3 && i != -2) {
                    if (i != -1) {
                        if (i != 1) {
                            UrlBuilder.warn("Unknown focus change type: ", i, "AudioFocusManager");
                        } else {
                            focusManager.b(2);
                            androidx.media3.exoplayer.x listenerWrapper = focusManager.c;
                            if (listenerWrapper != null) {
                                A_2 player = listenerWrapper.a;
                                player.n0(1, 1, player.V());
                            }
                        }
                    } else {
                        androidx.media3.exoplayer.x listenerWrapper = focusManager.c;
                        if (listenerWrapper != null) {
                            A_2 player = listenerWrapper.a;
                            player.n0(-1, 2, player.V());
                        }
                        focusManager.a();
                        focusManager.b(1);
                    }
                } else if (i != -2) {
                    focusManager.b(4);
                } else {
                    androidx.media3.exoplayer.x listenerWrapper = focusManager.c;
                    if (listenerWrapper != null) {
                        A_2 player = listenerWrapper.a;
                        player.n0(0, 1, player.V());
                    }
                    focusManager.b(3);
                }
                return;
            case 4:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // The referenced view may be gone, in which case nothing is moved.
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.i(view, this.position, false);
                    return;
                }
                return;
            default:
                ((View) ((BottomNav) this.target).binding.indicator).setX(this.position);
                return;
        }
    }
}
