/*
 * Turns a list of OfferItem into rows. onCreateViewHolder inflates the item layout and collects
 * its child views into an OfferViews kept on an OfferViewHolder, and onBindViewHolder fills that
 * holder from the OfferItem at the given position. The adapter is declared raw, so both methods
 * work with RecyclerView.ViewHolder and cast to OfferViewHolder. Its three public fields are
 * assigned by the creator after construction, and offers must be set before the adapter is
 * attached.
 */
package app.catalog;

import app.comments.PayloadClickListener;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import ir.zennovik.crm.intr.Offer;

import java.util.List;

import app.offers.ui.ActionClickListener;
import app.remote.AppConfig;
import app.item.OfferViews;
import app.model.OfferItem;
import androidx.viewbinding.ViewBindings;

public final class OfferAdapter extends RecyclerView.Adapter
{
    /**
     * The same list instance the fragment fills. The adapter only reads it, so changes appear only
     * after a notify call.
     */
    public List<OfferItem> offers;
    /**
     * fragmentManager and activity are assigned by CatalogFragment from its parent fragment
     * manager and its activity.
     */
    public FragmentManager           fragmentManager;
    public Activity                  activity;

    @Override
    public final int getItemCount()
    {
        // There is no null check, so calling this before offers is assigned throws.
        return this.offers.size();
    }

    /**
     * Listeners are created anew on each bind, so a recycled holder acts on the offer now at its
     * position. The row container gets an ActionClickListener with code 4 and the holder, and the
     * action text gets a PayloadClickListener with code 16 and the whole OfferItem.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i)
    {
        final OfferViewHolder holder = (OfferViewHolder) viewHolder;
        final OfferItem value  = this.offers.get(i);
        final Offer     offer   = value.offer;
        ((TextView) holder.views.title).setText(offer.getTitle());
        ((TextView) holder.views.description).setText(offer.getDescription());
        ((ConstraintLayout) holder.views.container).setOnClickListener(
                new ActionClickListener(
                        this,
                        holder,
                        offer,
                        4
                )
        );
        ((TextView) holder.views.actionText).setOnClickListener(
                new PayloadClickListener(
                        this,
                        16,
                        value
                )
        );
        // The getInstance() result is unused; only the static baseUrl is read.
        final Picasso picasso = Picasso.get();
        AppConfig.getInstance();
        // The image URL is AppConfig.baseUrl followed by the offer's image path, the same scheme
        // the fragment uses for its header, with the same placeholder resource.
        picasso
            .load(AppConfig.baseUrl + offer.getImageUrl())
            .placeholder(2131231115)
            .into((AppCompatImageView) holder.views.image);
    }

    /**
     * The view type is ignored, so every row uses the single item layout. The parent supplies the
     * layout parameters, but attachToRoot is false because RecyclerView attaches rows itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup,
                                               final int       i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(2131558563, viewGroup, false);
        // Binds the item's child views; fails with the id of the first missing one
        int id = 2131362006;
        // One of these lookups is only checked for presence, and its view is not stored in
        // OfferViews.
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362006);
        if (container != null) {
            id = 2131362256;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362256);
            if (icon != null) {
                id = 2131362301;
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362301);
                if (image != null) {
                    id = 2131362541;
                    CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362541);
                    if (progress != null) {
                        id = 2131362550;
                        if (ViewBindings.findChildViewById(view, 2131362550) != null) {
                            id = 2131362786;
                            TextView description = (TextView) ViewBindings.findChildViewById(view, 2131362786);
                            if (description != null) {
                                id = 2131362787;
                                TextView actionText = (TextView) ViewBindings.findChildViewById(view, 2131362787);
                                if (actionText != null) {
                                    id = 2131362831;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362831);
                                    if (title != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        OfferViews views = new OfferViews();
                                        views.container   = container;
                                        views.icon        = icon;
                                        views.image       = image;
                                        views.progress    = progress;
                                        views.description = description;
                                        views.actionText  = actionText;
                                        views.title       = title;
                                        // views is set right after construction. Until then
                                        // holder.views is null, and both onBindViewHolder and
                                        // ProgressSwitcher read it.
                                        OfferViewHolder holder = new OfferViewHolder(root);
                                        holder.views = views;
                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any child lookup returns null. The message carries the resource name of
        // that view's id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
