package ir.zennovik.appsansdk.elements.map;

import app.maps.callbacks.MapReadyCallback;

import androidx.core.content.ContextCompat;

import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Represents a map view component in the SDK.
 * Extends {@link VisibleElement} to provide location-based display functionality.
 * Supports markers, user location display, map interactions, and JSON updates.
 */
public class Map extends VisibleElement {
    /** The XML tag name for this element type */
    public final static String NAME = "map";
    /** The underlying Google Maps view */
    private MapView       mapView;
    /** The initial center coordinates of the map */
    private       LatLng  latLng			= null;
    /** The current zoom level of the map */
    private       int     zoom			= DEFAULT_ZOOM;
    /** Default zoom level used when not specified in XML */
    private static final int DEFAULT_ZOOM  = 17;

    /** Attribute for latitude coordinate */
    public  static final String ATTR_LATITUDE      		= "latitude";
    /** Attribute for longitude coordinate */
    public  static final String ATTR_LONGTITUDE    		= "longitude";
    /** Attribute for zoom level */
    private static final String ATTR_ZOOM          		= "zoom";
    /** Attribute for text */
    public  static final String ATTR_TEXT          		= "text";
    /** Attribute for title display control */
    private static final String ATTR_SHOW_TITLE    		= "showtitle";
    /** Attribute for user location dot visibility */
    private static final String ATTR_SHOW_USER_DOT 		= "showUserDot";
    /** Attribute for scroll gesture control */
    private static final String ATTR_DISABLE_SCROLL     = "disablescroll";
    /** Attribute for tilt gesture control */
    private static final String ATTR_DISABLE_TILT     	= "disabletilt";
    /** Attribute for zoom gesture control */
    private static final String ATTR_DISABLE_ZOOM 		= "disablezoom";
    /** Attribute for map change event handler */
    private static final String ATTR_ON_CHANGE 			= "onChange";
    /** Attribute for map ready event handler */
    private static final String ATTR_ON_READY 			= "onReady";
    
    /** Google Maps instance for map operations */
    private GoogleMap 					googleMap;
    /** Flag controlling title visibility */
    private boolean 					showtitle 		= true;
    /** Flag controlling user location dot visibility */
    private boolean 					showUserDot 	= true;
    /** Collection of map markers */
    private ArrayList<Marker> 			markers 		= new ArrayList<Marker>();
    /** Actions to execute when map is ready */
    private List<ExtendedRunnable> 		onReadyRunnables = null;
    /** Actions to execute when the map changes */
    private List<ExtendedRunnable>		onChangeRunnables = null;

    /**
     * Gets the value of a specific map attribute.
     * Supports retrieving latitude, longitude, zoom level, and user dot visibility.
     * 
     * @param id The attribute identifier
     * @return String representation of the requested value
     */
    @Override
    public String getValue(String id)
    {
        // Keys are matched case-insensitively, so "Latitude" and "LATITUDE" both read the live
        // camera target rather than the XML value. All camera reads need googleMap set; before the
        // ready callback assigns it, these branches throw.
        if (id.toLowerCase().equals(ATTR_LATITUDE))
        {
            return String.valueOf(googleMap.getCameraPosition().target.latitude);
        }
        else if (id.toLowerCase().equals(ATTR_LONGTITUDE))
        {
            return String.valueOf(googleMap.getCameraPosition().target.longitude);
        }
        else if (id.toLowerCase().equals(ATTR_ZOOM))
        {
            return String.valueOf(googleMap.getCameraPosition().zoom);
        }
        else if (id.toLowerCase().equals(ATTR_SHOW_USER_DOT.toLowerCase()))
        {
            // Returns the attribute as written in the XML, not the value later changed by
            // onUpdate.
            return getAttributeSet().attr(ATTR_SHOW_USER_DOT);
        }
        else
        {
            // Unknown ids give null rather than throwing.
            return null;
        }
    }

    /**
     * Returns the camera target as an object with latitude and longitude keys. If JSON building
     * fails it falls back to a "lat,lon" string, for example "35.7,51.4".
     */
    @Override
    public VariableValue<?> getValue()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ATTR_LONGTITUDE, googleMap.getCameraPosition().target.longitude);
            jsonObject.put(ATTR_LATITUDE, googleMap.getCameraPosition().target.latitude);
            return VariableValue.parseVariableValue(Variable.VariableType.OBJECT,jsonObject.toString(),null);
        } catch (JSONException e) {
            e.printStackTrace();

            return VariableValue.fromString(googleMap.getCameraPosition().target.latitude + "," + googleMap.getCameraPosition().target.longitude);
        }
    }

    /**
     * A non-numeric zoom attribute throws NumberFormatException, and a fractional one such as
     * "15.5" also throws, because the value is parsed as an int.
     */
    private int parseZoom(Element parent)
    {
        if (parent.hasAttr(ATTR_ZOOM))
        {
            return Integer.valueOf(parent.attr(ATTR_ZOOM));
        }
        return DEFAULT_ZOOM;
    }

    /**
     * Parses the maps disableScroll attribute and returns if the scroll gesture for the map is disabled.<br>
     * Supported values:
     * <ul>
     * <li><i>true</i> : the scroll gesture is disabled(not possible to scroll between tiles).</li>
     * <li><i>false</i> : the scroll gesture is enabled (possible to scroll between tiles).</li>
     * <li><i>absent</i> : the scroll gesture is enabled.</li>
     * </ul>
     *
     * @param element the {@code <map>} element from UI XML.
     * @return if the scroll gesture is disabled.
     */
    private boolean parseDisableScroll(Element element)
    {
        if (element.hasAttr(ATTR_DISABLE_SCROLL))
        {
            return element.attr(ATTR_DISABLE_SCROLL).equalsIgnoreCase("true");
        }
        return false;
    }

    /**
     * Parses the maps disableTilt attribute and returns if the tilt gesture for the map is disabled.<br>
     * Supported values:
     * <ul>
     * <li><i>true</i> : the tilt gesture is disabled(not possible to tilt between tiles).</li>
     * <li><i>false</i> : the tilt gesture is enabled (possible to tilt between tiles).</li>
     * <li><i>absent</i> : the tilt gesture is enabled.</li>
     * </ul>
     *
     * @param element the {@code <map>} element from UI XML.
     * @return if the tilt gesture is disabled.
     */
    private boolean parseDisableTilt(Element element)
    {
        if (element.hasAttr(ATTR_DISABLE_TILT))
        {
            return element.attr(ATTR_DISABLE_TILT).equalsIgnoreCase("true");
        }
        return false;
    }

    /**
     * Parses the maps disableZoom attribute and returns if the zoom gesture for the map is disabled.<br>
     * Supported values:
     * <ul>
     * <li><i>true</i> : the zoom gesture is disabled(not possible to zoom between tiles).</li>
     * <li><i>false</i> : the zoom gesture is enabled (possible to zoom between tiles).</li>
     * <li><i>absent</i> : the zoom gesture is enabled.</li>
     * </ul>
     *
     * @param element the {@code <map>} element from UI XML.
     * @return if the zoom gesture is disabled.
     */
    private boolean parseDisableZoom(Element element)
    {
        if (element.hasAttr(ATTR_DISABLE_ZOOM))
        {
            return element.attr(ATTR_DISABLE_ZOOM).equalsIgnoreCase("true");
        }
        return false;
    }

    /**
     * Only the literal "false" in any case hides the dot; any other value, or no attribute, shows
     * it.
     */
    private boolean parseShowUserDot(Element element)
    {
        if (element.hasAttr(ATTR_SHOW_USER_DOT))
        {
            return !element.attr(ATTR_SHOW_USER_DOT).equalsIgnoreCase("false");
        }
        return true;
    }

    /**
     * An absent attribute yields an empty list, never null, so callers can iterate without
     * checking.
     */
    private List<ExtendedRunnable> parseOnReady(Element element)
    {
        List<ExtendedRunnable> runnables = new ArrayList<ExtendedRunnable>();
        if (element.hasAttr(ATTR_ON_READY))
        {
            return ActionHelper.getActions(element.attr(ATTR_ON_READY), session);
        }
        return runnables;
    }

    private List<ExtendedRunnable> parseOnChange(Element element)
    {
        List<ExtendedRunnable> runnables = new ArrayList<ExtendedRunnable>();
        if (element.hasAttr(ATTR_ON_CHANGE))
        {
            return ActionHelper.getActions(element.attr(ATTR_ON_CHANGE), session);
        }
        return runnables;
    }

    /**
     * Session must be set before the MapView is built, because its context comes from the session.
     * init must run before afterInit, since init starts the map lifecycle and registers the ready
     * callback.
     */
    public static Map parseMap(Element element, ZennovikSession session)
    {
        Map map = new Map();

        GoogleMapOptions options = new GoogleMapOptions();
        // Option flags are applied before the view is constructed; the MapView reads its options
        // only at construction.
        options.rotateGesturesEnabled(false);
        options.zoomGesturesEnabled(false);
        options.zoomControlsEnabled(false);
        options.compassEnabled(true);
        options.scrollGesturesEnabled(true);
        map.setSession(session);
        map.mapView = new MapView(session.getContext(), options);
        map.init(map.mapView, element);
        map.afterInit(map.mapView, element);
        return map;
    }

    @Override
    public void init(View view, Element element)
    {
        super.init(view, element);
        // Create the map view's lifecycle with disk and network access temporarily permitted
        mapView.onCreate(null);

        this.latLng = MapUtils.parseLatLng(element);
        this.zoom = parseZoom(element);
        this.showUserDot = parseShowUserDot(element);
        this.onChangeRunnables = parseOnChange(element);
        this.onReadyRunnables = parseOnReady(element);
        // The callback is registered last, after location, zoom and action lists are parsed, so it
        // can read them once the map is ready.
        mapView.getMapAsync(new MapReadyCallback(this, element));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (mapView != null)
        {
            // The null check covers lifecycle calls that arrive before parseMap has built the
            // view.
            mapView.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mapView != null)
        {
            mapView.onResume();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (mapView != null)
        {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mapView != null)
        {
            mapView.onDestroy();
        }
    }

    @Override
    public void onUpdate(JSONObject data)
    {
        super.onUpdate(data);

        // Markers are updated before the id check, because each marker matches its own id in the
        // same payload.
        for (Marker marker : markers)
        {
            marker.onUpdate(data);
        }

        try
        {
            if (!matchesId(data))
                return;

            JSONObject updateJson = getElementUpdateJson(data);
            if (updateJson == null)
                return;

            // Either key triggers a camera move, but both are read, so a payload carrying only one
            // throws JSONException. It is then caught and logged below.
            if (updateJson.has(ATTR_LATITUDE) || updateJson.has(ATTR_LONGTITUDE))
            {
                // A zoom given here persists in the field and is reused by later moves that omit
                // it.
                if (updateJson.has(ATTR_ZOOM)) {
                    zoom = updateJson.getInt(ATTR_ZOOM);
                }
                LatLng ll = new LatLng(
                        updateJson.getDouble(ATTR_LATITUDE),
                        updateJson.getDouble(ATTR_LONGTITUDE));
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(ll);
                builder.zoom(zoom);
                googleMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(builder.build()));
            }


            if (updateJson.has("innerElements"))
            {
                String uiXml = updateJson.getString("innerElements");
                Element uiElement = Parser.xmlParser().parseInput(uiXml, "");
                // Without a ready map the inner XML is parsed but discarded.
                if (googleMap != null)
                {
                    // Clearing the map removes every marker, polyline and polygon before the
                    // new inner elements are drawn. The marker list is replaced, but polyline
                    // and polygon groups are not kept.
                    googleMap.clear();
                    markers = Marker.parseMarkers(uiElement, googleMap, session);
                    PolyLineGroup.parsePolylineGroups(uiElement.children(), googleMap, session);
                    PolygonGroup.parsePolygonGroups(uiElement.children(), googleMap, session);
                }
            }

            if(updateJson.has(ATTR_SHOW_USER_DOT)){
                this.showUserDot = updateJson.getBoolean(ATTR_SHOW_USER_DOT);
                // Without either location permission the new flag is stored but not applied to the
                // map; the early return also skips nothing else, since this is the last step.
                if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    return;
                }
                googleMap.setMyLocationEnabled(showUserDot);
            }
        }
        catch (Throwable th)
        {
            // Any failure, including remote errors rethrown above, is only logged, so one bad
            // update never propagates to the caller.
            th.printStackTrace();
            ZennovikLogManager.getInstance().addError(th.getMessage());
        }
    }

    public static int getZoom(Map map) {
        return map.zoom;
    }

    /**
     * The static accessors expose private state to the map callbacks in another package.
     */
    public static void setGoogleMap(Map map, GoogleMap googleMap) {
        map.googleMap = googleMap;
    }

    public static void setMarkers(Map map, ArrayList markers) {
        map.markers = markers;
    }

    public static boolean parseDisableScroll(Map map, Element element) {
        return map.parseDisableScroll(element);
    }

    public static boolean parseDisableTilt(Map map, Element element) {
        return map.parseDisableTilt(element);
    }

    public static boolean parseDisableZoom(Map map, Element element) {
        return map.parseDisableZoom(element);
    }

    public static LatLng getLatLng(Map map) {
        return map.latLng;
    }

    public static ArrayList getMarkers(Map map) {
        return map.markers;
    }

    public static List getOnChangeRunnables(Map map) {
        return map.onChangeRunnables;
    }

    public static List getOnReadyRunnables(Map map) {
        return map.onReadyRunnables;
    }

    public static boolean isShowUserDot(Map map) {
        return map.showUserDot;
    }

}
