/*
 * A plain holder of mutable View fields with no logic; every field is null until the fragment
 * assigns it, so code that runs earlier must not read them.
 */
package app.grpc.internal;

import android.view.View;

/**
 * The views of the offer search screen that SearchHistoryFragment binds in onCreateView:
 * searchContainer is the recent-searches section, contentLayout the part hidden while results
 * show, backButton asks to clear all searches and closeButton goes back.
 */
public final class CatalogViews {
    public View root;
    public View closeButton;
    public View searchContainer;
    public View searchInput;
    public View clearButton;
    public View backButton;
    public View contentLayout;
    public View progressIndicator;
    public View historyList;
    public View resultsList;
}
