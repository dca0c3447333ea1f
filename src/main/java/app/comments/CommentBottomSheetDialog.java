/*
 * Shows a bottom-sheet feedback form with five tappable stars, a comment box and an apply button,
 * and holds the state that the other classes in this package read and write. onCreateView finds
 * every required child view, builds the binding, hides the input area and wires a
 * RatingClickListener to each star and to the button. When the supplied comment already has a
 * positive rate, the stars, text and input area are filled in at once. Rating, comment and offer
 * live in public fields that RatingClickListener reads when submitting. The result runnables set
 * submitted and dismiss the dialog, and onDismiss passes that on to an optional listener.
 */
package app.comments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.databinding.FeedbackBinding;
import androidx.viewbinding.ViewBindings;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.R;
import ir.briralin.app.ui.views.ButtonView;

public final class CommentBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Must be assigned before the apply button is tapped. A positive rate prefills the form in
     * onCreateView, and a positive id makes a submit edit this comment instead of saving a new
     * one.
     */
    public Comment comment;
    public FeedbackBinding binding;
    /**
     * Stays 0 until a star is chosen or a saved rate is restored, then holds 1 to 5. It is sent as
     * the comment's rate on submit.
     */
    public int rating;
    /**
     * Optional. onDismiss calls it only when it is non-null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public Offer offer;
    /**
     * Set to true by a result runnable just before it calls dismiss(), and only when the request
     * succeeded.
     */
    public boolean submitted;

    /**
     * Shows the comment box, apply button and message that onCreateView hid, so it needs the
     * binding to exist. Ratings 1 to 3 get the first text and 4 or 5 the second: a rating of 3
     * takes the first branch and 4 takes the second.
     */
    public final void showRatingMessage() {
        this.binding.editComment.setVisibility(View.VISIBLE);
        this.binding.applyButton.setVisibility(View.VISIBLE);
        this.binding.tvRatingMessage.setVisibility(View.VISIBLE);
        if (this.rating <= 3) {
            this.binding.tvRatingMessage.setText("از این که تجربه ناخوشایندی داشته اید متاسفیم. لطفا با صرف چند دقیقه به ما توضیح دهید چگونه میتوانیم برنامه را بهبود دهیم.");
        } else {
            this.binding.tvRatingMessage.setText("خوشحالیم که تجربه خوبی داشته اید. لطفا با صرف چند دقیقه به ما توضیح دهید چگونه میتوانیم برنامه را بهبود دهیم.");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL. Setting the theme overlay here, in onCreate, means it
        // is in place before the dialog itself is created.
        setStyle(0, R.style.ThemeOverlay_App_BottomSheetDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment framework attaches
        // the returned view itself.
        View inflate = inflater.inflate(R.layout.bottom_dialog_feedback, container, false);
        // i is set to each ID just before that view is looked up. If a lookup fails, the exception
        // at the end can then name the exact view that was missing.
        int i = R.id.applyButton;
        ButtonView buttonView = (ButtonView) ViewBindings.findChildViewById(inflate, R.id.applyButton);
        if (buttonView != null) {
            i = R.id.edit_comment;
            AppCompatEditText editCommentTv = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.edit_comment);
            if (editCommentTv != null) {
                i = R.id.star_1;
                AppCompatImageView star_1 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.star_1);
                if (star_1 != null) {
                    i = R.id.star_2;
                    AppCompatImageView star_2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.star_2);
                    if (star_2 != null) {
                        i = R.id.star_3;
                        AppCompatImageView star_3 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.star_3);
                        if (star_3 != null) {
                            i = R.id.star_4;
                            AppCompatImageView star_4 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.star_4);
                            if (star_4 != null) {
                                i = R.id.star_5;
                                AppCompatImageView star_5 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.star_5);
                                if (star_5 != null) {
                                    i = R.id.stars;
                                    // The stars scroll view, textView2, textView3 and tv_title are
                                    // only checked for presence and are not kept in the binding.
                                    // Even so, removing them from the layout makes onCreateView
                                    // throw.
                                    if (((NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.stars)) != null) {
                                        i = R.id.textView2;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.textView2)) != null) {
                                            i = R.id.textView3;
                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.textView3)) != null) {
                                                i = R.id.tv_rating_message;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_rating_message);
                                                if (textView != null) {
                                                    i = R.id.tv_title;
                                                    if (ViewBindings.findChildViewById(inflate, R.id.tv_title) != null) {
                                                        // Built only once every lookup has succeeded, so
                                                        // each field of the binding is non-null.
                                                        this.binding = new FeedbackBinding((ConstraintLayout) inflate, buttonView, editCommentTv, star_1, star_2, star_3, star_4, star_5, textView);
                                                        // 8 is View.GONE. The input, message and apply
                                                        // button stay hidden until a star is chosen or a
                                                        // saved rating is restored.
                                                        editCommentTv.setVisibility(8);
                                                        this.binding.tvRatingMessage.setVisibility(8);
                                                        this.binding.applyButton.setVisibility(8);
                                                        this.binding.editComment.setOnTouchListener(new ParentTouchListener());
                                                        this.binding.editComment.setOnFocusChangeListener(new FocusListener(0, this));
                                                        // Modes 0 to 4 map to ratings 1 to 5. Mode 5 on the
                                                        // apply button falls into RatingClickListener's
                                                        // default branch, which submits.
                                                        this.binding.star1.setOnClickListener(new RatingClickListener(this, 0));
                                                        this.binding.star2.setOnClickListener(new RatingClickListener(this, 1));
                                                        this.binding.star3.setOnClickListener(new RatingClickListener(this, 2));
                                                        this.binding.star4.setOnClickListener(new RatingClickListener(this, 3));
                                                        this.binding.star5.setOnClickListener(new RatingClickListener(this, 4));
                                                        this.binding.applyButton.setOnClickListener(new RatingClickListener(this, 5));
                                                        Comment comment2 = this.comment;
                                                        // Restore a previously given rating
                                                        if (comment2 != null && comment2.getRate() > 0) {
                                                            int rate = comment2.getRate();
                                                            this.rating = rate;
                                                            this.binding.editComment.setText(comment2.getComment());
                                                            // Each star is lit when the rate reaches its
                                                            // position. For rate 3, stars 1 to 3 become yellow
                                                            // and stars 4 and 5 gray. Star 1 is always yellow
                                                            // here because rate is at least 1.
                                                            if (rate >= 1) {
                                                                this.binding.star1.setImageResource(R.drawable.ic_star_yellow);
                                                            } else {
                                                                this.binding.star1.setImageResource(R.drawable.ic_star_gray);
                                                            }
                                                            if (rate >= 2) {
                                                                this.binding.star2.setImageResource(R.drawable.ic_star_yellow);
                                                            } else {
                                                                this.binding.star2.setImageResource(R.drawable.ic_star_gray);
                                                            }
                                                            if (rate >= 3) {
                                                                this.binding.star3.setImageResource(R.drawable.ic_star_yellow);
                                                            } else {
                                                                this.binding.star3.setImageResource(R.drawable.ic_star_gray);
                                                            }
                                                            if (rate >= 4) {
                                                                this.binding.star4.setImageResource(R.drawable.ic_star_yellow);
                                                            } else {
                                                                this.binding.star4.setImageResource(R.drawable.ic_star_gray);
                                                            }
                                                            if (rate >= 5) {
                                                                this.binding.star5.setImageResource(R.drawable.ic_star_yellow);
                                                            } else {
                                                                this.binding.star5.setImageResource(R.drawable.ic_star_gray);
                                                            }
                                                            // Reveals the input area so the restored text and
                                                            // its matching message are visible without tapping a
                                                            // star.
                                                            showRatingMessage();
                                                        }
                                                        return this.binding.root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. i still holds that view's ID, which is turned
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass has handled the dismissal, and receives the same dialog
        // instance.
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
