/*
 * Holds one row's views, set once through the constructor and never changed. They are typed View,
 * so each is cast to its widget class where used. It has a check box and a category text where
 * BindingHolder has an action button and a catalog text.
 */
package app.parcel;

import android.view.View;

/**
 * The views of a selectable offer row: check box, image, and category, description and title
 * texts under root. kind names the layout the views come from.
 */
public final class OfferItemBinding {
    public final View root;
    public final View checkBox;
    public final View image;
    public final View categoryText;
    public final View descriptionText;
    public final View titleText;
    public final int kind;

    public OfferItemBinding(View root, View checkBox, View image, View categoryText, View descriptionText, View titleText, int kind) {
        this.root = root;
        this.checkBox = checkBox;
        this.image = image;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.kind = kind;
    }
}
