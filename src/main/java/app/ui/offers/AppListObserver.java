/*
 * Handles observed values for an AppListActivity, and the kind chosen at construction decides how
 * onChanged casts and uses each value. Kind 0 takes a Catalog, drops offers with blank mini app
 * names and hands the rest to the adapter. Kind 1 takes a Boolean that swaps the progress bar and
 * the list. Kind 2 takes a nullable String. Any other kind takes a Boolean that, when true, starts
 * a catalog reload through the presenter.
 */
package app.ui.offers;

import androidx.lifecycle.Observer;

import app.login.handlers.MultiCallback2;

import presenters.AppListPresenter;
import presenters.ChangeListener;

import android.view.View;

import ir.zennovik.appsansdk_ui.views.applist.AppListActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.Offer;

import java.util.List;

public final class AppListObserver implements Observer {
    public final int kind;
    public final AppListActivity activity;

    public AppListObserver(AppListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AppListActivity activity = this.activity;

        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the value is not a Catalog; each kind
                // expects its own value type.
                Catalog catalog = (Catalog) obj;
                int i = AppListActivity.INITIAL_STATE;
                activity.getClass();
                List<Offer> offersList = catalog.getOffersList();
                // Drop offers whose mini app name is blank
                for (int size = offersList.size() - 1; size >= 0; size--) {
                    if (offersList.get(size).getMiniAppName().
                            replace(" ", "").equals("")) {
                        offersList.remove(size);
                    }

                }
                OfferListAdapter offerListAdapter = activity.adapter;
                offerListAdapter.offers = offersList;
                offerListAdapter.notifyDataSetChanged();
                activity.pendingStates.getClass();
                return;
            case 1:
                Boolean valueOf = (Boolean) obj;
                boolean booleanValue = valueOf;
                // 0 is View.VISIBLE, so the bar and the list always show opposite states; a null
                // value throws when unboxed.
                activity.progressBar.setVisibility(booleanValue ? 0 : View.GONE);
                activity.recyclerView.setVisibility((!booleanValue) ? View.VISIBLE : View.GONE);
                if (valueOf.booleanValue()) {
                    ChangeListener changeListener = activity.pendingStates;
                    changeListener.getClass();
                } else {
                    ChangeListener changeListener2 = activity.pendingStates;
                    changeListener2.getClass();

                }
                return;
            case 2:
                String str = (String) obj;
                if (str != null) {

                    activity.pendingStates.getClass();

                } else {
                    int i1 = AppListActivity.INITIAL_STATE;
                    activity.getClass();
                }
                return;
            default:
                Boolean bool2 = (Boolean) obj;
                int i2 = AppListActivity.INITIAL_STATE;
                activity.getClass();
                if (bool2) {
                    AppListPresenter presenter = activity.viewModel;
                    final long catalogId = activity.catalogId;
                    // The loading flag is posted before the fetch starts, so observers of
                    // catalogLoading see loading first.
                    presenter.catalogLoading.postValue(Boolean.TRUE);
                    presenter.repository.fetchCatalog(catalogId, new MultiCallback2(4, presenter));
                }
                return;
        }

    }

}
