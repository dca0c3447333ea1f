/*
 * Full-height bottom sheet for searching offers. Typing in the search field drives
 * SearchTextWatcher, which fills a list shared with the kind 0 OfferAdapter in the results
 * RecyclerView. onCreateView binds the layout and wires the close button, the text watcher and the
 * search button. onStart stretches the sheet and posts ExpandSheetRunnable so that the peek height
 * is set after layout. While the sheet exists the activity window resizes for the keyboard, and
 * onDestroy switches it to pan mode.
 */
package app.offers.ui;

import app.comments.PayloadClickListener;

import app.parcel.IndexedClickListener;

import app.holder.ResourceHolder;
import ir.briralin.app.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

public class OfferSearchSheet extends BottomSheetDialogFragment {
    /**
     * The bound views, set in onCreateView and read through by the listeners wired there.
     */
    public ResourceHolder binding;
    /**
     * Set by the caller; when it is null, nothing is notified of the dismissal.
     */
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL; the second value selects the sheet's theme.
        setStyle(0, 2132082984);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View sheetView = layoutInflater.inflate(2131558527, viewGroup, false);
        // missingId tracks the lookup in progress, so the exception names the first missing child.
        // The guideline, the hidden layout and the two title views are only checked for presence
        // and are not kept.
        int missingId = R.id.SearchTextInputText;
        AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(sheetView, R.id.SearchTextInputText);
        if (appCompatEditText != null) {
            missingId = R.id.Searchbtn;
            ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(sheetView, R.id.Searchbtn);
            if (extendedFloatingActionButton != null) {
                missingId = R.id.close_search_button;
                AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(sheetView, R.id.close_search_button);
                if (appCompatImageButton != null) {
                    missingId = R.id.guideline;
                    if (((AppCompatImageView) ViewBindings.findChildViewById(sheetView, R.id.guideline)) != null) {
                        missingId = R.id.invisible_linear_layout;
                        if (((LinearLayoutCompat) ViewBindings.findChildViewById(sheetView, R.id.invisible_linear_layout)) != null) {
                            missingId = R.id.offer_list_search_recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(sheetView, R.id.offer_list_search_recycler_view);
                            if (recyclerView != null) {
                                missingId = R.id.search_layout_title;
                                if (((TextView) ViewBindings.findChildViewById(sheetView, R.id.search_layout_title)) != null) {
                                    missingId = R.id.textView5;
                                    if (((TextView) ViewBindings.findChildViewById(sheetView, R.id.textView5)) != null) {
                                        ConstraintLayout constraintLayout = (ConstraintLayout) sheetView;
                                        ResourceHolder resourceHolder = new ResourceHolder();
                                        resourceHolder.root = constraintLayout;
                                        resourceHolder.searchInput = appCompatEditText;
                                        resourceHolder.searchButton = extendedFloatingActionButton;
                                        resourceHolder.closeButton = appCompatImageButton;
                                        resourceHolder.resultsList = recyclerView;
                                        this.binding = resourceHolder;
                                        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks
                                        // above the keyboard instead of panning; onDestroy sets
                                        // 32, SOFT_INPUT_ADJUST_PAN.
                                        getActivity().getWindow().setSoftInputMode(16);
                                        ((AppCompatImageButton) this.binding.closeButton).setOnClickListener(new IndexedClickListener(4, this));
                                        // This one list serves as both the adapter's items and the
                                        // watcher's results, so the watcher changes what the
                                        // adapter shows by changing the list in place.
                                        ArrayList arrayList = new ArrayList();
                                        OfferAdapter offerAdapter = new OfferAdapter(0);
                                        // Each new sheet starts with no offers selected.
                                        offerAdapter.extraItems = new ArrayList();
                                        offerAdapter.items = arrayList;
                                        RecyclerView resultsList = (RecyclerView) this.binding.resultsList;
                                        resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
                                        ((RecyclerView) this.binding.resultsList).setAdapter(offerAdapter);
                                        ((AppCompatEditText) this.binding.searchInput).addTextChangedListener(new SearchTextWatcher(this, arrayList, offerAdapter));
                                        ((ExtendedFloatingActionButton) this.binding.searchButton).setOnClickListener(new PayloadClickListener(this, 4, offerAdapter));
                                        return (ConstraintLayout) this.binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(sheetView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        getActivity().getWindow().setSoftInputMode(32);
        super.onDestroy();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // super runs first, so the fragment completes its own dismissal before the caller's
        // listener is called.
        super.onDismiss(dialogInterface);
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and
        // sizing is skipped then.
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // -1 is MATCH_PARENT, so the sheet takes the full height of its container.
            bottomSheet.getLayoutParams().height = -1;
            View view = getView();
            // Posting to the view's queue runs the runnable after the pending layout pass, when
            // getMeasuredHeight holds a real value.
            view.post(new ExpandSheetRunnable(view, bottomSheet, 0));
        }
    }
}
