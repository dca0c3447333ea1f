/*
 * Static one-line wrappers around platform APIs. They build WindowInsets through
 * WindowInsets.Builder, register an inspector property, create an inspector exception, and save
 * styleable attribute data on a CoordinatorLayout. The insets helpers work together: a builder
 * comes from newInsetsBuilder or newInsetsBuilderFrom, and then each apply method sets one inset
 * type on it.
 */
package app.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class WindowInsetsCompat {
    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void applyTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from a copy of every inset type in windowInsets, so the apply methods only change the
     * types they set. newInsetsBuilder starts with no insets at all.
     */
    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static int mapIconPadding(PropertyMapper propertyMapper) {
        // Registers the int property "iconPadding" with attribute id 2130969209. The returned id
        // is what the inspector later uses to read the value back.
        return propertyMapper.mapInt("iconPadding", 2130969209);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedException() {
        // The inspection API raises this exception when properties are read before they have been
        // mapped.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Stores where each attribute value came from, for view inspection. 2130968942 is passed
        // as the default style attribute, and the trailing 0 means no default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 2130968942, 0);
    }
}
