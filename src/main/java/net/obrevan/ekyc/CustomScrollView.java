/*
 * Scroll view whose touch scrolling can be switched off at runtime; when disabled it neither
 * intercepts nor handles touch events, so children still receive them.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private boolean enableScrolling = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    /**
     * Returning false while scrolling is disabled lets touches pass to the children instead of
     * starting a scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnableScrolling() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass is consulted only when scrolling is enabled, so a disabled view consumes
        // no touch events.
        return isEnableScrolling() && super.onTouchEvent(ev);
    }
}
