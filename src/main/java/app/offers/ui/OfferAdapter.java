/*
 * RecyclerView adapter that serves four list shapes chosen by the constructor's kind, with the
 * untyped items and extraItems fields holding different data for each kind. Kind 0 shows offers
 * with a selection checkbox and keeps the chosen offer ids in extraItems. Kind 1 shows compact
 * offer rows, kind 2 shows banner images taken from extraItems while items holds their click
 * handler, and other kinds show coloured catalog tiles. onCreateViewHolder inflates and checks
 * each row layout, and onBindViewHolder fills the row and attaches its listeners. Images load
 * through Picasso from AppConfig.baseUrl followed by each item's image path.
 */
package app.offers.ui;

import app.comments.PayloadClickListener;

import app.parcel.OfferItemBinding;

import app.offers.CompactOfferViewHolder;

import app.shared.SharedBinding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.daldenix.ui.PlayerEventHandler;

import app.remote.AppConfig;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import ir.zennovik.crm.intr.Banner;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.Offer;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerClickListener;

import androidx.viewbinding.ViewBindings;

import app.catalog.BannerViewHolder;
import app.catalog.CatalogViewHolder;
import ir.briralin.app.R;

public final class OfferAdapter extends RecyclerView.Adapter {
    public final int kind;
    /**
     * Offer or catalog list for kinds 0, 1 and the default; for kind 2 it holds the
     * PlayerEventHandler given to every banner's click listener.
     */
    public Object items;
    /**
     * For kind 0, an ArrayList of selected offer ids as Long, which ActionClickListener kind 0
     * updates; for kind 2, the list of banners.
     */
    public Object extraItems;
    public Object banners;

    public OfferAdapter(int kind) {
        this.kind = kind;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((List) this.items).size();
            case 1:
                return ((List) this.items).size();
            case 2:
                // Kind 2 counts extraItems, because items holds a handler there, not a list.
                return ((ArrayList) this.extraItems).size();
            default:
                return ((List) this.items).size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        switch (this.kind) {
            case 1:
                // Only kind 1 gives the first row type 0 and every later row type 1.
                return position == 0 ? 0 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
                Offer offer = (Offer) ((List) this.items).get(position);
                // Offers with no catalog leave the category text as it already was.
                if (offer.getCatalogsCount() > 0) {
                    ((TextView) offerViewHolder.binding.categoryText).setText("در دسته " + offer.getCatalogs(0).getTitle());
                }
                ((TextView) offerViewHolder.binding.titleText).setText(offer.getTitle());
                ((TextView) offerViewHolder.binding.descriptionText).setText(offer.getDescription());
                OfferItemBinding offerItemBinding = offerViewHolder.binding;
                // Each branch sets the checked state, the enabled state and the tint, so a
                // recycled holder does not keep the previous offer's look. A registered offer
                // shows checked and locked; any other offer mirrors whether its id is in
                // extraItems.
                if (offer.getIsRegistered()) {
                    ((AppCompatCheckBox) offerItemBinding.checkBox).setChecked(true);
                    ((AppCompatCheckBox) offerItemBinding.checkBox).setEnabled(false);
                    CompoundButtonCompat.setButtonTintList((AppCompatCheckBox) offerItemBinding.checkBox, ContextCompat.getColorStateList(((AppCompatCheckBox) offerItemBinding.checkBox).getContext(), 2131099796));
                } else {
                    ((AppCompatCheckBox) offerItemBinding.checkBox).setChecked(((ArrayList) this.extraItems).contains(offer.getId()));
                    ((AppCompatCheckBox) offerItemBinding.checkBox).setEnabled(true);
                    CompoundButtonCompat.setButtonTintList((AppCompatCheckBox) offerItemBinding.checkBox, null);
                }
                ((AppCompatCheckBox) offerItemBinding.checkBox).setOnClickListener(new ActionClickListener(this, offerViewHolder, offer, 0));
                Picasso picasso = Picasso.get();
                AppConfig.getInstance();
                // The image path is appended to AppConfig.baseUrl, so it must be relative to that
                // base; the placeholder shows until the image loads.
                picasso.load(AppConfig.baseUrl + offer.getImageUrl()).placeholder(2131231115).into((ShapeableImageView) offerItemBinding.image);
                ((ConstraintLayout) offerItemBinding.root).setOnClickListener(new app.comments.ActionClickListener(this, offer));
                ((ConstraintLayout) offerItemBinding.root).setOnLongClickListener(new ItemLongClickListener(this, offer, 0));
                break;
            case 1:
                CompactOfferViewHolder compactOfferViewHolder = (CompactOfferViewHolder) holder;
                Offer compactOffer = (Offer) ((List) this.items).get(position);
                ((TextView) compactOfferViewHolder.binding.titleText).setText(compactOffer.getTitle());
                if (compactOffer.getCatalogsList().size() > 0) {
                    ((TextView) compactOfferViewHolder.binding.categoryText).setText("در دسته " + compactOffer.getCatalogs(0).getTitle());
                }
                ((TextView) compactOfferViewHolder.binding.descriptionText).setText(compactOffer.getDescription());
                // A click passes the offer to PayloadClickListener kind 9; a long click is
                // consumed by ItemLongClickListener kind 2.
                compactOfferViewHolder.itemView.setOnClickListener(new PayloadClickListener(this, 9, compactOffer));
                compactOfferViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, compactOffer, 2));
                break;
            case 2:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                Banner banner = (Banner) ((ArrayList) this.extraItems).get(position);
                Picasso picasso2 = Picasso.get();
                // Banners load with no placeholder, unlike offers and catalogs.
                picasso2.load(AppConfig.baseUrl + banner.getImageUrl()).into(bannerViewHolder.image);
                break;
            default:
                CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
                Catalog catalog = (Catalog) ((List) this.items).get(position);
                catalogViewHolder.title.setText(catalog.getTitle());
                // Starts from the default, so a tile always has a background. An empty colour
                // string selects the default. A string Color.parseColor cannot read, such as
                // "#zz", throws IllegalArgumentException, which is ignored; any other exception,
                // such as a null colour, is printed, and the default stays.
                int color = Color.parseColor("#eef5fd");
                try {
                    color = Color.parseColor(catalog.getColor().length() > 0 ? catalog.getColor() : "#eef5fd");
                } catch (IllegalArgumentException ignored) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                catalogViewHolder.image.setBackgroundColor(color);
                // BannerClickListener kind 4 receives this tile's catalog.
                catalogViewHolder.itemView.setOnClickListener(new BannerClickListener(this, 4, catalog));
                Picasso picasso3 = Picasso.get();
                AppConfig.getInstance();
                picasso3.load(AppConfig.baseUrl + catalog.getImageUrl()).placeholder(2131231115).into(catalogViewHolder.image);
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                // Each required child is looked up in turn, with missingId set first, so the
                // exception names the first id the layout lacks; for example, a check box that is
                // found followed by a missing image reports image.
                View offerView = LayoutInflater.from(parent.getContext()).inflate(2131558554, parent, false);
                int missingId = R.id.check_box;
                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(offerView, R.id.check_box);
                if (appCompatCheckBox != null) {
                    missingId = R.id.image;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(offerView, R.id.image);
                    if (shapeableImageView != null) {
                        missingId = R.id.offer_category_text_view;
                        TextView textView = (TextView) ViewBindings.findChildViewById(offerView, R.id.offer_category_text_view);
                        if (textView != null) {
                            missingId = R.id.offer_description_text_view;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(offerView, R.id.offer_description_text_view);
                            if (textView2 != null) {
                                missingId = R.id.offer_title_text_view;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(offerView, R.id.offer_title_text_view);
                                if (textView3 != null) {
                                    OfferItemBinding offerItemBinding = new OfferItemBinding((ConstraintLayout) offerView, appCompatCheckBox, shapeableImageView, textView, textView2, textView3, 5);
                                    OfferViewHolder offerViewHolder = new OfferViewHolder((ConstraintLayout) offerView);
                                    offerViewHolder.binding = offerItemBinding;
                                    return offerViewHolder;
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(offerView.getResources().getResourceName(missingId)));
            case 1:
                View compactView = LayoutInflater.from(parent.getContext()).inflate(2131558566, parent, false);
                int compactMissingId = R.id.offer_category_text_view;
                TextView textView4 = (TextView) ViewBindings.findChildViewById(compactView, R.id.offer_category_text_view);
                if (textView4 != null) {
                    compactMissingId = R.id.offer_description_text_view;
                    TextView textView5 = (TextView) ViewBindings.findChildViewById(compactView, R.id.offer_description_text_view);
                    if (textView5 != null) {
                        compactMissingId = R.id.offer_title_text_view;
                        TextView textView6 = (TextView) ViewBindings.findChildViewById(compactView, R.id.offer_title_text_view);
                        if (textView6 != null) {
                            SharedBinding compactBinding = new SharedBinding((ConstraintLayout) compactView, textView4, textView5, textView6);
                            CompactOfferViewHolder compactOfferViewHolder = new CompactOfferViewHolder((ConstraintLayout) compactView);
                            compactOfferViewHolder.binding = compactBinding;
                            return compactOfferViewHolder;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(compactView.getResources().getResourceName(compactMissingId)));
            case 2:
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(2131558562, parent, false);
                // For kind 2, items is cast to the banner click handler rather than a list.
                PlayerEventHandler bannerClickHandler = (PlayerEventHandler) this.items;
                BannerViewHolder bannerViewHolder = new BannerViewHolder(bannerView);
                bannerViewHolder.image = (AppCompatImageView) bannerView.findViewById(R.id.image_view);
                // The click listener is attached once per holder here, not on each bind, and gets
                // the holder and the handler rather than a banner.
                bannerView.setOnClickListener(new BannerClickListener(bannerViewHolder, 3, bannerClickHandler));
                return bannerViewHolder;
            default:
                View catalogView = LayoutInflater.from(parent.getContext()).inflate(2131558482, parent, false);
                // Catalog title and image views are found once per holder; colour, click and image
                // are set on bind.
                CatalogViewHolder catalogViewHolder = new CatalogViewHolder(catalogView);
                catalogViewHolder.title = (TextView) catalogView.findViewById(R.id.catalog_title_text_view);
                catalogViewHolder.image = (AppCompatImageView) catalogView.findViewById(R.id.image);
                return catalogViewHolder;
        }
    }
}
