/*
 * Bridges map movement to the element's change actions. Both scroll and zoom events go to
 * runChangeActions, which reads the element's current onChange list on every event and runs each
 * entry in order.
 */
package ir.bravifen.appsansdk_osm_map;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;

import java.util.List;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/**
 * Runs the map element's onChange actions when the map is scrolled or zoomed.
 */
public final class MapChangeListener implements MapListener {
    public final OSMMapElement element;

    public MapChangeListener(OSMMapElement element) {
        this.element = element;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        return runChangeActions();
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        return runChangeActions();
    }

    private boolean runChangeActions() {
        List runnables = OSMMapElement.accessOnChangeRunnables(element);
        // With no list, the event is reported as not handled (false). Otherwise the result is
        // true, even when the list is empty or every entry is null.
        if (runnables == null) return false;
        for (Object runnable : runnables) {
            if (runnable != null) ((ExtendedRunnable) runnable).run();
        }
        return true;
    }
}
