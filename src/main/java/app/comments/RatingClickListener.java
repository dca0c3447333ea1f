/*
 * Handles clicks inside the comment dialog, with one instance per star and one for the apply
 * button. A star click repaints all five stars, stores the rating on the dialog and reveals the
 * comment input through showRatingMessage. The apply click starts the button's progress state and
 * sends an asynchronous request with the dialog's rating and current text. It edits the existing
 * comment when its id is positive and saves a new one otherwise. Completion goes to a callback
 * object that wraps the dialog.
 */
package app.comments;

import android.view.View;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import app.login.handlers.CompatHolder;
import app.login.handlers.MultiCallback2;
import services.ApiClientHolder;
import app.remote.ApiClient;
import app.remote.AppConfig;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.R;

// Modes 0-4 pick a rating of 1-5 stars; any other mode submits the comment.
public final class RatingClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Modes 0 to 4 choose a star, and the dialog passes 5 for its apply
     * button.
     */
    public final int mode;
    public final CommentBottomSheetDialog fragment;

    public RatingClickListener(CommentBottomSheetDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Every star case sets all five images, so a lower choice after a higher one turns the
        // extra stars gray. For example, tapping star 5 and then star 2 leaves stars 3 to 5 gray
        // and the rating at 2.
        switch (mode) {
            case 0:
                CommentBottomSheetDialog commentBottomSheetDialog = this.fragment;
                commentBottomSheetDialog.binding.star1.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog.binding.star2.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog.binding.star3.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog.binding.star4.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog.binding.star5.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog.rating = 1;
                commentBottomSheetDialog.showRatingMessage();
                return;
            case 1:
                CommentBottomSheetDialog commentBottomSheetDialog2 = this.fragment;
                commentBottomSheetDialog2.binding.star1.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog2.binding.star2.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog2.binding.star3.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog2.binding.star4.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog2.binding.star5.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog2.rating = 2;
                commentBottomSheetDialog2.showRatingMessage();
                return;
            case 2:
                CommentBottomSheetDialog commentBottomSheetDialog3 = this.fragment;
                commentBottomSheetDialog3.binding.star1.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog3.binding.star2.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog3.binding.star3.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog3.binding.star4.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog3.binding.star5.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog3.rating = 3;
                commentBottomSheetDialog3.showRatingMessage();
                return;
            case 3:
                CommentBottomSheetDialog commentBottomSheetDialog4 = this.fragment;
                commentBottomSheetDialog4.binding.star1.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog4.binding.star2.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog4.binding.star3.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog4.binding.star4.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog4.binding.star5.setImageResource(R.drawable.ic_star_gray);
                commentBottomSheetDialog4.rating = 4;
                commentBottomSheetDialog4.showRatingMessage();
                return;
            case 4:
                CommentBottomSheetDialog commentBottomSheetDialog5 = this.fragment;
                commentBottomSheetDialog5.binding.star1.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog5.binding.star2.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog5.binding.star3.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog5.binding.star4.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog5.binding.star5.setImageResource(R.drawable.ic_star_yellow);
                commentBottomSheetDialog5.rating = 5;
                commentBottomSheetDialog5.showRatingMessage();
                return;
            default:
                CommentBottomSheetDialog commentBottomSheetDialog6 = this.fragment;
                // The progress state is cleared only when a request outcome is applied back to the
                // dialog.
                commentBottomSheetDialog6.binding.applyButton.setProgressMode(true);
                // Both comment and offer are read here without null checks, so the dialog must
                // have both assigned before this button is used.
                Comment comment = commentBottomSheetDialog6.comment;
                long commentId = comment.getId();
                Offer offer = commentBottomSheetDialog6.offer;
                // An existing comment is edited, otherwise a new one is saved
                if (commentId > 0L) {
                    AppConfig appConfig = AppConfig.getInstance();
                    int id = (int) comment.getId();
                    String miniAppName = offer.getMiniAppName();
                    int rate = commentBottomSheetDialog6.rating;
                    String text = commentBottomSheetDialog6.binding.editComment.getText().toString();
                    // Wraps the dialog so the request's completion can reach its binding and
                    // state.
                    CompatHolder compatHolder = new CompatHolder(1, commentBottomSheetDialog6);
                    ((ApiClientHolder) appConfig.settingsStore.getPayload()).getClass();
                    ApiClient apiClient = ApiClient.getInstance();
                    // Sends the current rating and the box's text as they are at tap time, and an
                    // empty text is sent unchanged. The username is always sent as an empty
                    // string.
                    ListenableFuture<Empty> future = ApiClient.getInstance().commentService.editComment(Comment.newBuilder().setId(id).setMiniAppName(miniAppName).setUsername("").setRate(rate).setComment(text).build());
                    apiClient.getClass();
                    // directExecutor runs the callback on whichever thread completes the future,
                    // not necessarily the main thread.
                    Futures.addCallback(future, compatHolder, MoreExecutors.directExecutor());
                    return;
                }
                AppConfig appConfig2 = AppConfig.getInstance();
                String miniAppName2 = offer.getMiniAppName();
                int rate2 = commentBottomSheetDialog6.rating;
                String text2 = commentBottomSheetDialog6.binding.editComment.getText().toString();
                // The save path uses a different callback type from the edit path, but it also
                // wraps the dialog.
                MultiCallback2 multiCallback2 = new MultiCallback2(1, commentBottomSheetDialog6);
                ((ApiClientHolder) appConfig2.settingsStore.getPayload()).getClass();
                ApiClient apiClient2 = ApiClient.getInstance();
                // Id 0 is sent for a new comment, and the rest of the request matches the edit
                // path.
                ListenableFuture<Empty> future2 = ApiClient.getInstance().commentService.saveComment(Comment.newBuilder().setId(0).setMiniAppName(miniAppName2).setUsername("").setRate(rate2).setComment(text2).build());
                apiClient2.getClass();
                Futures.addCallback(future2, multiCallback2, MoreExecutors.directExecutor());
                return;
        }
    }
}
