/*
 * Draws polylines on a GoogleMap from polyline or polylineGroup XML elements and redraws a line
 * when a matching JSON update supplies new inner XML. parsePolylineGroup turns style attributes
 * and nested point elements into PolylineOptions and adds the line to the map. It wraps the
 * resulting Polyline together with the map and session, so onUpdate can later remove the line and
 * draw its replacement on the same map. parsePolylineGroups applies this to every matching
 * element.
 */
package ir.zennovik.appsansdk.elements.map;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class PolyLineGroup extends Element
{
    /**
     * The color is read with VisibleElement.parseColorStr; width and zindex are parsed as floats.
     */
    public static final String ATTR_POLYLINE_COLOR = "color";
    public static final String ATTR_POLYLINE_WIDTH = "width";
    public static final String ATTR_POLYLINE_Z_INDEX = "zindex";

    /**
     * The line currently on the map; replaced on each innerElements update.
     */
    private Polyline polyLine;
    private GoogleMap googleMap;

    /**
     * The map and session are kept so onUpdate can draw a replacement line.
     */
    public PolyLineGroup(Polyline polyLine, GoogleMap googleMap, ZennovikSession session){
        this.polyLine = polyLine;
        this.googleMap = googleMap;
        this.session = session;
    }

    /**
     * Absent style attributes keep the PolylineOptions defaults, and a non-numeric width or zindex
     * throws NumberFormatException to the caller. Point elements are taken at any depth in
     * document order, and points missing either coordinate are skipped; points (35.7, 51.4) and
     * (35.8, 51.5) give a single segment.
     */
    public static PolyLineGroup parsePolylineGroup(org.jsoup.nodes.Element element, GoogleMap googleMap, ZennovikSession session)
    {
        PolylineOptions polyLineOptions = new PolylineOptions();
        Elements elementPoints = element.select("point");
        if (element.hasAttr(ATTR_POLYLINE_COLOR))
            polyLineOptions.color(VisibleElement.parseColorStr(element.attr(ATTR_POLYLINE_COLOR)));

        if (element.hasAttr(ATTR_POLYLINE_WIDTH))
            polyLineOptions.width(Float.parseFloat(element.attr(ATTR_POLYLINE_WIDTH)));

        if (element.hasAttr(ATTR_POLYLINE_Z_INDEX))
            polyLineOptions.zIndex(Float.parseFloat(element.attr(ATTR_POLYLINE_Z_INDEX)));

        for (org.jsoup.nodes.Element elementPoint : elementPoints)
        {
            if (elementPoint.hasAttr(Map.ATTR_LATITUDE) && elementPoint.hasAttr(Map.ATTR_LONGTITUDE))
            {
                double latitude   = Double.parseDouble(elementPoint.attr(Map.ATTR_LATITUDE));
                double longitude = Double.parseDouble(elementPoint.attr(Map.ATTR_LONGTITUDE));

                LatLng latLng = new LatLng(latitude, longitude);

                List points = polyLineOptions.getPoints();
                Preconditions.checkNotNull(points, "point must not be null.");
                points.add(latLng);
            }
        }
        Polyline polyLine;
        polyLine = googleMap.addPolyline(polyLineOptions);
        return new PolyLineGroup(polyLine, googleMap, session);
    }

    /**
     * Matches elements named polylineGroup or polyline among the given elements and their
     * descendants, draws each one as its own line, and returns the wrappers in match order.
     */
    public static ArrayList<PolyLineGroup> parsePolylineGroups(Elements elements,  GoogleMap googleMap, ZennovikSession session) {
        ArrayList<PolyLineGroup> polyLineGroups = new ArrayList<PolyLineGroup>();
        Iterator<org.jsoup.nodes.Element> polyLineGroupElements = elements.select("polylineGroup, polyline").iterator();

        while (polyLineGroupElements.hasNext()) {
            polyLineGroups.add(parsePolylineGroup(polyLineGroupElements.next() , googleMap, session));
        }
        return polyLineGroups;
    }

    /**
     * The superclass handles the update first. This method then acts only on data whose id matches
     * and that carries update JSON, and it logs a JSONException instead of rethrowing it.
     */
    @Override
    public void onUpdate(JSONObject data)
    {
        super.onUpdate(data);
        try
        {
            if (!matchesId(data))
                return;

            JSONObject updateJson = getElementUpdateJson(data);
            if (updateJson == null)
                return;

            // The existing line is removed before the replacement is drawn from the inner XML. The
            // new line is stored, so later updates remove the line currently on the map.
            if (updateJson.has("innerElements"))
            {
                polyLine.remove();
                String uiXml = updateJson.getString("innerElements");
                // The new path comes from the point elements found anywhere in the parsed inner
                // XML.
                org.jsoup.nodes.Element uiElement = Parser.xmlParser().parseInput(uiXml, "");
                // Only the Polyline is kept; the temporary wrapper is dropped.
                polyLine = PolyLineGroup.parsePolylineGroup(uiElement, googleMap, session).polyLine;
            }
        }
        catch (JSONException ex)
        {
            ZennovikLogManager.getInstance().addError(ex.getMessage());
        }
    }
}
