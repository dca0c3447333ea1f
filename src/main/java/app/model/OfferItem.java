/*
 * Wraps one offer so a list can hold it; offer is not final and can be replaced in place.
 */
package app.model;

import ir.zennovik.crm.intr.Offer;

/**
 * One row of a catalog's offer list: the offer the row shows.
 */
public final class OfferItem {
    public Offer offer;

    public OfferItem(Offer offer) {
        this.offer = offer;
    }
}
