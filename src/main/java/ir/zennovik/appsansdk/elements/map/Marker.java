/*
 * Builds map markers from marker elements in XML, places them on a GoogleMap and moves them when
 * JSON updates arrive. parseMarkers reads each element's position, title and click action lists. A
 * marker with an icon attribute is handed to a MarkerIconLoader on its own thread; any other
 * marker is added to the map at once and its map handle is stored. onUpdate later repositions that
 * handle, combining the stored coordinates with whichever coordinates the update carries.
 */
package ir.zennovik.appsansdk.elements.map;

import app.maps.callbacks.MarkerIconLoader;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Marker extends Element
{
    private final static String ATTR_MARKER_TITLE = "title";
    private final static String ATTR_MARKER_ICON = "icon";
    private  static final String ATTR_ON_CLICK = "onClick";
    private static final String ATTR_ON_MARKER_CLICK = "onMarkerClick";

    /**
     * Built from the onClick attribute, or an empty list when it is absent.
     */
    public List<ExtendedRunnable>   onClickRunnables;
    public List<ExtendedRunnable>   onMarkerClickRunnables;
    /**
     * lat and lon hold the last applied position, so an update carrying only one coordinate keeps
     * the other.
     */
    public  double                  lat;
    public  double                  lon;
    public MarkerOptions            markerOptions;
    /**
     * Set in parseMarkers when no icon attribute is given; when an icon is given it is left unset
     * here, and this Marker instance is passed to the MarkerIconLoader.
     */
    public com.google.android.gms.maps.model.Marker marker;

    /**
     * The loader runs on a new thread, so parseMarkers returns before the icon is loaded.
     */
    private static void parseMarkerIcon(org.jsoup.nodes.Element element, final Marker marker, final GoogleMap googleMap, ZennovikSession session) {
        final String imageUrl = element.attr(ATTR_MARKER_ICON);
        Thread thread = new Thread(new MarkerIconLoader(imageUrl, session, marker, googleMap));
        thread.start();
    }

    /**
     * jsoup returns an empty string for an absent attribute, so every marker receives some title
     * value.
     */
    private static String parseMarkerTitle(org.jsoup.nodes.Element element)
    {
        return element.attr(ATTR_MARKER_TITLE);

    }

    /**
     * Visits marker elements at any depth under the given element, in document order; the returned
     * list holds only markers that had both coordinates.
     */
    public static ArrayList<Marker> parseMarkers(org.jsoup.nodes.Element element, GoogleMap googleMap, ZennovikSession session)
    {
        ArrayList<Marker> markers = new ArrayList<Marker>();

        for (org.jsoup.nodes.Element markerElement: element.select("marker"))
        {
            Marker marker = new Marker();
            marker.init(markerElement);

            marker.markerOptions = new MarkerOptions();
            // A marker missing latitude or longitude gets a null position and is skipped.
            LatLng latLng = MapUtils.parseLatLng(markerElement);
            if (latLng == null)
                continue;
            marker.markerOptions.position(latLng);
            marker.markerOptions.title(parseMarkerTitle(markerElement));
            marker.lat = latLng.latitude;
            marker.lon = latLng.longitude;
            marker.onClickRunnables = parseOnClick(markerElement, session);
            marker.onMarkerClickRunnables = parseOnMarkerClick(markerElement, session);

            // With an icon, nothing is added to the map here.
            if (markerElement.hasAttr(ATTR_MARKER_ICON))
            {
                parseMarkerIcon(markerElement, marker, googleMap, session);
            }
            else
            {
                marker.marker = googleMap.addMarker(marker.markerOptions);
            }


            // Icon markers are listed too, even while their map handle is still unset.
            markers.add(marker);
        }

        return markers;
    }

    /**
     * Returns the helper's list when the attribute exists, else a fresh empty list, so the field
     * is never null for a listed marker.
     */
    private static List<ExtendedRunnable> parseOnClick(org.jsoup.nodes.Element element, ZennovikSession session)
    {
        List<ExtendedRunnable> runnables = new ArrayList<ExtendedRunnable>();
        if (element.hasAttr(ATTR_ON_CLICK))
        {
            return ActionHelper.getActions(element.attr(ATTR_ON_CLICK), session);
        }
        return runnables;

    }

    private static List<ExtendedRunnable> parseOnMarkerClick(org.jsoup.nodes.Element element, ZennovikSession session)
    {
        List<ExtendedRunnable> runnables = new ArrayList<ExtendedRunnable>();
        if (element.hasAttr(ATTR_ON_MARKER_CLICK))
        {
            return ActionHelper.getActions(element.attr(ATTR_ON_MARKER_CLICK), session);
        }
        return runnables;
    }

    /**
     * Ignores data for other ids or without update JSON. Each coordinate is read as a string and
     * parsed, e.g. {"latitude":"35.7"} with a stored lon of 51.4 moves the marker to (35.7, 51.4).
     * Any Throwable, including a parse failure, is printed and logged, not rethrown.
     */
    @Override
    public void onUpdate(JSONObject data)
    {
        try
        {
            if (!matchesId(data))
                return;

            JSONObject updateJson = getElementUpdateJson(data);
            if (updateJson == null)
                return;

            if (updateJson.has("latitude"))
                lat = Double.parseDouble(updateJson.getString("latitude"));


            if (updateJson.has("longitude"))
                lon = Double.parseDouble(updateJson.getString("longitude"));


            // The position is set even when the update has neither coordinate, which reapplies the
            // stored values.
            LatLng latLng = new LatLng(lat, lon);
            marker.setPosition(latLng);
        }
        catch (Throwable th)
        {
            th.printStackTrace();
            ZennovikLogManager.getInstance().addError(th.getMessage());
        }
    }
}
