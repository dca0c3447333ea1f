/*
 * Shows mini-app offers as MenuItemView rows built in code rather than inflated from a layout.
 * context, offers, openInApp and menuListener are public fields that the owner sets; offers must
 * be non-null before the first getItemCount. Each bind sets the name, the logo, the menu listener
 * and a tap handler that captures the bound Offer.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuActionListener;
import app.menu.MenuItemView;
import app.parcel.OfferClickAction;
import app.remote.AppConfig;
import app.ui.offers.OfferViewHolder;

import ir.zennovik.crm.intr.Offer;

import launcher.OfferOpener;

import java.util.List;

/**
 * Mini-app offers as menu items (logo and name, long press for the item menu). A tap opens the
 * offer here when openInApp is set, otherwise the app config opens the mini-app by name.
 */
public final class MiniAppOfferAdapter extends RecyclerView.Adapter {
    public Context context;
    public List offers;
    /**
     * The tap handler reads this field when the tap happens, not at bind time, so a change also
     * affects rows that are already bound.
     */
    public boolean openInApp;
    public MenuActionListener menuListener;

    @Override
    public final int getItemCount() {
        return offers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuItemView view = new MenuItemView(context);
        OfferViewHolder holder = new OfferViewHolder(view);
        holder.rootView = view;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuItemView view = (MenuItemView) ((OfferViewHolder) viewHolder).rootView;
        Offer offer = (Offer) offers.get(position);
        view.setName(offer.getTitle());
        view.setAppLogoUrl(offer.getImageUrl());
        view.setOnMenuClickListener(menuListener);
        // The lambda captures the Offer object, so a tap acts on the offer last bound to this row,
        // even if offers changes before the next bind.
        view.setOnClickListener(v -> {
            if (openInApp) {
                new OfferOpener(context).open(offer);
            } else {
                // Only the mini-app name is used here; the same name selects what to start and
                // goes into the click action.
                AppConfig.getInstance().startSdkRequest(offer.getMiniAppName(), new OfferClickAction(offer.getMiniAppName()));
            }
        });
    }
}
