/*
 * Handles taps on Google markers by finding the element Marker that wraps the tapped one and
 * running its marker click actions.
 */
package app.maps.callbacks;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ir.zennovik.appsansdk.elements.map.Map;

import java.util.ArrayList;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final MapReadyCallback mapReady;

    public MarkerClickListener(MapReadyCallback mapReady) {
        this.mapReady = mapReady;
    }

    @Override
    public final boolean onMarkerClick(Marker clickedMarker) {
        ir.zennovik.appsansdk.elements.map.Marker elementMarker1 = null;
        // Matches by Google marker id in a linear scan; the first element marker with the same id
        // wins.
        for (ir.zennovik.appsansdk.elements.map.Marker marker1 : (ArrayList<ir.zennovik.appsansdk.elements.map.Marker>) Map.getMarkers(mapReady.map)) {
            String markerKey;
            String clickedKey;
            markerKey = marker1.marker.getId();
            clickedKey = clickedMarker.getId();
            if (markerKey.equals(clickedKey)) {
                elementMarker1 = marker1;
                break;
            }
        }
        // The click is consumed only when the matching marker has its own click actions
        if (elementMarker1 != null && elementMarker1.onMarkerClickRunnables != null && elementMarker1.onMarkerClickRunnables.size() > 0) {
            for (Runnable runnable : elementMarker1.onMarkerClickRunnables) runnable.run();
            return true;
        }
        // Returning false leaves the tap to the map's default handling, which centres the marker
        // and opens its info window.
        return false;
    }
}
