/*
 * A horizontal RecyclerView of offers that builds its own MiniAppOfferAdapter with an empty list
 * and openInApp set. setDaldeNix replaces the adapter's offer list and rebinds all rows.
 * setOnMenuListener hands a MenuActionListener to the adapter.
 */
package ir.zennovik.appsansdk_ui.views.cataloglist;

import adapters.MiniAppOfferAdapter;

import app.menu.MenuActionListener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zennovik.crm.intr.Offer;

import java.util.ArrayList;
import java.util.List;

public class MiniAppAvailableOfferListView extends RecyclerView {




    public MiniAppAvailableOfferListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With reverseLayout true in a left-to-right layout, item 0 is drawn at the right end and
        // later items run leftwards.
        setLayoutManager(new LinearLayoutManager(getContext() , RecyclerView.HORIZONTAL , true));
        MiniAppOfferAdapter adapter = new MiniAppOfferAdapter();
        // Starts empty so the view can draw before setDaldeNix supplies offers.
        adapter.offers = new ArrayList<>();
        adapter.openInApp = true;
        adapter.context = getContext();

        setAdapter(adapter);

    }

    public void setDaldeNix(List<Offer> daldeNix){
        if(getAdapter() != null){
            MiniAppOfferAdapter adapter = (MiniAppOfferAdapter) getAdapter();
            // Assigned directly, so the adapter shows the caller's own list object.
            adapter.offers = daldeNix;
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuListener(MenuActionListener menuListener) {

        // Unlike setDaldeNix there is no null check, so this needs the constructor's adapter to
        // still be attached.
        MiniAppOfferAdapter adapter = (MiniAppOfferAdapter) getAdapter();
        adapter.menuListener = menuListener;

    }


}
