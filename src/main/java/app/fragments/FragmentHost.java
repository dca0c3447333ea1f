/*
 * Builds the home tab's two lists in onCreateView. The catalog list's adapter and server request
 * are set up by a PlayerEventHandler of kind 0. The horizontal banner list is filled when the
 * getBanners future completes through a ListenerRef on this fragment. The public fields are state
 * shared with those handlers and callbacks, which read and write them directly. The four booleans
 * are guards that those handlers check and clear, as ErrorHandler clears launching.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import java.util.ArrayList;

import app.comments.ActionClickListener;
import app.daldenix.ui.PlayerEventHandler;
import app.offers.ui.OfferAdapter;
import app.remote.ApiClient;
import app.support.ListenerRef;

import ir.briralin.app.R;

/**
 * The home tab: the banners, the catalogs with their offers, and a search button that opens the
 * offers search.
 * The flags keep one load, one launch, one banner click and one sheet at a time.
 */
public class FragmentHost extends Fragment {
    /** Shared by reference with the adapter; refilled in place. */
    public final ArrayList catalogs = new ArrayList();
    /**
     * This fragment never assigns it, so it stays null until PlayerEventHandler kind 0 builds the
     * adapter.
     */
    public OfferAdapter adapter;
    /** Kind 2: its extraItems is the banner list. */
    public OfferAdapter bannerAdapter;
    /**
     * Looked up in onCreateView, so it refers to a view only after that call and is replaced each
     * time the view is recreated.
     */
    public View emptyView;
    public boolean loading;
    public boolean launching;
    public boolean bannerClickInProgress;
    public boolean dialogShowing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_home, container, false);
        emptyView = view.findViewById(R.id.catalog_empty);
        RecyclerView recyclerView = view.findViewById(R.id.catalog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.home_search).setOnClickListener(new ActionClickListener(4, this));
        // No stored catalogs are read here: the handler builds the adapter over the empty list,
        // attaches it and asks the server for the catalogs.
        new PlayerEventHandler(this, 0, recyclerView).accept(new ArrayList());
        // The banners: a tap runs the banner's action (BannerClickListener kind 3).
        ArrayList banners = new ArrayList();
        bannerAdapter = new OfferAdapter(2);
        bannerAdapter.extraItems = banners;
        // The banner adapter's items are a PlayerEventHandler of kind 2 over the same banners
        // list, so the handler and the adapter share one list.
        bannerAdapter.items = new PlayerEventHandler(this, 2, banners);
        RecyclerView bannerList = view.findViewById(R.id.banner_list);
        bannerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bannerList.setAdapter(bannerAdapter);
        // directExecutor runs the ListenerRef on whichever thread completes the future, so the
        // callback cannot assume it is on the main thread.
        Futures.addCallback(ApiClient.getInstance().offerService.getBanners(Empty.getDefaultInstance()), new ListenerRef(this), MoreExecutors.directExecutor());
        return view;
    }
}
