/*
 * One Observer class serves several store values and switches on kind. It updates the progress
 * bar, the error message and retry button, or the adapter's items in TrendingDaldeNixView.
 */
package listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import ir.zennovik.appsansdk_ui.views.trend.TrendingDaldeNixView;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.CatalogList;

import java.util.ArrayList;
import java.util.List;

/**
 * Observes the list store for TrendingDaldeNixView: kind 1 the loading flag, 2 the error (null
 * when there is none), 0 and 3 the data, a catalog or a catalog list, whose offers fill the list.
 */
public final class ItemListener implements Observer {
    public final TrendingDaldeNixView view;
    public final int kind;

    public ItemListener(TrendingDaldeNixView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1: {
                // Boolean.TRUE.equals treats null as false, so a null value shows the list and
                // hides the spinner.
                boolean loading = Boolean.TRUE.equals(value);
                view.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                view.recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
                return;
            }
            case 2: {
                int visibility = value == null ? View.GONE : View.VISIBLE;
                // The text is always the same; only the visibility depends on the value.
                view.messageView.setText("دریافت اطلاعات با خطا مواجه شد، دقایقی دیگر مجددا تلاش نمایید.");
                view.messageView.setVisibility(visibility);
                view.retryButton.setVisibility(visibility);
                return;
            }
            // Any value that is neither a Catalog nor a CatalogList, null included, leaves the
            // list empty.
            default: {
                List offers = new ArrayList();
                if (value instanceof CatalogList) {
                    // An offer of several catalogs shows once.
                    for (Catalog catalog : ((CatalogList) value).getCatalogList()) {
                        for (Object offer : catalog.getOffersList()) {
                            // contains uses the offers' equals and scans the list each time, so n
                            // offers cost about n squared comparisons.
                            if (!offers.contains(offer)) offers.add(offer);
                        }
                    }
                } else if (value instanceof Catalog) {
                    offers.addAll(((Catalog) value).getOffersList());
                }
                // The list is replaced whole and the adapter is told everything changed, so every
                // row is rebound.
                view.adapter.items = offers;
                view.adapter.notifyDataSetChanged();
            }
        }
    }
}
