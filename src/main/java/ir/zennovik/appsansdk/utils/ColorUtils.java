/*
 * Color helpers: a darkness test by weighted luminance, a lookup on a red-yellow-green gradient,
 * and a grayscale filter for an ImageView.
 */
package ir.zennovik.appsansdk.utils;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ColorUtils
{
    private static int FIRST_COLOR  = Color.RED;
    private static int SECOND_COLOR = Color.YELLOW;
    private static int THIRD_COLOR  = Color.GREEN;
    /**
     * Linear interpolation rounded to an int: s 0, e 255 and p 0.5 give 0+round(127.5), which is
     * 128.
     */
    private static int ave(int s, int e, float p) {
        return s + Math.round(p * (e - s));
    }
    // true when the perceived luminance of the color is at most 0.4
    public static boolean isColorDark(int color)
    {
        // Pure red has luminance 0.299, so its darkness is 0.701 and it counts as dark; white
        // gives a darkness of 0.
        double darkness = 1
            - ( 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) ) / 255;
        return !(darkness < 0.6);
    }
    /**
     * Positions 0, 0.5 and 1 give red, yellow and green. Position 0.25 mixes red and yellow at
     * 0.5, giving (255,128,0). Outside 0..1 the mix also leaves 0..1.
     */
    public static int getColor(float position) {
        int edgeColorA, edgeColorB;
        float mix;

        if (position <= 0.5f) {
            mix = position * 2;
            edgeColorA = FIRST_COLOR;
            edgeColorB = SECOND_COLOR;

        } else {
            mix = (position-0.5f) * 2;

            edgeColorA = SECOND_COLOR;
            edgeColorB = THIRD_COLOR;
        }

        int a = ave(Color.alpha(edgeColorA), Color.alpha(edgeColorB), mix);
        int r = ave(Color.red(edgeColorA), Color.red(edgeColorB), mix);
        int g = ave(Color.green(edgeColorA), Color.green(edgeColorB), mix);
        int b = ave(Color.blue(edgeColorA), Color.blue(edgeColorB), mix);

        return Color.argb(a, r, g, b);
    }
    public static void makeBW(ImageView iv)
    {
        // Each of R, G and B becomes 0.33 of their sum plus 10, and alpha is unchanged, so black
        // becomes (10,10,10).
        iv.setColorFilter(new ColorMatrixColorFilter(new float[] {
            0.33f, 0.33f, 0.33f, 0, 10,
            0.33f, 0.33f, 0.33f, 0, 10,
            0.33f, 0.33f, 0.33f, 0, 10,
            0, 0, 0, 1, 0
        }));
    }
}
