/*
 * A no-op OnGlobalLayoutListener. Registering it costs one empty call per layout pass and changes
 * nothing.
 */
package listeners;

import android.view.ViewTreeObserver;

/**
 * Layout listener that InstantFragment registers on its root view. It is built without a view or
 * session, so it has nothing to act on when a layout pass ends.
 */
public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
    }
}
