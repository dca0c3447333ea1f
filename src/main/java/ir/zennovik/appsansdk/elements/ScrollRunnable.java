/*
 * Scrolls an element's horizontal scroll view to its far right end when run. Types 0, 1 and 2
 * treat the target as a Frame, and any other type treats it as a Footer. In both cases the scroll
 * view is cast to HorizontalScrollView before fullScroll(FOCUS_RIGHT) is called.
 */
package ir.zennovik.appsansdk.elements;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScrollRunnable implements Runnable {
    public final int type;
    public final VisibleElement target;

    /**
     * Initialize scroll runnable with specified type.
     * @param type Scroll runnable type.
     */
    public ScrollRunnable(VisibleElement target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target that is not of the class chosen by the type, or a scroll view that is not
        // horizontal, makes the cast throw ClassCastException.
        switch (type) {
            case 0:
                ((HorizontalScrollView) Frame.getScrollView((Frame) target)).fullScroll(View.FOCUS_RIGHT);
                break;
            case 1:
                ((HorizontalScrollView) Frame.getScrollView((Frame) target)).fullScroll(View.FOCUS_RIGHT);
                break;

            case 2:
                ((HorizontalScrollView) Frame.getScrollView((Frame) target)).fullScroll(View.FOCUS_RIGHT);
                break;
            // Any type outside 0 to 2, for example 3 or -1, reaches this branch and reads the
            // scroll view through Footer.
            default:
                ((HorizontalScrollView) Footer.getScrollView((Footer) target)).fullScroll(View.FOCUS_RIGHT);
        }
    }
}
