/*
 * A Guava FutureCallback whose onSuccess and onFailure each create a main-thread Handler and post
 * the follow-up work chosen by kind. The four target aliases are set from one argument in the
 * constructor and never differ. The static holders are reached through getInstance, which
 * delegates to LineSink, and through getEmptyInstance, which lazily builds one instance of kind -1
 * under the class lock.
 */
package app.login.handlers;

import android.os.Handler;
import android.os.Looper;

import app.account.ResendInfoDialogRunnable;
import app.comments.CommentItem;
import app.comments.CommentsSheetFragment;
import app.comments.MultiRunnable;
import app.dispatch2.NationalCodeView;
import app.dispatch2.RunnableDispatcher;
import app.color.DispatchTask;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.GetCommentsResponse;
import ir.zennovik.crm.intr.Offer;

import java.util.HashMap;

import providers.LineSink;

/**
 * One class for several roles. Two process-wide holders: getInstance(), AppConfig's user service
 * holder, keeps its service reference in payload and the access token that mini-app HTTP requests
 * send; getEmptyInstance() keeps in payload the SSO token handed to mini-apps. As a future
 * callback, kind picks the branch and the type of target: 1 a page of comments for a
 * CommentsSheetFragment, 3 a profile refresh for an EditProfileFragment, 13 a mobile change from a
 * NationalCodeView, 17 an offer opened from the home fragment. target is also read as fragment,
 * view and host by the callers of those kinds; the three name the same object.
 */
public final class RunnableScheduler implements FutureCallback {
    public static RunnableScheduler instance;
    private static RunnableScheduler emptyInstance;
    public final int kind;
    public final Object target;
    public final Object fragment;
    public final Object view;
    public final Object host;
    public Object payload;
    /**
     * The token starts as an empty string rather than null, so readers can use it before any token
     * is stored.
     */
    public Object accessToken = "";
    public Object handler;

    public RunnableScheduler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.fragment = target;
        this.view = target;
        this.host = target;
    }

    /**
     * A scheduler that runs its delayed work on the given handler.
     */
    public RunnableScheduler(Handler handler) {
        // Kind -1 matches no case, so such an instance used as a callback falls into the default
        // branches.
        this(-1, null);
        this.handler = handler;
    }

    /**
     * The user service holder, which also keeps the access token.
     */
    public static RunnableScheduler getInstance() {
        return LineSink.userServiceHolder();
    }

    public static synchronized RunnableScheduler getEmptyInstance() {
        // synchronized makes the lazy creation happen once, even when threads race on the first
        // call.
        if (emptyInstance == null) {
            emptyInstance = new RunnableScheduler(-1, null);
        }
        return emptyInstance;
    }

    @Override
    public void onSuccess(Object result) {
        Handler main = new Handler(Looper.getMainLooper());
        switch (kind) {
            case 1: {
                CommentsSheetFragment sheet = (CommentsSheetFragment) target;
                // The id from before this page is kept so that MultiRunnable can compare it with
                // lastCommentId after the loop.
                int previous = sheet.lastCommentId;
                for (Comment comment : ((GetCommentsResponse) result).getCommentsList()) {
                    // The user's own comment is shown apart, so it is left out of the page.
                    if (sheet.userComment == null || sheet.userComment.getId() != comment.getId()) {
                        sheet.comments.addAll(CommentItem.buildItems(comment));
                    }
                    // The id advances on every comment, including a skipped own comment, so ids
                    // 40, 41 and 42 leave 42; the int cast keeps only the low 32 bits of a long
                    // id.
                    sheet.lastCommentId = (int) comment.getId();
                }
                CommentsSheetFragment.postUpdate(sheet);
                // An empty page leaves lastCommentId unchanged, which hides the "more" link.
                main.post(new MultiRunnable(previous, 0, this));
                break;
            }
            case 3:
                main.post(new ResendInfoDialogRunnable(this, 0));
                break;
            case 13: {
                NationalCodeView form = (NationalCodeView) target;
                HashMap map = new HashMap();
                // The values are read from the form's inputs when the reply arrives, not when the
                // request was sent.
                map.put("mobile", form.phoneInput.getText().toString());
                map.put("username", form.codeInput.getText().toString());
                // Progress is switched off before the listener gets the map, so the button is idle
                // whatever the next step does.
                main.post(() -> {
                    form.submitButton.setProgressMode(false);
                    form.listener.onResult(map);
                });
                break;
            }
            default:
                // Every kind other than 1, 3 and 13 lands here and has its result cast to Offer;
                // kind 17 is the offer case.
                main.post(new RunnableDispatcher(this, 10, (Offer) result));
                break;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Handler main = new Handler(Looper.getMainLooper());
        switch (kind) {
            case 1:
                // -1 is never a comment id, so the "more" link stays shown for another try.
                main.post(new MultiRunnable(-1, 0, this));
                break;
            case 3:
                main.post(new ResendInfoDialogRunnable(this, 1));
                break;
            case 13:
                // Kind 13's failure carries the throwable on to DispatchTask kind 24 instead of
                // printing it.
                main.post(new DispatchTask(this, 24, t));
                break;
            default:
                // Other kinds, including 17, only print the failure and post nothing.
                t.printStackTrace();
                break;
        }
    }
}
