/*
 * Immutable holder of a row's views, set once through the constructor. The fields are typed View,
 * so each is cast to its widget class where used. Unlike OfferItemBinding it has no image or check
 * box.
 */
package app.shared;

import android.view.View;

/**
 * The views of a compact offer row: category, description and title texts under root.
 */
public final class SharedBinding {
    public final View root;
    public final View categoryText;
    public final View descriptionText;
    public final View titleText;

    public SharedBinding(View root, View categoryText, View descriptionText, View titleText) {
        this.root = root;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
}
