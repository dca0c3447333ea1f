/*
 * Static helper that maps a node's shape and alpha attributes onto a new Android ShapeDrawable.
 */
package ir.zennovik.appsansdk.elements.resources.drawable;

import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;


public class ShapeDrawable {

    public static android.graphics.drawable.ShapeDrawable parse(org.jsoup.nodes.Element element) {
        android.graphics.drawable.ShapeDrawable shapeDrawable = new android.graphics.drawable.ShapeDrawable();

        shapeDrawable.setShape(parseShape(element));
        shapeDrawable.setAlpha(parseAlpha(element));
        return shapeDrawable;
    }

    private static int parseAlpha(org.jsoup.nodes.Element element) {
        // Without an alpha attribute the drawable gets alpha 255 out of 255, which is fully
        // opaque.
        int alpha = 255;
        if (element.hasAttr("alpha")) {
            // Any text that is not a whole number, such as "0.5", throws NumberFormatException.
            // The value goes to setAlpha without being clamped to 0..255.
            alpha = Integer.parseInt(element.attr("alpha"));
        }
        return alpha;
    }

    /**
     * Only "rect" and "oval" are recognised, in any case; any other value, or no value, falls back
     * to a rectangle.
     */
    private static Shape parseShape(org.jsoup.nodes.Element element) {
        if (element.hasAttr("shape")) {
            if (element.attr("shape").equalsIgnoreCase("rect")) {
                return new RectShape();
            } else if (element.attr("shape").equalsIgnoreCase("oval")) {
                return new OvalShape();
            }
        }
        return new RectShape();
    }
}
