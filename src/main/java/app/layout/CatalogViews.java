/*
 * A plain holder of mutable View fields; each stays null until onCreateView assigns it, so earlier
 * reads see null.
 */
package app.layout;

import android.view.View;

/**
 * The views of the catalog screen that CatalogFragment binds; set once in onCreateView.
 */
public final class CatalogViews {
    public View root;
    public View backButton;
    public View retryButton;
    public View searchInput;
    public View categoryImage;
    public View errorLayout;
    public View emptyLayout;
    public View loadingLayout;
    public View recyclerView;
    public View errorText;
}
