/*
 * Sets up a Google map once it is ready, from the markup element that describes it, then wires
 * listeners and fires the element's ready actions. The GoogleMap is stored on the Map element
 * first, so later lookups through it succeed. Gesture flags, the start camera, markers, polylines
 * and polygons all come from the element. The marker, info window and camera listeners share this
 * callback to reach the Map. Any exception logs its message and skips the remaining steps, leaving
 * the map partly set up.
 */
package app.maps.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import ir.zennovik.appsansdk.elements.map.Map;
import ir.zennovik.appsansdk.elements.map.Marker;
import ir.zennovik.appsansdk.elements.map.PolyLineGroup;
import ir.zennovik.appsansdk.elements.map.PolygonGroup;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.List;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final Map map;
    public final org.jsoup.nodes.Element element;

    public MapReadyCallback(Map map, org.jsoup.nodes.Element element) {
        this.map = map;
        this.element = element;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        try {
            Map.setGoogleMap(this.map, googleMap);
            UiSettings finalUiSettings = googleMap.getUiSettings();
            // Each flag is negated because the element stores a disabled state while the
            // settings take an enabled one.
            finalUiSettings.setScrollGesturesEnabled(!Map.parseDisableScroll(this.map, this.element));
            finalUiSettings.setTiltGesturesEnabled(!Map.parseDisableTilt(this.map, this.element));
            finalUiSettings.setZoomGesturesEnabled(!Map.parseDisableZoom(this.map, this.element));
            // The camera moves only when the element gives a location; the zoom is read from the
            // element then.
            if (Map.getLatLng(this.map) != null) {
                LatLng location = Map.getLatLng(this.map);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(location).zoom(Map.getZoom(this.map)).build();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            // The parsed markers are kept on the Map so the click listeners can match tapped
            // Google markers to element markers; polylines and polygons are only drawn, not kept
            // here.
            Map.setMarkers(this.map, Marker.parseMarkers(this.element, googleMap, this.map.session));
            PolyLineGroup.parsePolylineGroups(this.element.children(), googleMap, this.map.session);
            PolygonGroup.parsePolygonGroups(this.element.children(), googleMap, this.map.session);
            googleMap.setOnInfoWindowClickListener(new MarkerInfoWindowClickListener(this));
            googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
            googleMap.setOnCameraIdleListener(new CameraIdleListener(this));
            // Ready actions run after shapes and listeners are in place, and null entries in the
            // list are skipped.
            if (Map.getOnReadyRunnables(this.map) != null)
                for (Runnable action : (List<Runnable>) Map.getOnReadyRunnables(this.map)) {
                    if (action != null) action.run();
                }
            // The location layer is touched only when fine or coarse location is granted, since
            // enabling it without either makes the Google map throw; the element's show-user-dot
            // flag then turns it on or off.
            if (ContextCompat.checkSelfPermission(this.map.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.map.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(Map.isShowUserDot(this.map));
            }
        } catch (Exception exception) {
            ZennovikLogManager.getInstance().addError(exception.getMessage());
        }
    }
}
