/*
 * Holds the sheet's views as final fields that are set once in the constructor, so a binding
 * always belongs to a single inflated layout; a new inflation needs a new binding. The constructor
 * takes its 24 views by position, and many neighbouring parameters share a type, such as the seven
 * TextViews at the end. Swapping two of them still compiles and only shows up as the wrong view
 * being updated.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import app.login.handlers.CompatHolder;
import ir.briralin.app.ui.views.ButtonView;

/**
 * The views of the offer's comments sheet (layout 2131558467), in the order CommentsSheetFragment
 * finds them. loading is the included loading view (its LinearLayout is loading.target). The
 * names are the ones the sheet's users read: TaskDispatcher kinds 0-4, CommentsSheetFragment,
 * the favourite and comment runnables.
 */
public final class CommentsSheetBinding {
    /**
     * getRoot returns root; coordinator is a separate parameter of the same type and is not what
     * getRoot returns.
     */
    public final CoordinatorLayout root;
    public final TextView moreCommentsText;
    public final ButtonView commentButton;
    public final CoordinatorLayout coordinator;
    public final RelativeLayout contentLayout;
    public final TextView commentHint;
    public final AppCompatImageButton replyButton;
    public final AppCompatImageButton openButton;
    public final ShapeableImageView headerImage;
    public final AppCompatImageView favoriteIcon;
    public final LinearLayoutCompat favoriteButton;
    public final LinearLayoutCompat reportButton;
    public final LinearLayout ratingLayout;
    public final LinearLayoutCompat shareButton;
    /**
     * loading is a CompatHolder rather than a View, so showing or hiding the loading state goes
     * through the holder's fields.
     */
    public final CompatHolder loading;
    /**
     * Two separate RecyclerViews: commentsList and, below, userCommentsList.
     */
    public final RecyclerView commentsList;
    public final RecyclerView userCommentsList;
    public final TextView pathText;
    public final TextView commentsCountText;
    public final TextView descriptionText;
    public final TextView favoriteText;
    public final TextView installCountText;
    public final TextView rateText;
    public final TextView titleText;

    public CommentsSheetBinding(CoordinatorLayout root, TextView moreCommentsText, ButtonView commentButton,
            CoordinatorLayout coordinator, RelativeLayout contentLayout, TextView commentHint,
            AppCompatImageButton replyButton, AppCompatImageButton openButton, ShapeableImageView headerImage,
            AppCompatImageView favoriteIcon, LinearLayoutCompat favoriteButton, LinearLayoutCompat reportButton,
            LinearLayout ratingLayout, LinearLayoutCompat shareButton, CompatHolder loading, RecyclerView commentsList,
            RecyclerView userCommentsList, TextView pathText, TextView commentsCountText, TextView descriptionText,
            TextView favoriteText, TextView installCountText, TextView rateText, TextView titleText) {
        // Only assignments: no view is looked up or checked here, so null arguments are stored as
        // they are.
        this.root = root;
        this.moreCommentsText = moreCommentsText;
        this.commentButton = commentButton;
        this.coordinator = coordinator;
        this.contentLayout = contentLayout;
        this.commentHint = commentHint;
        this.replyButton = replyButton;
        this.openButton = openButton;
        this.headerImage = headerImage;
        this.favoriteIcon = favoriteIcon;
        this.favoriteButton = favoriteButton;
        this.reportButton = reportButton;
        this.ratingLayout = ratingLayout;
        this.shareButton = shareButton;
        this.loading = loading;
        this.commentsList = commentsList;
        this.userCommentsList = userCommentsList;
        this.pathText = pathText;
        this.commentsCountText = commentsCountText;
        this.descriptionText = descriptionText;
        this.favoriteText = favoriteText;
        this.installCountText = installCountText;
        this.rateText = rateText;
        this.titleText = titleText;
    }

    public View getRoot() {
        return root;
    }
}
