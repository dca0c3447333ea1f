/*
 * Swaps a static Typeface field by reflection. The asset font is loaded first, then the named
 * field of Typeface is opened with setAccessible and overwritten. Any failure along that path is
 * printed and swallowed, so callers get no signal. The class also holds a static FragmentManager,
 * which setFragmentManager replaces.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (DEFAULT, MONOSPACE, ...) with a font from the
 * app's assets (assets/fonts/NAME), before the layouts are inflated. A missing asset leaves the
 * system face in place.
 */
public final class FontLoader {
    public static FragmentManager fragmentManager;

    private FontLoader() {
    }

    public static void setFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            // createFromAsset throws a RuntimeException when the file is missing, and the catch
            // below absorbs it before any field is touched.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The receiver is null because the field is static.
            field.set(null, typeface);
        } catch (RuntimeException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** The fragment manager of the screen now shown, kept for dialogs opened outside it. */
    public static void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }
}
