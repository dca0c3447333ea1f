/*
 * Mutable View fields with no logic, all null until the sheet assigns them.
 */
package app.holder;

import android.view.View;

/**
 * The views of the offer search sheet that OfferSearchSheet binds in onCreateView.
 */
public final class ResourceHolder {
    public View root;
    public View searchInput;
    public View searchButton;
    public View closeButton;
    public View resultsList;
}
