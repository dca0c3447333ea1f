/*
 * A FrameLayout with no content or behaviour of its own; its single context-and-attributes
 * constructor lets XML layouts inflate it.
 */
package ir.zennovik.appsansdk_ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZennovikSingleCategoryAvailableAppsHorizontalView extends FrameLayout {
    public ZennovikSingleCategoryAvailableAppsHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
