/*
 * Runs the click actions of element markers when a Google marker's info window is tapped, matching
 * markers by position instead of by id.
 */
package app.maps.callbacks;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ir.zennovik.appsansdk.elements.map.Map;

import java.util.ArrayList;

public final class MarkerInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final MapReadyCallback mapReady;

    public MarkerInfoWindowClickListener(MapReadyCallback mapReady) {
        this.mapReady = mapReady;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        double markerLat = marker.getPosition().latitude;
        double markerLon = marker.getPosition().longitude;
        ArrayList<ir.zennovik.appsansdk.elements.map.Marker> markerList = (ArrayList<ir.zennovik.appsansdk.elements.map.Marker>) Map.getMarkers(mapReady.map);
        for (ir.zennovik.appsansdk.elements.map.Marker elementMarker : markerList) {
            // Coordinates are compared exactly, and every element marker at that position runs its
            // actions, not just the first; markers without click actions are skipped.
            if (elementMarker.lat == markerLat && elementMarker.lon == markerLon && elementMarker.onClickRunnables != null) {
                for (Runnable runnable : elementMarker.onClickRunnables) runnable.run();
            }
        }
    }
}
