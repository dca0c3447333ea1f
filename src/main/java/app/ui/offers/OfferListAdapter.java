/*
 * RecyclerView adapter listing offers. Each row shows a title and an image loaded with Picasso,
 * and gets an OfferClickListener for its position. context, offers and openInApp have no
 * constructor and must be set before the list is shown. Replacing offers from outside needs
 * notifyDataSetChanged.
 */
package app.ui.offers;

import app.remote.AppConfig;
import app.tasks.UrlBuilder;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.zennovik.crm.intr.Offer;

import java.util.List;

public final class OfferListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List offers;
    public boolean openInApp;

    public final int getItemCount() {
        return this.offers.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        Offer offer = (Offer) this.offers.get(i);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.offer_item_name)).setText(offer.getTitle());
        String imageUrl = offer.getImageUrl();
        ImageView imageView = (ImageView) view.findViewById(R.id.offer_item_image);
        // With an empty URL, loading null makes no request and cancels any earlier load into this
        // reused view.
        if (!imageUrl.isEmpty()) {
            String str = "";
            // Relative image paths are resolved against the configured base address
            if (!imageUrl.startsWith("http")) {

                str = UrlBuilder.join(new StringBuilder(), AppConfig.baseUrl, imageUrl);
            } else {
                str=imageUrl;
            }
            RequestCreator request = Picasso.get().load(str);
            // The same drawable resource is shown while loading and on failure.
            request.placeholder(2131231177);
            request.error(2131231177);
            request.into(imageView);
        } else {
            Picasso.get().load((String) null).into(imageView);
        }
        OfferClickListener listener = new OfferClickListener(this, holder, i);
        holder.rootView.setOnClickListener(listener);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.home_list_item, viewGroup, false);
        OfferViewHolder holder = new OfferViewHolder(inflate);
        holder.rootView = inflate;
        return holder;
    }
}
