/*
 * Puts one drawable under both the selected state and the default state, tints it with
 * selectedColor using SRC_ATOP while selected, and clears the tint otherwise.
 */
package app.tint;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class TintedStateDrawable extends StateListDrawable {
    public final int selectedColor;

    public TintedStateDrawable(Drawable drawable, int selectedColor) {
        this.selectedColor = selectedColor;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{}, drawable);
    }

    @Override
    public final boolean isStateful() {
        // Always reporting stateful makes the framework pass state changes to onStateChange.
        return true;
    }

    @Override
    public final boolean onStateChange(int[] states) {
        boolean selected = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
                break;
            }
        }

        if (selected) {
            setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }

        // The superclass still picks the matching state entry, and that entry is the same drawable
        // either way.
        return super.onStateChange(states);
    }
}
