/*
 * Click handler shared by two adapters; the constructor used fixes kind, 1 for CatalogAdapter and
 * 0 for OfferListAdapter. The stored position is the row index at bind time. onClick looks the
 * item up in the adapter's current list only when the click happens.
 */
package app.ui.offers;

import app.parcel.OfferClickAction;
import app.remote.AppConfig;

import androidx.recyclerview.widget.RecyclerView;

import adapters.CatalogAdapter;

import launcher.OfferOpener;

import android.content.Intent;
import android.view.View;

import ir.zennovik.appsansdk_ui.views.applist.AppListActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.Offer;

public final class OfferClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter target;
    public final int position;
    public final int kind;

    public OfferClickListener(CatalogAdapter target, int i) {
        this.kind = 1;
        this.target = target;
        this.position = i;
    }

    public OfferClickListener(OfferListAdapter target, OfferViewHolder holder, int i) {
        this.kind = 0;
        this.target = target;
        this.position = i;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                CatalogAdapter catalogAdapter = (CatalogAdapter) this.target;
                catalogAdapter.getClass();
                // The catalog's offers open in the SDK's app list.
                long catalogId = ((Catalog) catalogAdapter.catalogs.get(this.position)).getId();
                catalogAdapter.context.startActivity(new Intent(catalogAdapter.context, AppListActivity.class).putExtra("catalog_id", catalogId));
                return;
            default:

                OfferListAdapter offerListAdapter = (OfferListAdapter) this.target;
                Offer offer = (Offer) offerListAdapter.offers.get(this.position);
                // openInApp chooses between opening the offer locally through OfferOpener and
                // starting an SDK request keyed by the offer's mini app name.
                if (offerListAdapter.openInApp) {
                    new OfferOpener(offerListAdapter.context).open(offer);
                } else {
                    AppConfig.getInstance().startSdkRequest(offer.getMiniAppName(), new OfferClickAction(offer.getMiniAppName()));
                }
                return;
        }
    }
}
