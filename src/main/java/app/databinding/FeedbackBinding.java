/*
 * Holds the feedback sheet's views as final fields set once by the constructor, so a caller looks
 * each view up a single time and then reaches it through the binding; getRoot hands the top layout
 * back as a plain View for the dialog to show.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.briralin.app.ui.views.ButtonView;

/**
 * The views of the rating and comment sheet (layout bottom_dialog_feedback), in the order
 * CommentBottomSheetDialog finds them.
 */
public final class FeedbackBinding {
    public final ConstraintLayout root;
    public final ButtonView applyButton;
    public final AppCompatEditText editComment;
    public final AppCompatImageView star1;
    public final AppCompatImageView star2;
    public final AppCompatImageView star3;
    public final AppCompatImageView star4;
    public final AppCompatImageView star5;
    public final TextView tvRatingMessage;

    /**
     * The constructor stores each argument as given, with no null checks, so each field is only as
     * present as the view the caller found.
     */
    public FeedbackBinding(ConstraintLayout root, ButtonView applyButton, AppCompatEditText editComment,
            AppCompatImageView star1, AppCompatImageView star2, AppCompatImageView star3, AppCompatImageView star4,
            AppCompatImageView star5, TextView tvRatingMessage) {
        this.root = root;
        this.applyButton = applyButton;
        this.editComment = editComment;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.tvRatingMessage = tvRatingMessage;
    }

    public View getRoot() {
        return root;
    }
}
