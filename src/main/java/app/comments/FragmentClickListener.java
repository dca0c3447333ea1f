/*
 * Handles clicks for buttons on a CommentsSheetFragment, which it reaches as the target of the
 * TargetCallback passed in. The action code picks one operation: launch the offer's mini app and
 * close the sheet, toggle the offer's registration, re-click the open button, open a bug report
 * sheet, or reload comments. Every case casts holder.target, so the callback must wrap that
 * fragment type.
 */
package app.comments;

import android.view.View;

import app.callbacks.MiniAppLauncher;
import app.login.handlers.TargetCallback;
import app.remote.AppConfig;

import feedback.BugReportSheet;

import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver;

import ir.zennovik.crm.intr.Offer;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final TargetCallback holder;

    public FragmentClickListener(TargetCallback fragmentHolder, int i) {
        this.action = i;
        this.holder = fragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        TargetCallback fragmentHolder;
        CommentsSheetFragment commentsSheetFragment;
        switch (this.action) {
            case 0:
                commentsSheetFragment = (CommentsSheetFragment) this.holder.target;
                // The launch Completable is subscribed with an observer that ignores its outcome,
                // and dismiss runs as soon as subscribe returns.
                MiniAppLauncher.createLaunchCompletable(commentsSheetFragment.offer, commentsSheetFragment.getActivity(), null).subscribe(new EmptyCompletableObserver());
                commentsSheetFragment.dismiss();
                return;
            case 1:
                fragmentHolder = this.holder;
                commentsSheetFragment = (CommentsSheetFragment) fragmentHolder.target;
                // Toggles registration: an unregistered offer is registered by its offer id, and a
                // registered one is deleted by its mini app id. Both callbacks receive the same
                // holder.
                if (!commentsSheetFragment.offer.getIsRegistered()) {
                    AppConfig.getInstance().registerMiniApp(commentsSheetFragment.offer.getId(), new RegisterCallback(fragmentHolder));
                    return;
                } else {
                    AppConfig.getInstance().deleteMiniApp(commentsSheetFragment.offer.getMiniAppId(), new RemoveCallback(fragmentHolder));
                    return;
                }
            // Clicks the sheet's open button so its own listener does the work.
            case 2:
                ((CommentsSheetFragment) this.holder.target).binding.openButton.performClick();
                return;
            case 3:
                TargetCallback fragmentHolder2 = this.holder;
                CommentsSheetFragment commentsSheetFragment2 = (CommentsSheetFragment) fragmentHolder2.target;
                Offer offer = commentsSheetFragment2.offer;
                BugReportSheet bugReportSheet = new BugReportSheet();
                // Each bug sheet starts unsubmitted; the dismiss dispatcher (code 0) is given both
                // the holder and this bug sheet.
                bugReportSheet.submitted = false;
                bugReportSheet.offer = offer;
                bugReportSheet.dismissListener = new DismissDispatcher((Object) fragmentHolder2, 0, (Object) bugReportSheet);
                bugReportSheet.show(commentsSheetFragment2.getParentFragmentManager(), "bug");
                return;
            default:
                // Any other action code reloads comments through the fragment's static helper.
                CommentsSheetFragment.loadComments((CommentsSheetFragment) this.holder.target);
                return;
        }
    }
}
