/*
 * Treats a colour as dark when its relative luminance, which runs from 0 to 1, is below one half.
 */
package util;

import androidx.core.graphics.ColorUtils;

/** Colour helper of the dropdown: whether a tint is dark. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }
}
