/*
 * Builds an Android drawable from a node according to its type attribute. parseDrawable creates an
 * empty container or wrapper for most types, and hands the shape type to ShapeDrawable.parse,
 * which reads shape and alpha from the same node. The factory sets context and session before
 * init, which runs Element's setup and then the type lookup.
 */
package ir.zennovik.appsansdk.elements.resources.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;


public class Drawable extends Element {

    public final static String NAME = "drawable";

    /**
     * Type values are matched without regard to case, so "Shape" and "SHAPE" both select the shape
     * branch.
     */
    public final static String ATTR_TYPE = "type";
    public final static String TYPE_BITMAP = "bitmap";
    public final static String TYPE_NINE_PATH = "ninepath";
    public final static String TYPE_LAYER_LIST = "layerlist";
    public final static String TYPE_STATE_LIST = "statelist";
    public final static String TYPE_LEVEL_LIST = "levellist";
    public final static String TYPE_TRANSITION = "transition";
    public final static String TYPE_SHAPE = "shape";
    public final static String TYPE_INSET = "inset";
    public final static String TYPE_CLIP = "clip";
    public final static String TYPE_SCALE = "scale";
    public final static String TYPE_VECTOR = "vector";

    /**
     * Written with its full package name because this class's own name shadows Android's Drawable.
     */
    private android.graphics.drawable.Drawable drawable;

    /**
     * The node is parsed at once, so the returned element already holds its drawable.
     */
    public static Drawable parseDrawable(org.jsoup.nodes.Element element, ZennovikSession session) {
        Drawable drawable = new Drawable();
        drawable.setContext(session.getContext());
        drawable.setSession(session);
        drawable.init(element);
        return drawable;
    }

    /**
     * Only the first matching branch runs. A missing type attribute, or a value that no branch
     * matches, leaves drawable null.
     */
    private void parseDrawable(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_TYPE)) {
            if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_NINE_PATH)) {
                // These drawables are created with null, zero or empty arguments, so they hold no source
                // image or layers from the element.
                drawable = new NinePatchDrawable(null, null);
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_LAYER_LIST)) {
                drawable = new LayerDrawable(new android.graphics.drawable.Drawable[0]);
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_STATE_LIST)) {
                drawable = new StateListDrawable();
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_LEVEL_LIST)) {
                drawable = new LevelListDrawable();
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_TRANSITION)) {
                drawable = new TransitionDrawable(new android.graphics.drawable.Drawable[0]);
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_INSET)) {
                drawable = new InsetDrawable(null, 0);
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_CLIP)) {
                drawable = new ClipDrawable(null, 0, ClipDrawable.HORIZONTAL);
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_SCALE)) {
                drawable = new ScaleDrawable(null, 0, 0, 0);
            } else if (element.attr(ATTR_TYPE).equalsIgnoreCase(TYPE_SHAPE)) {
                // Shape nodes get a real ShapeDrawable configured from the node's shape and alpha
                // attributes. A non-numeric alpha makes this call throw, and the exception leaves
                // init.
                drawable = ShapeDrawable.parse(element);
            }
        }
    }

    private android.graphics.drawable.Drawable parseType(org.jsoup.nodes.Element element) {
        android.graphics.drawable.Drawable drawable = null;
        return drawable;
    }

    private Shape parseShape() {
        return new RectShape();
    }

    @Override
    public void init(org.jsoup.nodes.Element element) {
        super.init(element);
        parseDrawable(element);
    }
}
