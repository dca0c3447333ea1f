/*
 * Shows a bottom sheet of comments for one Offer passed in through newInstance's arguments.
 * onCreateView reads the offer and builds the binding, and it throws if any required child view is
 * missing. onViewCreated hides the lists, shows the loading view, attaches two CommentsAdapters
 * over the comments and userComments lists and asks AppConfig for the offer by id. The static
 * helpers loadComments and loadUserComment send requests through ApiClient's commentService and
 * hand the futures to callbacks that keep this fragment as their target, while postUpdate hands
 * adapter refreshes to the main thread. Callbacks in other classes read and change the public
 * fields directly, so each of them needs binding to be set first.
 */
package app.comments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import app.bindings.CommentsSheetBinding;
import app.login.handlers.CompatHolder;
import app.login.handlers.MultiCallback;
import app.login.handlers.RunnableScheduler;
import app.login.handlers.TargetCallback;
import app.remote.ApiClient;
import app.remote.AppConfig;
import androidx.viewbinding.ViewBindings;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.GetCommentsRequest;
import ir.zennovik.crm.intr.GetCommentsResponse;
import ir.zennovik.crm.intr.GetUserCommentsRequest;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.ui.views.ButtonView;

import java.util.ArrayList;

public class CommentsSheetFragment extends BottomSheetDialogFragment {
    /**
     * Optional extra listener that onDismiss calls after the base class has handled dismissal;
     * when it is null, dismissal does nothing more.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Adapter for the general comments list; it stays null until onViewCreated builds it over
     * comments.
     */
    public CommentsAdapter commentAdapter;
    /**
     * Cursor sent as lastId in every GetCommentsRequest, 0 for the first request; MultiRunnable
     * type 0 hides the more-comments text once the position it carries equals this field.
     */
    public int lastCommentId = 0;
    /**
     * Backing list for commentAdapter; it is final, so the reference handed to the adapter in
     * onViewCreated stays the one the fragment holds.
     */
    public final ArrayList comments = new ArrayList();
    /**
     * Set only in onCreateView; the methods here and the runnables that reach this fragment all
     * dereference it without a null check.
     */
    public CommentsSheetBinding binding;
    /**
     * Offer shown by the sheet, taken from the arguments in onCreateView; RemoveRelationRunnable
     * replaces it with a rebuilt one whose isRegistered is false.
     */
    public Offer offer;
    /**
     * Adapter built over userComments in onViewCreated and attached to userCommentsList.
     */
    public CommentsAdapter userCommentAdapter;
    public Comment userComment = null;
    /**
     * Backing list for userCommentAdapter, final for the same reason as comments.
     */
    public final ArrayList userComments = new ArrayList();

    /**
     * Asks the comment service for the user comment tied to this offer's mini app; the request
     * carries only the mini app name and no cursor.
     */
    public static void loadUserComment(CommentsSheetFragment commentsSheetFragment) {
        String miniAppName = commentsSheetFragment.offer.getMiniAppName();
        // A MultiCallback of type 1 keeps the fragment as its target; EditHintRunnable later casts
        // that target back to CommentsSheetFragment to change the hint and the list visibility.
        MultiCallback multiCallback = new MultiCallback(1, commentsSheetFragment);
        ListenableFuture<Comment> userComment = ApiClient.getInstance().commentService
                .getUserComment(GetUserCommentsRequest.newBuilder().setMiniAppName(miniAppName).build());
        // directExecutor runs the callback on whichever thread completes the future, so any view
        // work from it must be posted to the main thread, as the runnables in this package do.
        Futures.addCallback(userComment, multiCallback, MoreExecutors.directExecutor());
    }

    public static void loadComments(CommentsSheetFragment commentsSheetFragment) {
        // Disabling the text before the request keeps a second tap from sending another request
        // with the same lastId; MultiRunnable type 0 makes it clickable again and sets its text
        // once more.
        commentsSheetFragment.binding.moreCommentsText.setClickable(false);
        commentsSheetFragment.binding.moreCommentsText.setText("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0638\u0631\u0627\u062a");
        // The cursor is read once here, so a change to lastCommentId while this request is pending
        // does not affect it.
        int lastId = commentsSheetFragment.lastCommentId;
        String miniAppName = commentsSheetFragment.offer.getMiniAppName();
        // A RunnableScheduler of type 1 keeps the fragment as its target, and MultiRunnable type 0
        // casts that target back when it re-enables the text.
        RunnableScheduler scheduler = new RunnableScheduler(1, commentsSheetFragment);
        ListenableFuture<GetCommentsResponse> comments = ApiClient.getInstance().commentService
                .getComments(GetCommentsRequest.newBuilder().setLastId(lastId).setMiniAppName(miniAppName).build());
        Futures.addCallback(comments, scheduler, MoreExecutors.directExecutor());
    }

    /**
     * This can be called from any thread: only the post happens under the fragment's lock, and
     * NotifyAdaptersRunnable of type 1 runs later on the main looper, outside that lock.
     */
    public static void postUpdate(CommentsSheetFragment commentsSheetFragment) {
        synchronized (commentsSheetFragment) {
            new Handler(Looper.getMainLooper()).post(new NotifyAdaptersRunnable(commentsSheetFragment, 1));
        }
    }

    /**
     * Use this factory instead of the constructor: the Offer goes into the arguments bundle under
     * the key "offer", which onCreateView reads back, and the framework restores arguments when it
     * recreates the fragment.
     */
    public static CommentsSheetFragment newInstance(Offer offer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("offer", offer);
        CommentsSheetFragment commentsSheetFragment = new CommentsSheetFragment();
        commentsSheetFragment.setArguments(bundle);
        return commentsSheetFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // getArguments returns null when the fragment was not made by newInstance, and this line
        // then throws.
        this.offer = (Offer) getArguments().getSerializable("offer");
        // Inflated with attachToRoot false; the returned root must be a CoordinatorLayout, since
        // it is cast below and returned as the fragment view.
        View viewInflate = layoutInflater.inflate(2131558467, viewGroup, false);
        // i always holds the ID being looked up, so when a lookup returns null the nested ifs fall
        // through to the final throw with that ID; for example, a missing 2131362104 leaves i at
        // 2131362104, and the message names that resource.
        int i = 2131361887;
        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, 2131361887);
        if (textView != null) {
            i = 2131361940;
            ButtonView buttonView = (ButtonView) ViewBindings.findChildViewById(viewInflate, 2131361940);
            if (buttonView != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewInflate;
                i = 2131362019;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(viewInflate, 2131362019);
                if (relativeLayout != null) {
                    i = 2131362104;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362104);
                    if (textView2 != null) {
                        i = 2131362245;
                        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(viewInflate, 2131362245);
                        if (appCompatImageButton != null) {
                            i = 2131362258;
                            AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewBindings.findChildViewById(viewInflate, 2131362258);
                            if (appCompatImageButton2 != null) {
                                i = 2131362296;
                                // This child, like the ones checked at 2131362348 and 2131362811,
                                // must exist but is neither kept nor passed to the binding.
                                if ((AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131362296) != null) {
                                    i = 2131362297;
                                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(viewInflate, 2131362297);
                                    if (shapeableImageView != null) {
                                        i = 2131362310;
                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131362310);
                                        if (appCompatImageView2 != null) {
                                            i = 2131362339;
                                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(viewInflate, 2131362339);
                                            if (linearLayoutCompat != null) {
                                                i = 2131362341;
                                                LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(viewInflate, 2131362341);
                                                if (linearLayoutCompat2 != null) {
                                                    i = 2131362347;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131362347);
                                                    if (linearLayout != null) {
                                                        i = 2131362348;
                                                        if ((LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131362348) != null) {
                                                            i = 2131362354;
                                                            LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ViewBindings.findChildViewById(viewInflate, 2131362354);
                                                            if (linearLayoutCompat3 != null) {
                                                                i = 2131362443;
                                                                // This child is an included layout: it must itself
                                                                // contain a ProgressBar with ID 2131362358, and it
                                                                // is then wrapped as a LinearLayout in the
                                                                // CompatHolder.
                                                                View viewFind = ViewBindings.findChildViewById(viewInflate, 2131362443);
                                                                if (viewFind != null) {
                                                                    // This failure throws directly, because i still
                                                                    // holds the included layout's ID rather than the
                                                                    // ProgressBar's.
                                                                    if ((ProgressBar) ViewBindings.findChildViewById(viewFind, 2131362358) == null) {
                                                                        throw new NullPointerException("Missing required view with ID: "
                                                                                .concat(viewFind.getResources().getResourceName(2131362358)));
                                                                    }
                                                                    CompatHolder compatHolder = new CompatHolder(14, (LinearLayout) viewFind);
                                                                    i = 2131362568;
                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, 2131362568);
                                                                    if (recyclerView != null) {
                                                                        i = 2131362569;
                                                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(viewInflate, 2131362569);
                                                                        if (recyclerView2 != null) {
                                                                            i = 2131362624;
                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362624);
                                                                            if (textView3 != null) {
                                                                                i = 2131362769;
                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362769);
                                                                                if (textView4 != null) {
                                                                                    i = 2131362784;
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362784);
                                                                                    if (textView5 != null) {
                                                                                        i = 2131362797;
                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362797);
                                                                                        if (textView6 != null) {
                                                                                            i = 2131362811;
                                                                                            if ((TextView) ViewBindings.findChildViewById(viewInflate, 2131362811) != null) {
                                                                                                i = 2131362813;
                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362813);
                                                                                                if (textView8 != null) {
                                                                                                    i = 2131362831;
                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362831);
                                                                                                    if (textView9 != null) {
                                                                                                        i = 2131362834;
                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362834);
                                                                                                        if (textView10 != null) {
                                                                                                            // Reached only when every lookup has succeeded; the
                                                                                                            // root CoordinatorLayout is passed twice, once as
                                                                                                            // the binding root and once as the fourth argument.
                                                                                                            this.binding = new CommentsSheetBinding(coordinatorLayout, textView, buttonView, coordinatorLayout, relativeLayout, textView2, appCompatImageButton, appCompatImageButton2, shapeableImageView, appCompatImageView2, linearLayoutCompat, linearLayoutCompat2, linearLayout, linearLayoutCompat3, compatHolder, recyclerView, recyclerView2, textView3, textView4, textView5, textView6, textView8, textView9, textView10);
                                                                                                            return coordinatorLayout;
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
        }
        // Any null lookup ends here, naming the resource held in i; the inflated view tree is then
        // discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The base class runs first, and then the optional listener gets the same DialogInterface.
        super.onDismiss(dialogInterface);
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A click on the comment button goes to ActionClickListener type 0, which holds this
        // fragment.
        this.binding.commentButton.setOnClickListener(new ActionClickListener(0, this));
        // The user list and the content area start hidden (8 is View.GONE) and the loading layout
        // is shown (0 is View.VISIBLE); callbacks in other classes change these start states
        // later, for example EditHintRunnable type 0 shows userCommentsList again.
        this.binding.userCommentsList.setVisibility(8);
        this.binding.contentLayout.setVisibility(8);
        ((LinearLayout) this.binding.loading.target).setVisibility(0);
        this.binding.userCommentsList.getRecycledViewPool().clear();
        ArrayList arrayList = this.userComments;
        this.userCommentAdapter = new CommentsAdapter(arrayList);
        // Both lists use a vertical (1), non-reversed layout.
        this.binding.userCommentsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.binding.userCommentsList.setAdapter(this.userCommentAdapter);
        this.binding.commentsList.getRecycledViewPool().clear();
        ArrayList arrayList2 = this.comments;
        this.commentAdapter = new CommentsAdapter(arrayList2);
        this.binding.commentsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.binding.commentsList.setAdapter(this.commentAdapter);
        // The offer id is narrowed to int before the lookup; the answer goes to a TargetCallback
        // of type 1 holding this fragment, the same kind of holder whose target
        // RelationErrorRunnable and RemoveRelationRunnable cast back to this class.
        AppConfig.getInstance().getOffer((int) this.offer.getId(), new TargetCallback(1, this));
    }
}
