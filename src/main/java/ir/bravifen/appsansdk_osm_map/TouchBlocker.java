/*
 * A touch listener that hands every touch on the map view to OSMMapElement.accessShouldBlockTouch.
 * A true result consumes the event, so the map never sees it. kind is stored but does not change
 * the behaviour.
 */
package ir.bravifen.appsansdk_osm_map;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the osmmap view (kind 1): consumes touches while the element disables
 * scrolling, so the map does not move.
 */
public final class TouchBlocker implements View.OnTouchListener {
    public final int kind;
    public final OSMMapElement element;

    public TouchBlocker(int kind, OSMMapElement element) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return OSMMapElement.accessShouldBlockTouch(element, v, event);
    }
}
