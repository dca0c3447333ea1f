package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.comments.ActionClickListener;
import app.daldenix.ui.PlayerEventHandler;
import app.offers.ui.OfferAdapter;

import ir.briralin.app.R;

/**
 * The home tab: the catalogs with their offers, and a search button that opens the offers search.
 * The flags keep one load, one launch, one banner click and one sheet at a time.
 */
public class FragmentHost extends Fragment {
    /** Shared by reference with the adapter; refilled in place. */
    public final ArrayList catalogs = new ArrayList();
    public OfferAdapter adapter;
    /** Kind 2: its extraItems is the banner list. */
    public OfferAdapter bannerAdapter;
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
        return view;
    }
}
