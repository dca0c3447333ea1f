/*
 * Builds an osmdroid Marker from a parsed XML tag and later patches it from JSON updates keyed by
 * the tag's id. init creates the marker on the element's map view, anchors it at its bottom
 * centre, reads the id and applies the tag's attributes. onUpdate applies the JSON object found
 * under that id in the same way and then redraws the map. Both paths go through apply, which
 * changes only the attributes that are present.
 */
package osm;

import app.media.pipeline.CallbackRunnable;

import ir.bravifen.appsansdk_osm_map.OSMMapElement;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * One "marker" tag of an osmmap element: the osmdroid marker overlay and the actions run when it
 * is tapped. An update addressed to the marker's id moves it or changes its title, description,
 * icon or actions.
 */
public final class MarkerItem {
    private static final String ATTR_ID = "id";
    private static final String ATTR_DESCRIPTION = "description";

    public final OSMMapElement element;
    public Marker marker;
    public List clickActions;
    /**
     * Stays empty when the tag has no id, and such a marker ignores every update.
     */
    private String id = "";

    public MarkerItem(OSMMapElement element) {
        this.element = element;
    }

    public void init(org.jsoup.nodes.Element input) {
        MapView mapView = OSMMapElement.accessMapView(element);
        marker = new Marker(mapView);
        // Bottom-centre anchoring puts the tip of the icon on the coordinate.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        id = input.attr(ATTR_ID);
        // Attributes are applied before the click listener is set, so clickActions already holds
        // the tag's actions by then.
        apply(AttributeSet.fromXML(input), mapView);
        marker.setOnMarkerClickListener(new CallbackRunnable(0, this));
    }

    public void onUpdate(JSONObject data) {
        // For example, with id "a" and data {"b":{...}}, the method returns without touching the
        // marker.
        if (id.isEmpty() || data.optJSONObject(id) == null) return;
        MapView mapView = OSMMapElement.accessMapView(element);
        apply(AttributeSet.fromJSON(data.optJSONObject(id)), mapView);
        // invalidate redraws the map so the changed marker appears.
        mapView.invalidate();
    }

    private void apply(AttributeSet input, MapView mapView) {
        GeoPoint position = OSMMapElement.accessParseLatLng(element, input);
        // A null position keeps the marker where it is.
        if (position != null) marker.setPosition(position);
        if (input.hasAttr("title")) marker.setTitle(OSMMapElement.accessParseMarkerTitle(element, input));
        if (input.hasAttr(ATTR_DESCRIPTION)) marker.setSnippet(input.attr(ATTR_DESCRIPTION));
        // Setting the icon is left to the helper, which is given this item and the map view.
        if (input.hasAttr("icon")) OSMMapElement.accessParseMarkerIcon(element, input, this, mapView);
        // A tap runs the marker's onClick actions, then its onMarkerClick actions.
        if (input.hasAttr("onClick") || input.hasAttr("onMarkerClick")) {
            List actions = new ArrayList(OSMMapElement.accessParseOnClick(element, input));
            actions.addAll(OSMMapElement.accessParseOnMarkerClick(element, input));
            // The list is replaced rather than merged, so an update naming either attribute
            // rebuilds the actions from that update alone.
            clickActions = actions;
        }
    }
}
