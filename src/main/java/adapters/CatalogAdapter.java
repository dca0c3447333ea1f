/*
 * Binds a list of Catalog objects to inflated rows. The owner must set context and fill catalogs
 * before the list is shown, because onCreateViewHolder inflates with context and both the count
 * and every bind read catalogs. Each bind sets the title, the image and a new click listener, so a
 * recycled row never keeps data from its previous position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.remote.AppConfig;
import app.tasks.UrlBuilder;
import app.ui.offers.OfferClickListener;
import app.ui.offers.OfferViewHolder;

import com.squareup.picasso.Picasso;

import ir.briralin.app.R;
import ir.zennovik.crm.intr.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of catalogs, each with its title and image; a tap goes to OfferClickListener (kind 1).
 */
public final class CatalogAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list; onBindViewHolder casts its entries to Catalog, so any other element throws
     * ClassCastException there.
     */
    public List catalogs = new ArrayList();

    @Override
    public final int getItemCount() {
        return catalogs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_catalog, parent, false);
        OfferViewHolder holder = new OfferViewHolder(view);
        // onBindViewHolder looks up the title and image views through rootView.
        holder.rootView = view;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        Catalog catalog = (Catalog) catalogs.get(position);
        ((TextView) holder.rootView.findViewById(R.id.catalog_title_text_view)).setText(catalog.getTitle());
        ImageView imageView = holder.rootView.findViewById(R.id.image);
        String imageUrl = catalog.getImageUrl();
        // Relative image paths are resolved against the configured base address; an empty URL
        // clears the image.
        if (imageUrl.isEmpty()) {
            // Loading null still goes through into(), which cancels any pending load on this view
            // and clears it, so a recycled row does not show the previous catalog's image.
            Picasso.get().load((String) null).into(imageView);
        } else {
            // A value such as img/a.png is joined onto AppConfig.baseUrl, while any value that
            // begins with http is loaded unchanged.
            Picasso.get().load(imageUrl.startsWith("http") ? imageUrl : UrlBuilder.join(new StringBuilder(), AppConfig.baseUrl, imageUrl)).into(imageView);
        }
        // The listener gets the adapter and the position rather than the Catalog, and is replaced
        // on every bind so the position stays current.
        holder.rootView.setOnClickListener(new OfferClickListener(this, position));
    }
}
