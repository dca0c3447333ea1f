/*
 * Feeds a RecyclerView with one of four row kinds, chosen once by viewType: 0 for mini apps, 1 for
 * log entries, 2 for search history, and any other value for offers. The same field picks the
 * holder that onCreateViewHolder builds and the casts that onBindViewHolder applies, so each
 * instance must only be given items of its own kind. Tap handlers keep a reference to this adapter
 * and read its listener or inflater field when they fire, so those fields can be assigned after
 * construction.
 */
package app.daldenix.ui;

import app.parcel.BindingHolder;
import app.offers.SearchHistoryViewHolder;
import app.remote.AppConfig;
import app.comments.PayloadClickListener;
import app.menu.MenuItemView;
import app.login.handlers.MultiCallback;
import androidx.viewbinding.ViewBindings;

import app.banner.BannerClickListener;
import app.banner.TextViewHolder;
import offerclicks.OfferItemClickListener;
import offerclicks.OfferMenuClickListener;
import offeritems.OfferViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.zennovik.appsansdk.tools.debugging.WarningsDebugFragment;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.SearchHistory;
import ir.briralin.app.R;

import java.util.ArrayList;
import java.util.List;

public final class MiniAppAdapter extends RecyclerView.Adapter {
    /**
     * Read by reference, not copied. For viewType 1 it must be an ArrayList, and it must be set
     * before the RecyclerView first asks for the count, because the int constructor leaves it
     * null.
     */
    public List items;
    // Selects which kind of list this adapter shows: mini apps, logs, search history or offers
    public final int viewType;
    /**
     * Untyped callback slot. The log constructor stores the fragment here. Mini app action buttons
     * cast it to OnAppClickListener, and search history long presses cast it to
     * SearchHistoryHandler.
     */
    public Object listener;
    /**
     * Holds a LayoutInflater for viewType 1 and a Context for offers, and onCreateViewHolder casts
     * it to match. In mini app rows, taps and long presses cast it to OnAppClickListener instead.
     */
    public Object inflater;

    /**
     * Sets only the kind; the caller must assign items and the callback fields before attaching
     * the adapter.
     */
    public MiniAppAdapter(int type) {
        this.viewType = type;
    }

    /**
     * Log-list setup: fixes viewType to 1, keeps the given list as items and creates the
     * LayoutInflater that case 1 of onCreateViewHolder needs.
     */
    public MiniAppAdapter(WarningsDebugFragment warningsDebugFragment, Context context, ArrayList<ZennovikLog> logs) {
        this.viewType = 1;
        this.listener = warningsDebugFragment;
        this.items = logs;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return this.items.size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                MiniAppViewHolder miniAppViewHolder = (MiniAppViewHolder) holder;
                MiniApp miniApp = (MiniApp) items.get(position);
                ((TextView) miniAppViewHolder.binding.catalog).setText("در دسته ");
                BindingHolder itemBinding = miniAppViewHolder.binding;
                ((TextView) itemBinding.title).setText(miniApp.getTitle());
                ((TextView) itemBinding.description).setText(miniApp.getDescription());
                // Only the first catalog title is shown, even when the offer has several; with
                // none, a fixed label replaces the prefixed text.
                if (miniApp.getOffer().getCatalogsCount() > 0) {
                    ((TextView) itemBinding.catalog).setText("در دسته " + miniApp.getOffer().getCatalogs(0).getTitle());
                } else {
                    ((TextView) itemBinding.catalog).setText("\u0628\u062f\u0648\u0646 \u062f\u0633\u062a\u0647 \u0628\u0646\u062f\u06cc");
                }
                Picasso picasso = Picasso.get();
                AppConfig.getInstance();
                // The image path is appended directly to baseUrl with no separator added, so any
                // slash between them must come from one of the two strings.
                RequestCreator request = picasso.load(AppConfig.baseUrl + miniApp.getImageUrl());
                request.placeholder(2131231115);
                // Picasso fills the image view asynchronously. Below, the row tap and long press
                // report through the inflater field (kind 0), while the action button reports
                // through listener (kind 1).
                request.into((ShapeableImageView) itemBinding.image);
                ((ConstraintLayout) itemBinding.root).setOnClickListener(new MiniAppClickListener(this, miniApp, 0));
                ((ConstraintLayout) itemBinding.root).setOnLongClickListener(new MiniAppLongClickListener(this, miniApp, 0));
                ((AppCompatImageButton) itemBinding.actionButton).setOnClickListener(new MiniAppClickListener(this, miniApp, 1));
                return;
            case 1:
                // A log row shows only the message; the tap handler receives the whole log entry.
                TextViewHolder logHolder = (TextViewHolder) holder;
                ZennovikLog zennovikLog = (ZennovikLog) ((ArrayList) this.items).get(position);
                logHolder.titleView.setText(zennovikLog.getMessage());
                logHolder.itemView.setOnClickListener(new BannerClickListener(this, 0, zennovikLog));
                return;
            case 2:
                SearchHistoryViewHolder historyHolder = (SearchHistoryViewHolder) holder;
                SearchHistory searchHistory = (SearchHistory) this.items.get(position);
                ((TextView) historyHolder.binding.target).setText(searchHistory.getQuery());
                // The tap goes to PayloadClickListener with the entry. The long press goes to
                // MiniAppLongClickListener kind 1, which needs listener to be a
                // SearchHistoryHandler.
                historyHolder.itemView.setOnClickListener(new PayloadClickListener(this, 10, searchHistory));
                historyHolder.itemView.setOnLongClickListener(new MiniAppLongClickListener(this, searchHistory, 1));
                return;
            default:
                // The offer at this position is fetched again for each field. The item handler
                // captures the position as bound now, and the menu handler captures the offer
                // itself.
                OfferViewHolder offerHolder = (OfferViewHolder) holder;
                String title = ((Offer) this.items.get(position)).getTitle();
                ((MenuItemView) offerHolder.itemView).setName(title);
                String imageUrl = ((Offer) this.items.get(position)).getImageUrl();
                ((MenuItemView) offerHolder.itemView).setAppLogoUrl(imageUrl);
                offerHolder.clickView.setOnClickListener(new OfferItemClickListener(this, holder, position, 1));
                Offer offer = (Offer) this.items.get(position);
                ((MenuItemView) offerHolder.itemView).setOnMenuClickListener(new OfferMenuClickListener(this, offer, 1));
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.miniapp_item, viewGroup, false);
                // i2 always holds the ID of the view being looked up, so the exception below names
                // the first missing child. For example, a layout that has addToTile and app_image
                // but lacks catalog fails with the catalog resource name.
                int i2 = R.id.addToTile;
                AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(itemView, R.id.addToTile);
                if (appCompatImageButton != null) {
                    i2 = R.id.app_image;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.app_image);
                    if (shapeableImageView != null) {
                        i2 = R.id.catalog;
                        TextView textView = (TextView) ViewBindings.findChildViewById(itemView, R.id.catalog);
                        if (textView != null) {
                            i2 = R.id.description;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(itemView, R.id.description);
                            if (textView2 != null) {
                                i2 = 2131362831;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(itemView, 2131362831);
                                if (textView3 != null) {
                                    BindingHolder itemBinding = new BindingHolder((ConstraintLayout) itemView, appCompatImageButton, shapeableImageView, textView, textView2, textView3, 6);
                                    // The holder is created from the raw view and gets its binding
                                    // afterwards; onBindViewHolder reads only the binding.
                                    MiniAppViewHolder miniAppViewHolder = new MiniAppViewHolder(itemView);
                                    miniAppViewHolder.binding = itemBinding;
                                    return miniAppViewHolder;
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the five lookups returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i2)));
            case 1:
                // Uses the inflater made by the log constructor, so this case fails with a cast
                // error if inflater holds anything else. Making the text selectable lets a log
                // line be selected and copied.
                View inflate = ((LayoutInflater) this.inflater).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
                ((TextView) inflate.findViewById(android.R.id.text1)).setTextIsSelectable(true);
                TextViewHolder logHolder = new TextViewHolder(inflate);
                logHolder.titleView = (TextView) inflate.findViewById(android.R.id.text1);
                return logHolder;
            case 2:
                View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_history, viewGroup, false);
                // Both children must exist, but only the text view goes into the binding; the
                // delete image is checked for presence only.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.delete_this_history);
                if (imageView != null) {
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.offer_title);
                    if (textView4 != null) {
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView;
                        MultiCallback multiCallback = new MultiCallback(linearLayoutCompat, textView4);
                        SearchHistoryViewHolder historyHolder = new SearchHistoryViewHolder(linearLayoutCompat);
                        historyHolder.binding = multiCallback;
                        return historyHolder;
                    }
                    // Reuses the parameter i to carry the missing ID into the exception message.
                    i = R.id.offer_title;
                } else {
                    i = R.id.delete_this_history;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
            default:
                // Offer rows are built in code rather than inflated, so inflater must hold a
                // Context here.
                MenuItemView menuItemView = new MenuItemView((Context) this.inflater);
                menuItemView.setActive(false);
                return new OfferViewHolder(menuItemView);
        }
    }
}
