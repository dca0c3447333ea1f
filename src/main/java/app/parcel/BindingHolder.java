/*
 * Holds the views of one row, set once through the constructor; every field is final, so the
 * holder never changes afterwards. The views are typed as View, so callers cast each to its widget
 * class before use.
 */
package app.parcel;

import android.view.View;

/**
 * The views of a "my mini-apps" row: action button, image, and catalog, description and title
 * texts under root. kind names the layout the views come from.
 */
public final class BindingHolder {
    public final View root;
    public final View actionButton;
    public final View image;
    public final View catalog;
    public final View description;
    public final View title;
    public final int kind;

    public BindingHolder(View root, View actionButton, View image, View catalog, View description, View title, int kind) {
        this.root = root;
        this.actionButton = actionButton;
        this.image = image;
        this.catalog = catalog;
        this.description = description;
        this.title = title;
        this.kind = kind;
    }
}
