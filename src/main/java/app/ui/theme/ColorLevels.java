/*
 * Level-to-color table: 1 gray, 2 red, 3–4 yellow, 5–7 green. Keys are appended in ascending
 * order, and no other keys exist.
 */
package app.ui.theme;

import android.graphics.Color;
import android.util.SparseIntArray;

public abstract class ColorLevels {
    public static final SparseIntArray levelColors = new SparseIntArray(7);

    static {
        levelColors.append(1, Color.GRAY);
        levelColors.append(2, Color.RED);
        levelColors.append(3, Color.YELLOW);
        levelColors.append(4, Color.YELLOW);
        levelColors.append(5, Color.GREEN);
        levelColors.append(6, Color.GREEN);
        levelColors.append(7, Color.GREEN);
    }

}
