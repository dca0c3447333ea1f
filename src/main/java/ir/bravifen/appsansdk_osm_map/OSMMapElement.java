/*
 * Shows an "osmmap" markup element as an osmdroid MapView and keeps the view in step with later
 * JSON updates. parseMap creates the element and its view, then init reads the tag's attributes
 * and applies them: zoom, center, animation, user location dot, zoom, tilt and scroll toggles,
 * onChange and onReady actions, and "marker" child tags. onUpdate applies updates addressed to
 * this element: it can move the center, replace every marker and turn the location dot on or off.
 * getValue and getValue(key) report the current center and zoom. The static access* methods give
 * MapChangeListener, TouchBlocker and MarkerItem access to private state.
 */
package ir.bravifen.appsansdk_osm_map;

import app.comments.BounceRunnable;

import osm.MarkerItem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.Picasso;

import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ExtensionElement;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.IconLoadCallback;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;
import org.osmdroid.api.IMapController;
import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class OSMMapElement extends VisibleElement implements ExtensionElement {
    public static final String NAME = "osmmap";
    public static final String ATTR_TEXT = "text";
    private static final String ATTR_POLYLINE_COLOR = "color";
    private static final String ATTR_SHOW_TITLE = "showtitle";
    private static final String ATTR_SHOW_USER_DOT = "showUserDot";
    private static final String ATTR_ANIMATE_MOVEMENTS = "animateMovements";
    private static final String ATTR_MARKER_ICON = "icon";
    private static final String ATTR_MARKER_TITLE = "title";
    private static final String ATTR_MARKER_DESCRIPTION = "description";
    private static final String ATTR_ON_CLICK = "onClick";
    private static final String ATTR_ON_MARKER_CLICK = "onMarkerClick";
    private static final String ATTR_ON_CHANGE = "onChange";
    private static final String ATTR_ON_READY = "onReady";
    private static final String ATTR_LATITUDE = "latitude";
    private static final String ATTR_LONGTITUDE = "longitude";
    private static final String ATTR_ZOOM = "zoom";
    private static final String ATTR_DISABLE_ZOOM = "disablezoom";
    private static final String ATTR_DISABLE_SCROLL = "disablescroll";
    private static final String ATTR_DISABLE_TILT = "disabletilt";
    private static final int DEFAULT_ZOOM = 17;
    /**
     * Last center read from markup or an update; stays null when the markup gives no complete
     * coordinate pair.
     */
    private GeoPoint latLng = null;
    /**
     * Integer zoom used by init and by updates; 17 when the tag has no zoom attribute.
     */
    private int zoom = DEFAULT_ZOOM;
    private RotationGestureOverlay mRotationGestureOverlay;
    private boolean showtitle = true;
    private boolean showUserDot = true;
    /**
     * Read on every touch through shouldBlockTouch, so a later change takes effect without a new
     * listener.
     */
    private boolean disableScrolling = false;
    private boolean animateMovements = true;
    private MyLocationNewOverlay mLocationOverlay;
    private MapView mapView;
    /**
     * Markers whose overlays are on the map; an innerElements update swaps the whole list.
     */
    private ArrayList<MarkerItem> markers = new ArrayList<>();
    /**
     * Stays null until init runs, and init always replaces it with a list, possibly empty.
     */
    private List<ExtendedRunnable> onChangeRunnables = null;
    private List<ExtendedRunnable> onReadyRunnables = null;

    /**
     * Markup form: both attributes are required, so if either is missing the result is null; text
     * that is not a number throws NumberFormatException.
     */
    private GeoPoint parseLatLng(org.jsoup.nodes.Element input) {
        GeoPoint latlng = null;
        if (input.hasAttr(ATTR_LATITUDE) && input.hasAttr(ATTR_LONGTITUDE)) {
            latlng = new GeoPoint(Double.parseDouble(input.attr(ATTR_LATITUDE)), Double.parseDouble(input.attr(ATTR_LONGTITUDE)));
        }
        return latlng;
    }

    /**
     * Update form: one coordinate is enough, and the missing one comes from the current center (0
     * if there is no view yet). Example: latitude "35.7" alone with the center at (10, 51.4) gives
     * (35.7, 51.4).
     */
    private GeoPoint parseLatLng(AttributeSet input) {
        GeoPoint latlng = null;
        if (input.hasAttr(ATTR_LATITUDE) || input.hasAttr(ATTR_LONGTITUDE)) {
            double lat = 0;
            double lon = 0;
            if (mapView != null) {
                lat = mapView.getMapCenter().getLatitude();
                lon = mapView.getMapCenter().getLongitude();
            }
            if (input.hasAttr(ATTR_LATITUDE))
                lat = Double.parseDouble(input.attr(ATTR_LATITUDE));
            if (input.hasAttr(ATTR_LONGTITUDE))
                lon = Double.parseDouble(input.attr(ATTR_LONGTITUDE));
            latlng = new GeoPoint(lat, lon);
        }
        return latlng;
    }

    @Override
    public VariableValue<?> getValue() {
        JSONObject location = new JSONObject();
        try {
            location.put(ATTR_LATITUDE, mapView.getMapCenter().getLatitude());
            location.put(ATTR_LONGTITUDE, mapView.getMapCenter().getLongitude());
            return VariableValue.parseVariableValue(Variable.VariableType.OBJECT, location.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
            return VariableValue.fromString(mapView.getMapCenter().getLatitude() + "," + mapView.getMapCenter().getLongitude());
        }
    }

    @Override
    public String getValue(String key) {
        if (key.toLowerCase().equals(ATTR_LATITUDE)) {
            return String.valueOf(mapView.getMapCenter().getLatitude());
        } else if (key.toLowerCase().equals(ATTR_LONGTITUDE)) {
            return String.valueOf(mapView.getMapCenter().getLongitude());
        } else if (key.toLowerCase().equals(ATTR_ZOOM)) {
            return String.valueOf(mapView.getZoomLevelDouble());
        } else if (key.toLowerCase().equals(ATTR_SHOW_USER_DOT.toLowerCase())) {
            return String.valueOf(showUserDot);
        }
        return null;
    }

    /**
     * Adds each marker's overlay without removing any overlay already on the map.
     */
    private void addMarkersToMap() {
        for (MarkerItem marker : markers) {
            mapView.getOverlays().add(marker.marker);
        }
    }

    // Accessors used by the listener and marker classes.
    public static void accessRunReadyActions(OSMMapElement element) {
        element.runReadyActions();
    }

    public static boolean accessShouldBlockTouch(OSMMapElement element, View v, MotionEvent event) {
        return element.shouldBlockTouch(v, event);
    }

    public static MapView accessMapView(OSMMapElement element) {
        return element.mapView;
    }

    public static List accessOnChangeRunnables(OSMMapElement element) {
        return element.onChangeRunnables;
    }

    /**
     * Ignores the view and the event; it returns true only when the markup set disablescroll to
     * "true".
     */
    private boolean shouldBlockTouch(View v, MotionEvent event) {
        if (disableScrolling)
            return true;
        else
            return false;
    }

    /**
     * Runs each non-null onReady action in list order; onReadyRunnables must already be set by
     * init.
     */
    private void runReadyActions() {
        for (ExtendedRunnable onReadyRunnable : onReadyRunnables) {
            if (onReadyRunnable != null)
                onReadyRunnable.run();
        }
    }

    public static GeoPoint accessParseLatLng(OSMMapElement element, AttributeSet input) {
        return element.parseLatLng(input);
    }

    /**
     * Any value except "false" (in any case) keeps animation on; without the attribute it is also
     * on.
     */
    private boolean parseAnimateMovements(org.jsoup.nodes.Element input) {
        boolean animateMovements = true;
        if (input.hasAttr(ATTR_ANIMATE_MOVEMENTS)) {
            animateMovements = !input.attr(ATTR_ANIMATE_MOVEMENTS).equalsIgnoreCase("false");
        }
        return animateMovements;
    }

    /**
     * Scrolling is blocked only when the value is "true", in any case.
     */
    private boolean parseDisableScroll(org.jsoup.nodes.Element input) {
        boolean animateMovements = false;
        if (input.hasAttr(ATTR_DISABLE_SCROLL)) {
            animateMovements = input.attr(ATTR_DISABLE_SCROLL).equalsIgnoreCase("true");
        }
        return animateMovements;
    }

    /**
     * Tilt counts as disabled unless the value is "false", so the rotation gesture is added only
     * for disabletilt="false".
     */
    private boolean parseDisableTilt(org.jsoup.nodes.Element input) {
        boolean animateMovements = true;
        if (input.hasAttr(ATTR_DISABLE_TILT)) {
            animateMovements = !input.attr(ATTR_DISABLE_TILT).equalsIgnoreCase("false");
        }
        return animateMovements;
    }

    /**
     * Only "true" turns zooming off; a missing attribute or any other value leaves it on.
     */
    private boolean parseDisableZoom(org.jsoup.nodes.Element input) {
        boolean animateMovements = false;
        if (input.hasAttr(ATTR_DISABLE_ZOOM)) {
            animateMovements = input.attr(ATTR_DISABLE_ZOOM).equalsIgnoreCase("true");
        }
        return animateMovements;
    }

    /**
     * The session is set first because the view is built from its context, and mapView is assigned
     * before init because init works on this.mapView.
     */
    public static OSMMapElement parseMap(org.jsoup.nodes.Element input, ZennovikSession session) {
        OSMMapElement element = new OSMMapElement();
        element.setSession(session);
        View view = element.mapView = new MapView(session.getContext());
        element.init(view, input);
        element.afterInit(view, input);
        return element;
    }

    private String parseMarkerDescription(AttributeSet input) {
        String description;
        description = input.attr(ATTR_MARKER_DESCRIPTION);
        return description;
    }

    /**
     * Resolves the icon path against the app and loads it asynchronously with Picasso.
     * IconLoadCallback gets this element, the marker and the map.
     */
    private void parseMarkerIcon(AttributeSet input, MarkerItem group, MapView osmMap) {
        String url = input.attr(ATTR_MARKER_ICON);

        Picasso.get()
                .load(PathUtil.getAbsolutePath(url, getSession().getApp()))
                .into(new IconLoadCallback(this, group, osmMap, 2));
    }

    private String parseMarkerTitle(AttributeSet input) {
        String title;
        title = input.attr(ATTR_MARKER_TITLE);
        return title;
    }

    /**
     * jsoup's select finds "marker" tags at any depth, not only direct children; each MarkerItem
     * reads its attributes from its own tag.
     */
    private ArrayList<MarkerItem> parseMarkers(org.jsoup.nodes.Element input) {
        ArrayList<MarkerItem> markers = new ArrayList<>();
        for (org.jsoup.nodes.Element markerInput : input.select("marker")) {
            MarkerItem group = new MarkerItem(this);
            group.init(markerInput);
            markers.add(group);
        }
        return markers;
    }

    /**
     * With no attribute the result is an empty list, never null, so callers can iterate without a
     * check; the same holds for the other action parsers.
     */
    private List<ExtendedRunnable> parseOnChange(org.jsoup.nodes.Element input) {
        List<ExtendedRunnable> actions = new ArrayList<>();
        if (input.hasAttr(ATTR_ON_CHANGE)) {
            actions = ActionHelper.getActions(input.attr(ATTR_ON_CHANGE), session);
        }
        return actions;
    }

    private List<ExtendedRunnable> parseOnClick(AttributeSet input) {
        List<ExtendedRunnable> actions = new ArrayList<>();
        if (input.hasAttr(ATTR_ON_CLICK)) {
            actions = ActionHelper.getActions(input.attr(ATTR_ON_CLICK), session);
        }
        return actions;
    }

    private List<ExtendedRunnable> parseOnMarkerClick(AttributeSet input) {
        List<ExtendedRunnable> actions = new ArrayList<>();
        if (input.hasAttr(ATTR_ON_MARKER_CLICK)) {
            actions = ActionHelper.getActions(input.attr(ATTR_ON_MARKER_CLICK), session);
        }
        return actions;
    }

    private List<ExtendedRunnable> parseOnReady(org.jsoup.nodes.Element input) {
        List<ExtendedRunnable> actions = new ArrayList<>();
        if (input.hasAttr(ATTR_ON_READY)) {
            actions = ActionHelper.getActions(input.attr(ATTR_ON_READY), session);
        }
        return actions;
    }

    private boolean parseShowUserDot(org.jsoup.nodes.Element input) {
        boolean showUserDot = true;
        if (input.hasAttr(ATTR_SHOW_USER_DOT)) {
            showUserDot = !input.attr(ATTR_SHOW_USER_DOT).equalsIgnoreCase("false");
        }
        return showUserDot;
    }

    /**
     * Integer.valueOf rejects decimals, so zoom="15.5" throws NumberFormatException.
     */
    private int parseZoom(org.jsoup.nodes.Element input) {
        int zoom = DEFAULT_ZOOM;
        if (input.hasAttr(ATTR_ZOOM)) {
            zoom = Integer.valueOf(input.attr(ATTR_ZOOM));
        }
        return zoom;
    }

    public static void accessParseMarkerIcon(OSMMapElement element, AttributeSet input, MarkerItem group, MapView osmMap) {
        element.parseMarkerIcon(input, group, osmMap);
    }

    public static String accessParseMarkerTitle(OSMMapElement element, AttributeSet input) {
        return element.parseMarkerTitle(input);
    }

    public static List accessParseOnClick(OSMMapElement element, AttributeSet input) {
        return element.parseOnClick(input);
    }

    public static List accessParseOnMarkerClick(OSMMapElement element, AttributeSet input) {
        return element.parseOnMarkerClick(input);
    }

    @Override
    public boolean canBeRoot() {
        return false;
    }

    /**
     * Downloads synchronously on the calling thread. A failed connect is only logged, and
     * getInputStream then throws IOException, which is logged and gives null. decodeStream also
     * gives null for data it cannot decode.
     */
    public Bitmap getBitmapFromLink(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();

            try {
                connection.connect();
            } catch (Exception e) {
                try {
                    ZennovikLogManager.getInstance().addError(e.getMessage());
                } catch (Exception ce) {

                }
            }

            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            // Log exception
            ZennovikLogManager.getInstance().addError(e.getMessage());
            return null;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ZennovikRenderInfo getRenderInfo() {
        return new ZennovikRenderInfo(NAME, NAME, false);
    }

    @Override
    public void init(View view, org.jsoup.nodes.Element input) {
        super.init(view, input);
        // The tile source comes from the shared config set by the extension's constructor.
        this.mapView.setTileSource(ZennovikOSMMap.getInstance().getConfig().getTileSource());

        zoom = parseZoom(input);
        latLng = parseLatLng(input);
        animateMovements = parseAnimateMovements(input);

        // Without a center attribute only the zoom changes, and the view keeps its own default
        // center.
        IMapController mapController = mapView.getController();
        mapController.setZoom(zoom);
        // latLng is null when latitude or longitude is missing; the center is then left as it is.
        if (latLng != null)
            mapController.setCenter((new GeoPoint(latLng.getLatitude(), latLng.getLongitude())));
        // The on-screen zoom buttons are always hidden; zooming is by gesture only.
        mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);

        showUserDot = parseShowUserDot(input);

        // disablezoom="true" turns off multi-touch, which removes pinch zoom.
        if (parseDisableZoom(input))
            mapView.setMultiTouchControls(false);
        else
            mapView.setMultiTouchControls(true);

        onChangeRunnables = parseOnChange(input);
        onReadyRunnables = parseOnReady(input);

        // DelayedMapListener holds back scroll and zoom events until 500 ms pass with no new ones,
        // so MapChangeListener sees a settled map rather than every frame.
        mapView.setMapListener(new DelayedMapListener(new MapChangeListener(this), 500));
        if (showUserDot) {
            GpsMyLocationProvider imlp = new GpsMyLocationProvider(session.getContext());
            mLocationOverlay = new MyLocationNewOverlay(imlp, mapView);
            mLocationOverlay.enableMyLocation();
            mapView.getOverlays().add(mLocationOverlay);
        }

        // The rotation overlay is created only when tilt is enabled; on a first init the else
        // branch finds it null and does nothing.
        if (!parseDisableTilt(input)) {
            mRotationGestureOverlay = new RotationGestureOverlay(mapView);
            mRotationGestureOverlay.setEnabled(true);
            mapView.getOverlays().add(this.mRotationGestureOverlay);
        } else {
            if (mRotationGestureOverlay != null)
                mRotationGestureOverlay.setEnabled(false);
        }

        disableScrolling = parseDisableScroll(input);

        // TouchBlocker asks shouldBlockTouch on each touch, so disableScrolling must be read
        // before any touch comes in.
        mapView.setOnTouchListener(new TouchBlocker(1, this));

        // Markers are parsed last, so their overlays go on top of the location and rotation
        // overlays.
        markers = parseMarkers(input);
        addMarkersToMap();
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the host's pause to osmdroid; the null check covers an element that never got a
        // view.
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
        View view = this.getView();
        // Posted on the element's view one second after the session is ready; getView must not be
        // null here.
        view.postDelayed(new BounceRunnable(0x18, this), 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUpdate(JSONObject data) {
        super.onUpdate(data);
        // Every marker gets the update before the id check, so markers can react to data that is
        // not addressed to the map.
        for (MarkerItem marker : markers) {
            marker.onUpdate(data);
        }

        try {
            if (!matchesId(data))
                return;
            final JSONObject act = getElementUpdateJson(data);
            if (act == null)
                return;
            final AttributeSet input = AttributeSet.fromJSON(act);

            if (act.has(ATTR_ANIMATE_MOVEMENTS)) {
                // Updates turn animation on only for "true", unlike markup, where anything but
                // "false" turns it on.
                animateMovements = String.valueOf(act.get(ATTR_ANIMATE_MOVEMENTS)).equalsIgnoreCase("true");
            }

            // Zoom is read only together with a coordinate; an update with just zoom leaves the
            // view as it is.
            if (act.has(ATTR_LATITUDE) || act.has(ATTR_LONGTITUDE)) {


                if (act.has(ATTR_ZOOM))
                    zoom = act.getInt(ATTR_ZOOM);
                latLng = parseLatLng(input);

                IMapController mapController = mapView.getController();
                GeoPoint newCenter = new GeoPoint(latLng.getLatitude(), latLng.getLongitude());

                if (animateMovements) {
                    // Moves to the new center and zoom over 1000 ms; the non-animated branch jumps
                    // straight there.
                    mapController.animateTo(newCenter, Double.valueOf(zoom), 1000l);
                } else {
                    mapController.setZoom(zoom);
                    mapController.setCenter(newCenter);
                }

            }

            // innerElements carries marker markup as a string. It is parsed as XML, the old marker
            // overlays are removed and the new set is added. With no view, the marker list is left
            // unchanged.
            if (act.has("innerElements")) {
                String elements = act.getString("innerElements");

                Document activityTemp = Parser.xmlParser().parseInput(elements, "");
                if (mapView != null) {
                    for (MarkerItem marker : markers) {
                        mapView.getOverlays().remove(marker.marker);
                    }
                    markers = parseMarkers(activityTemp);
                    for (MarkerItem marker : markers) {
                        mapView.getOverlays().add(marker.marker);
                    }
                }

            }
            if (act.has(ATTR_SHOW_USER_DOT)) {
                showUserDot = act.getBoolean(ATTR_SHOW_USER_DOT);
            }
            // Runs on every update that matches this element; the existing location overlay is
            // reused while the dot is shown.
            if (showUserDot) {
                if (mLocationOverlay == null) {
                    GpsMyLocationProvider imlp = new GpsMyLocationProvider(session.getContext());
                    mLocationOverlay = new MyLocationNewOverlay(imlp, mapView);
                }
                mLocationOverlay.enableMyLocation();
                if (!mapView.getOverlays().contains(mLocationOverlay))
                    mapView.getOverlays().add(mLocationOverlay);
            } else {
                if (mLocationOverlay != null)
                    mLocationOverlay.disableMyLocation();
                mapView.getOverlays().remove(mLocationOverlay);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                ZennovikLogManager.getInstance().addError(e.getMessage());
            } catch (Exception ce) {

            }
        }
    }

    @Override
    public ir.zennovik.appsansdk.elements.Element parseElement(org.jsoup.nodes.Element input, ZennovikSession session) {
        return parseMap(input, session);
    }

}
