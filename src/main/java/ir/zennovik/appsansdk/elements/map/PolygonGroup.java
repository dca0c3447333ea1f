/*
 * Draws filled polygons on a GoogleMap from polygon or polygonGroup XML elements and redraws one
 * when a matching JSON update supplies new inner XML. parsePolygonGroup turns stroke, fill and
 * z-index attributes and nested point elements into PolygonOptions and adds the shape to the map.
 * The returned Polygon is wrapped with the map and session, which onUpdate uses to remove the
 * shape and draw its replacement. parsePolygonGroups runs this over every matching element.
 */
package ir.zennovik.appsansdk.elements.map;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class PolygonGroup extends Element
{
    public static final String ATTR_POLYGON_WIDTH = "width";
    /**
     * The fill and stroke colors are read with VisibleElement.parseColorStr; strokewidth and
     * zindex are parsed as floats.
     */
    public static final String ATTR_POLYGON_FILL_COLOR = "fillcolor";
    public static final String ATTR_POLYGON_STROKE_COLOR = "strokecolor";
    public static final String ATTR_POLYGON_STROKE_WIDTH = "strokewidth";
    public static final String ATTR_POLYGON_Z_INDEX = "zindex";

    /**
     * The polygon currently on the map; replaced on each innerElements update.
     */
    private Polygon polygon;
    private GoogleMap googleMap;

    /**
     * The map and session are kept so onUpdate can redraw on the same map.
     */
    public PolygonGroup(Polygon polygon, GoogleMap googleMap, ZennovikSession session){
        this.polygon = polygon;
        this.googleMap = googleMap;
        this.session = session;
    }

    /**
     * Absent attributes keep the PolygonOptions defaults, and a non-numeric strokewidth or zindex
     * throws NumberFormatException to the caller. Each point element at any depth that has both
     * coordinates becomes a vertex in document order; the Maps API joins the last vertex back to
     * the first, so three points such as (0,0), (0,1) and (1,0) give a closed triangle.
     */
    public static PolygonGroup parsePolygonGroup(org.jsoup.nodes.Element element, GoogleMap googleMap, ZennovikSession session)
    {
        PolygonOptions polygonOptions = new PolygonOptions();
        Elements elementPoints = element.select("point");
        if (element.hasAttr(ATTR_POLYGON_STROKE_COLOR))
            polygonOptions.strokeColor(VisibleElement.parseColorStr(element.attr(ATTR_POLYGON_STROKE_COLOR)));

        if (element.hasAttr(ATTR_POLYGON_FILL_COLOR))
            polygonOptions.fillColor(VisibleElement.parseColorStr(element.attr(ATTR_POLYGON_FILL_COLOR)));

        if (element.hasAttr(ATTR_POLYGON_STROKE_WIDTH))
            polygonOptions.strokeWidth(Float.parseFloat(element.attr(ATTR_POLYGON_STROKE_WIDTH)));

        if (element.hasAttr(ATTR_POLYGON_Z_INDEX))
            polygonOptions.zIndex(Float.parseFloat(element.attr(ATTR_POLYGON_Z_INDEX)));

        for (org.jsoup.nodes.Element elementPoint : elementPoints)
        {
            if (elementPoint.hasAttr(Map.ATTR_LATITUDE) && elementPoint.hasAttr(Map.ATTR_LONGTITUDE))
            {
                double latitude   = Double.parseDouble(elementPoint.attr(Map.ATTR_LATITUDE));
                double longitude = Double.parseDouble(elementPoint.attr(Map.ATTR_LONGTITUDE));

                LatLng latLng = new LatLng(latitude, longitude);

                polygonOptions.add(latLng);
            }
        }
        Polygon polygon;
        polygon = googleMap.addPolygon(polygonOptions);
        return new PolygonGroup(polygon, googleMap, session);
    }

    /**
     * Matches elements named polygonGroup or polygon among the given elements and their
     * descendants, draws each one, and returns the wrappers in match order.
     */
    public static ArrayList<PolygonGroup> parsePolygonGroups(Elements elements,  GoogleMap googleMap, ZennovikSession session) {
        ArrayList<PolygonGroup> polygonGroups = new ArrayList<PolygonGroup>();
        Iterator<org.jsoup.nodes.Element> polyLineGroupElements = elements.select("polygonGroup, polygon").iterator();

        while (polyLineGroupElements.hasNext()) {
            polygonGroups.add(parsePolygonGroup(polyLineGroupElements.next() , googleMap, session));
        }
        return polygonGroups;
    }

    /**
     * The superclass sees the update first. This method then acts only on data whose id matches
     * and that carries update JSON; a JSONException is logged, not rethrown.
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

            // The existing polygon is removed first, then redrawn from the inner XML. The result
            // is kept, so a later update removes the polygon drawn here.
            if (updateJson.has("innerElements"))
            {
                polygon.remove();
                String uiXml = updateJson.getString("innerElements");
                // The replacement outline comes from the point elements found anywhere in the
                // parsed inner XML.
                org.jsoup.nodes.Element uiElement = Parser.xmlParser().parseInput(uiXml, "");
                // Only the new Polygon is kept from the temporary wrapper.
                polygon = PolygonGroup.parsePolygonGroup(uiElement, googleMap, session).polygon;
            }
        }
        catch (JSONException ex)
        {
            ZennovikLogManager.getInstance().addError(ex.getMessage());
        }
    }
}
