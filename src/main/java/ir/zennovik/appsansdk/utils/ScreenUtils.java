/*
 * Converts between px, dp and sp using the display metrics, measures the bottom area taken by
 * on-screen buttons, and hides the soft keyboard.
 */
package ir.zennovik.appsansdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils
{
    public static float px2dp(float px, Context context)
    {
        // Divides by densityDpi/160, so at 480 dpi 300 px gives 100 dp.
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
    public static int dp2px(Resources resources, float dp)
    {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results: 10 dp at density 2.625 is 26.25+0.5,
        // which truncates to 26.
        return (int) (dp * scale + 0.5f);
    }

    public static float sp2px(Resources resources, float sp){
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // No rounding is applied; the float result is returned as is.
        return sp * scale;
    }
    public static int dp2px(Resources resources, int dp) {
        final float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    public static float px2dp(int px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
    public static int sp2px(Resources resources, int sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // Truncates without adding 0.5, unlike dp2px: 3 sp at scaledDensity 1.5 gives 4, where
        // dp2px at density 1.5 gives 5.
        return (int) (sp * scale);
    }
    /**
     * Height in pixels of the area taken by on-screen buttons: the difference
     * between the real display height and the usable display height, or 0.
     */
    public static int getSoftButtonsBarSizePort(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // getRealMetrics overwrites the same object, so the usable height has to be read first.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }
    public static void hideSoftKeyboard(Activity activity)
    {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        View view = activity.getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
