/*
 * Mutable View fields with no logic, null until the adapter assigns them for a row.
 */
package app.item;

import android.view.View;

/**
 * The views of one offer row in a catalog list, bound by OfferAdapter.onCreateViewHolder.
 */
public final class OfferViews {
    public View container;
    public View icon;
    public View image;
    public View progress;
    public View description;
    public View actionText;
    public View title;
}
