/*
 * Shows the list of mini apps. onCreateView inflates the layout, checks every required child,
 * builds the binding and a kind-0 adapter, then starts loading through a fragment-scoped
 * MiniAppListViewModel. The fragment owns the items list: the adapter reads it by reference, and
 * the list observer refills it in place before calling notifyDataSetChanged. Row taps and long
 * presses go to a CallbackRunnable and action buttons to a PlayerEventHandler, both stored in the
 * adapter's untyped fields. The binding exists only between onCreateView and onDestroyView.
 */
package app.daldenix.ui;

import bindings.MiniAppListBinding;

import app.callbacks.DeviceSecurityUtils;
import app.comments.ActionClickListener;
import app.comments.PayloadClickListener;
import app.login.handlers.MultiCallback2;

import app.media.pipeline.CallbackRunnable;

import viewmodels.MiniAppListViewModel;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ir.briralin.app.R;
import ir.briralin.app.ui.views.ButtonView;

import java.util.ArrayList;

public class MiniAppListFragment extends Fragment {
    public MiniAppAdapter adapter;
    public MiniAppListBinding binding;
    /**
     * Shared with the adapter and with the first observer, which clears and refills it. Assigning
     * a new list to the fragment instead of mutating this one would leave the adapter showing the
     * old contents.
     */
    public final ArrayList items = new ArrayList<>();

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.miniapp_list, viewGroup, false);
        // i tracks the ID being looked up, so the exception at the end names the first missing
        // child. For example, a layout with create_miniapp but no go_to_search fails naming
        // go_to_search.
        int i = R.id.create_miniapp;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(inflate, R.id.create_miniapp);
        if (floatingActionButton != null) {
            i = R.id.go_to_search;
            ButtonView buttonView = (ButtonView) ViewBindings.findChildViewById(inflate, R.id.go_to_search);
            if (buttonView != null) {
                i = R.id.header;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.header);
                if (linearLayoutCompat != null) {
                    i = R.id.layout_empty_result;
                    LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.layout_empty_result);
                    if (linearLayoutCompat2 != null) {
                        i = R.id.progress;
                        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(inflate, R.id.progress);
                        if (circularProgressIndicator != null) {
                            i = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
                            if (recyclerView != null) {
                                i = R.id.search_bar;
                                View searchBar = ViewBindings.findChildViewById(inflate, R.id.search_bar);
                                if (searchBar != null) {
                                    // The search bar is only checked and passed to
                                    // MultiCallback2.bind; it is not kept in the binding.
                                    MultiCallback2.bind(searchBar);
                                    i = R.id.tv_empty_result;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_empty_result);
                                    if (textView != null) {
                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                        this.binding = new MiniAppListBinding(constraintLayout, floatingActionButton, buttonView, linearLayoutCompat, linearLayoutCompat2, circularProgressIndicator, recyclerView, textView);
                                        // Scoped to this fragment through ViewModelProvider, so
                                        // the same view model and its data survive configuration
                                        // changes and view recreation.
                                        MiniAppListViewModel viewModel = (MiniAppListViewModel) new ViewModelProvider(this).get(MiniAppListViewModel.class);
                                        TextView textView2 = (TextView) constraintLayout.findViewById(R.id.title);
                                        ((TextView) constraintLayout.findViewById(R.id.more)).setVisibility(8);
                                        // Calls getActivity() directly, so the fragment must be
                                        // attached to an activity here.
                                        DeviceSecurityUtils.bindDialogButtons(constraintLayout, getActivity().getSupportFragmentManager());
                                        ArrayList arrayList = this.items;
                                        // Kind-0 adapter; items must be set before setAdapter so
                                        // that getItemCount has a list to read.
                                        MiniAppAdapter miniAppAdapter = new MiniAppAdapter(0);
                                        miniAppAdapter.items = arrayList;
                                        this.adapter = miniAppAdapter;
                                        // listener serves the action button, and inflater serves
                                        // the row tap and long press; the click classes cast both
                                        // to OnAppClickListener.
                                        miniAppAdapter.listener = new PlayerEventHandler(this, 0, viewModel);
                                        this.adapter.inflater = new CallbackRunnable(1, this);
                                        ((FloatingActionButton) this.binding.createButton).setOnClickListener(new PayloadClickListener(this, 3, viewModel));
                                        ((ButtonView) this.binding.searchButton).setOnClickListener(new ActionClickListener(2, this));
                                        ((RecyclerView) this.binding.recyclerView).getRecycledViewPool().clear();
                                        this.adapter.notifyDataSetChanged();
                                        ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
                                        ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
                                        // Both observers are tied to the view lifecycle, so they
                                        // stop before onDestroyView nulls the binding they write
                                        // to. The first fills the list and the second reports load
                                        // errors.
                                        viewModel.daldeNix.observe(getViewLifecycleOwner(), new ObservedValueHandler(0, this));
                                        viewModel.loadError.observe(getViewLifecycleOwner(), new ObservedValueHandler(1, this));
                                        // Loading starts only after both observers are attached;
                                        // the progress indicator stays visible until the list
                                        // arrives.
                                        viewModel.loadDaldeNix();
                                        return constraintLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone, so any code that touches binding after this
        // point would fail.
        this.binding = null;
    }
}
