/*
 * Plain mutable holder of an offer row's progress view, presenter and offer, filled in by the code
 * that binds the row.
 */
package offerlist;

import android.view.View;

import ir.zennovik.crm.intr.Offer;
import presenters.AppListPresenter;

/**
 * One offer of the SDK's offer list with its add button (app.comments.ActionClickListener action
 * 13): progressView shows while the offer is being added to the user's mini-apps through
 * presenter.
 */
public final class OfferItemView {
    public View progressView;
    public AppListPresenter presenter;
    public Offer offer;
}
