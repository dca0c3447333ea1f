package app.ui.offers;

import app.remote.AppConfig;
import app.tasks.IntentRunnable;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.v_2;

import ir.zennovik.crm.intr.Offer;

import java.util.List;

/**
 * Adapter over the offers list, which must be set before the adapter is used.
 */
public final class OfferListAdapter extends RecyclerAdapter {
    public Context context;
    public List offers;
    public boolean openInApp;

    public final int getItemCount() {
        return this.offers.size();
    }

    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int i) {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        Offer offer = (Offer) this.offers.get(i);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.offer_item_name)).setText(offer.getTitle());
        String imageUrl = offer.getImageUrl();
        ImageView imageView = (ImageView) view.findViewById(R.id.offer_item_image);
        // An empty URL clears the image instead of loading.
        if (!imageUrl.isEmpty()) {
            String str = "";
            // Relative image paths are resolved against the configured base address
            if (!imageUrl.startsWith("http")) {

                str = IntentRunnable.concat(new StringBuilder(), AppConfig.baseUrl, imageUrl);
            } else {
                str=imageUrl;
            }
            com.squareup.picasso.A_2 request = v_2.d().e(str);
            // The same drawable is used as placeholder and error image.
            request.f(2131231177);
            request.b(2131231177);
            request.d(imageView);
        } else {
            v_2.d().f().d(imageView);
        }
        // A new listener per bind keeps the position current when the holder is reused.
        OfferClickListener listener = new OfferClickListener(this, holder, i);
        holder.rootView.setOnClickListener(listener);
    }

    public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.home_list_item, viewGroup, false);
        OfferViewHolder holder = new OfferViewHolder(inflate);
        holder.rootView = inflate;
        return holder;
    }
}
