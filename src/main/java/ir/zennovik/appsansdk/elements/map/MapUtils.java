/*
 * Turns coordinate attributes of map XML elements into LatLng values and downloads images from
 * URLs as bitmaps. Both helpers are static and share no state; each returns null when its input
 * cannot be used instead of passing the failure on, except that a non-numeric coordinate still
 * throws.
 */
package ir.zennovik.appsansdk.elements.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.LatLng;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ir.zennovik.appsansdk.elements.Element;

public class MapUtils
{
    /**
     * Gives a point only when both attributes are present; latitude="35.7" with longitude="51.4"
     * yields LatLng(35.7, 51.4), a missing longitude yields null, and non-numeric text throws
     * NumberFormatException from Double.parseDouble.
     */
    public static LatLng parseLatLng(org.jsoup.nodes.Element parent)
    {
        if (parent.hasAttr(Map.ATTR_LATITUDE) && parent.hasAttr(Map.ATTR_LONGTITUDE))
        {
            return new LatLng(
                    Double.parseDouble(parent.attr(Map.ATTR_LATITUDE)),
                    Double.parseDouble(parent.attr(Map.ATTR_LONGTITUDE)));
        }
        return null;
    }

    /**
     * Blocks on the network for the whole download.
     */
    public static Bitmap getBitmapFromLink(String link)
    {
        try
        {
            URL url = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try
            {
                // A failed connect is only logged; getInputStream then connects again, and an
                // IOException there reaches the outer handler, which logs it and returns null.
                connection.connect();
            }
            catch (Exception ex)
            {
                ZennovikLogManager.getInstance().addError(ex.getMessage());
            }
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);

            return bitmap;

        }
        catch (IOException ex)
        {
            ZennovikLogManager.getInstance().addError(ex.getMessage());
        }
        return null;
    }
}
