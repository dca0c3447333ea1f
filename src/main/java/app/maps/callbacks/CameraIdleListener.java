/*
 * Runs the map element's registered change actions each time the Google map camera stops moving,
 * reaching the element through the shared MapReadyCallback.
 */
package app.maps.callbacks;

import com.google.android.gms.maps.GoogleMap;

import ir.zennovik.appsansdk.elements.map.Map;

import java.util.List;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final MapReadyCallback mapReady;

    public CameraIdleListener(MapReadyCallback mapReady) {
        this.mapReady = mapReady;
    }

    @Override
    public final void onCameraIdle() {
        // No change actions registered means nothing runs; actions run in list order.
        if (Map.getOnChangeRunnables(mapReady.map) != null)
            for (Runnable action : (List<Runnable>) Map.getOnChangeRunnables(this.mapReady.map)) action.run();
    }

}
