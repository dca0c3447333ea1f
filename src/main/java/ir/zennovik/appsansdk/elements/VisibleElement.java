/*
 * Builds and later updates an Android View's size, margins, padding, gravity, weight, background,
 * border, ripple, visibility, elevation, focus and click behaviour from element attributes.
 * Creation enters through init(View, jsoup Element), which records the view and context, turns the
 * node into an AttributeSet and runs a fixed sequence of parse steps. onUpdate repeats most of
 * those steps from a JSON payload whose id matches. Numbers are treated as dp and passed through
 * ScreenUtils.dp2px, colour strings go through Color.parseColor, and gravity words map onto
 * Gravity flags. Results kept in fields (margin, weight, border values, clickable, validate) are
 * read again by setBackground, onUpdate and the getters, and lifecycle calls are forwarded to
 * children when the instance is an ElementGroup.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ElementProperty;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.AttributeValueParserUtil;
import ir.zennovik.appsansdk.utils.ColorUtils;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Subclasses change the fallbacks used throughout by overriding getDefaultGravity,
 * getDefaultMargin, getDefaultPadding and getUpdatableView, because the parse steps below call
 * those methods rather than using fixed values.
 */
public class VisibleElement extends Element {
    public static final String ATTR_TAG_ELEVATION = "elevation";
    public static final String ATTR_VALIDATE = "validate";
    private static final String ATTR_ON_CLICK = "onclick";

    private static final String ATTR_ON_FOCUS = "onfocus";
    private static final String ATTR_ON_FOCUS_LOST = "onfocuslost";
    /**
     * Written by every setView call from the view's display metrics, so it holds the density of
     * the most recently attached view and is shared by all instances.
     */
    private static float DENSITY = 1;
    public final static String ATTR_TAG_BACKGROUNG = "background";
    public final static String ATTR_TAG_HEIGHT = "height";

    public final static String ATTR_TAG_WIDTH = "width";

    public final static String ATTR_TAG_GRAVITY = "gravity";
    public final static String ATTR_TAG_LAYOUT_GRAVITY = "layoutgravity";
    public final static String ATTR_TAG_SELF_GRAVITY = "selfgravity";
    public final static String ATTR_TAG_CHILD_GRAVITY = "childgravity";
    
    public final static String ATTR_TAG_WEIGHT = "weight";

    public final static String ATTR_TAG_CLICKABLE = "clickable";
    public final static String ATTR_TAG_FOCUSABLE = "focusable";

    public final static String ATTR_TAG_MARGIN_LEFT = "margin_left";
    public final static String ATTR_TAG_MARGIN_RIGHT = "margin_right";
    public final static String ATTR_TAG_MARGIN_TOP = "margin_top";
    public final static String ATTR_TAG_MARGIN_BOTTOM = "margin_bottom";

    public final static String ATTR_TAG_MARGIN = "margin";
    public final static String ATTR_TAG_PADDING_LEFT = "padding_left";
    public final static String ATTR_TAG_PADDING_RIGHT = "padding_right";
    public final static String ATTR_TAG_PADDING_TOP = "padding_top";
    public final static String ATTR_TAG_PADDING_BOTTOM = "padding_bottom";
    public final static String ATTR_TAG_PADDING = "padding";
    public final static String ATTR_TAG_BORDER_COLOR = "borderColor";
    public final static String ATTR_TAG_BORDER_STROKE_WIDTH = "borderStrokeWidth";
    public final static String ATTR_TAG_BORDER_STROKE_DASH_WIDTH = "borderStrokeDashWidth";
    public final static String ATTR_TAG_BORDER_STROKE_DASH_GAP = "borderStrokeDashGap";
    public final static String ATTR_TAG_BORDER_CORNER_RADIUS = "borderCornerRadius";
    public final static String ATTR_TAG_VISIBILITY = "visibility";

    /**
     * Visibility words; parseVisibility compares them ignoring case, and getValue maps the view's
     * visibility back to one of these three.
     */
    public static final String VISIBILITY_INVISIBLE = "invisible";
    public static final String VISIBILITY_VISIBLE = "visible";
    public static final String VISIBILITY_GONE = "gone";

    /**
     * Size keywords; parseParams acts on match_parent only for height and on wrap_content only for
     * width, because the other word for each dimension is already its default.
     */
    public static final String LAYOUT_MATCH_PARENT = "match_parent";
    public static final String LAYOUT_WRAP_CONTENT = "wrap_content";

    /**
     * Gravity words; parseGravity maps each to Gravity flags, e.g. center_right to CENTER_VERTICAL
     * | RIGHT, while parseChildGravity has no entries for none, center, center_horizontal or
     * center_vertical.
     */
    public static final String GRAVITY_NONE = "none";
    public static final String GRAVITY_TOP = "top";
    public static final String GRAVITY_TOP_RIGHT = "top_right";
    public static final String GRAVITY_TOP_LEFT = "top_left";
    public static final String GRAVITY_TOP_CENTER = "top_center";
    public static final String GRAVITY_BOTTOM_CENTER = "bottom_center";
    public static final String GRAVITY_BOTTOM = "bottom";
    public static final String GRAVITY_BOTTOM_RIGHT = "bottom_right";
    public static final String GRAVITY_BOTTOM_LEFT = "bottom_left";
    public static final String GRAVITY_RIGHT = "right";
    public static final String GRAVITY_LEFT = "left";
    public static final String GRAVITY_CENTER_RIGHT = "center_right";
    public static final String GRAVITY_CENTER_LEFT = "center_left";
    public static final String GRAVITY_CENTER = "center";
    public static final String GRAVITY_CENTER_HORIZONTAL = "center_horizontal";
    public static final String GRAVITY_CENTER_VERTICAL = "center_vertical";

    /**
     * Values of a layout attribute that createLayoutParam checks when choosing LinearLayout params
     * for frame, footer and page elements.
     */
    public static final String LAYOUT_LINEAR_VER = "linear_vertical";
    public static final String LAYOUT_LINEAR_HOR = "linear_horizontal";

    /**
     * Set in init from the view and by setContext; every dp2px conversion except the elevation one
     * reads its Resources, so it must be set before parseParams runs.
     */
    private Context context;

    /**
     * This field and the border fields below are overwritten by each generateBack call; their
     * initial values only hold until the first background is built.
     */
    private int backgroundColor = Color.WHITE;
    protected int borderColor = Color.TRANSPARENT;
    /**
     * Eight radii as four x/y pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    protected float[] borderRadius = {0, 0, 0, 0, 0, 0, 0, 0};
    protected int borderStrokeWidth = 0;
    protected int borderStrokeDashWidth = 0;
    protected int borderStrokeDashGapWidth = 0;
    private View view;
    /**
     * Truncated integer weight taken at creation; getWeight and hasWeight read it, while
     * LinearLayout params receive their own copy.
     */
    private int weight = 0;
    /**
     * Margins in pixels recorded by parseParams(View, AttributeSet) after defaults are filled in;
     * onUpdate borrows its sides for any side an update leaves out.
     */
    private SimpleEdgeMeasurement margin;
    private SimpleEdgeMeasurement padding;
    /**
     * Validation expression handed to ActionHelper together with the onclick action, so
     * parseValidate has to run before parseAction for the handler to receive it.
     */
    private String validate = null;
    /**
     * Set once an onclick attribute is seen, after which setBackground builds a ripple instead of
     * a plain drawable; nothing here sets it back to false.
     */
    private boolean clickable = false;


    /**
     * Reads the background straight from an XmlPullParser. A missing attribute gives white; a
     * three-digit short form doubles each digit, so #f0a becomes #ff00aa before Color.parseColor;
     * a value that still fails to parse also gives white.
     */
    public static int parseBackground(XmlPullParser xpp) {
        try {
            String attr = xpp.getAttributeValue(null, VisibleElement.ATTR_TAG_BACKGROUNG);
            if (attr == null)
                return Color.WHITE;
            if (attr.length() == 4 && attr.startsWith("#"))
                attr = "#" + attr.charAt(1) + attr.charAt(1) + attr.charAt(2) + attr.charAt(2) + attr.charAt(3) + attr.charAt(3);
            return Color.parseColor(attr);
        } catch (Exception e) {
            xpp.getAttributeValue(null, VisibleElement.ATTR_TAG_BACKGROUNG);
            return Color.WHITE;
        }
    }

    /**
     * Leaves validate untouched when the attribute is absent, so an update without it keeps the
     * earlier expression.
     */
    private void parseValidate(AttributeSet node) {
        if (node.hasAttr(ATTR_VALIDATE)) {
            this.validate = node.attr(ATTR_VALIDATE);
        }
    }

    /**
     * Padding and update steps go through this instead of getView, so an override moves those
     * changes onto a different view.
     */
    public View getUpdatableView() {
        return getView();
    }

    /**
     * An absent attribute leaves visibility as it is; any present value other than invisible or
     * gone, a misspelling included, makes the view VISIBLE.
     */
    private void parseVisibility(AttributeSet node, View view) {
        if (node.hasAttr(ATTR_TAG_VISIBILITY)) {
            if (node.attr(ATTR_TAG_VISIBILITY).equalsIgnoreCase(VISIBILITY_INVISIBLE)) {
                view.setVisibility(View.INVISIBLE);
            } else if (node.attr(ATTR_TAG_VISIBILITY).equalsIgnoreCase(VISIBILITY_GONE)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Numeric weights are truncated toward zero: "1.7" gives 1 and "0.5" gives 0, which hasWeight
     * then treats as no weight. Missing or non-numeric text also gives 0.
     */
    private static int parseWeight(AttributeSet node) {
        return node.hasAttr(ATTR_TAG_WEIGHT) && isNumeric(node.attr(ATTR_TAG_WEIGHT)) ? (int) Double.parseDouble(node.attr(ATTR_TAG_WEIGHT)) : 0;
    }

    /**
     * Chooses the LayoutParams class from the element that node.getElement() returns. Tags other
     * than frame, footer and page, or a layout value other than the two linear ones, lead to
     * MarginLayoutParams, except frame with layout="frame", which gets FrameLayout params. A page
     * with no layout attribute, or a frame with layout="linear_vertical", gets LinearLayout
     * params.
     */
    public ViewGroup.LayoutParams createLayoutParam(AttributeSet node, int w, int h) {
        ViewGroup.LayoutParams layoutParams;
        // With no element to inspect, plain margin-capable params are returned.
        if (node.getElement() == null)
            return new ViewGroup.MarginLayoutParams(w, h);

        if ((!"frame".equals(node.getElement().tagName()) && !"footer".equals(node.getElement().tagName()) && !"page".equals(node.getElement().tagName())) || (node.getElement().hasAttr("layout") && !LAYOUT_LINEAR_HOR.equals(node.getElement().attr("layout")) && !LAYOUT_LINEAR_VER.equals(node.getElement().attr("layout")))) {
            if ("frame".equals(node.getElement().tagName()) && node.getElement().hasAttr("layout") && node.getElement()
                    .attr("layout").equalsIgnoreCase("frame"))
                layoutParams = new FrameLayout.LayoutParams(w, h);

            else
                layoutParams = new ViewGroup.MarginLayoutParams(w, h);
        } else {

            layoutParams = new LinearLayout.LayoutParams(w, h);
        }

        return layoutParams;
    }

    /**
     * Order matters here: super.init and setView come first, and context must be set before the
     * attribute pass because every size conversion reads its Resources.
     */
    public void init(View view, org.jsoup.nodes.Element node) {
        super.init(node);
        setView(view);
        context = view.getContext();
        // The jsoup node becomes an AttributeSet, the same type onUpdate builds from JSON, so both
        // creation and updates go through the AttributeSet parse methods.
        AttributeSet attributeSet = AttributeSet.fromXML(node);
        init(view, attributeSet);

    }

    /**
     * layoutgravity takes precedence over gravity when both are present, and matching ignores
     * case. A null value gives TOP | CENTER_HORIZONTAL, while an unrecognised word such as
     * "middle" falls through to getDefaultGravity, CENTER unless a subclass overrides it.
     */
    public int parseGravity(AttributeSet node) {
        String attr = node.attr(ATTR_TAG_GRAVITY);
        if (node.hasAttr(ATTR_TAG_LAYOUT_GRAVITY))
            attr = node.attr(VisibleElement.ATTR_TAG_LAYOUT_GRAVITY);
        if (attr == null)
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_NONE))
            return Gravity.NO_GRAVITY;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP))
            return Gravity.TOP;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_RIGHT))
            return Gravity.TOP | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_LEFT))
            return Gravity.TOP | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_CENTER))
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_CENTER))
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM))
            return Gravity.BOTTOM;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_RIGHT))
            return Gravity.BOTTOM | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_LEFT))
            return Gravity.BOTTOM | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_RIGHT))
            return Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_LEFT))
            return Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_RIGHT))
            return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_LEFT))
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER))
            return Gravity.CENTER;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_HORIZONTAL))
            return Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_VERTICAL))
            return Gravity.CENTER_VERTICAL;
        return getDefaultGravity();
    }

    /**
     * Builds params for the AttributeSet path. The defaults are full width and content height; a
     * numeric value replaces either through dp2px, so width="120" becomes 120 dp in pixels, and
     * width="match_parent" keeps the default.
     */
    public ViewGroup.LayoutParams parseParams(final View view, AttributeSet node) {

        ViewGroup.LayoutParams layoutParams;
        String heightStr = node.attr(ATTR_TAG_HEIGHT);
        String widthStr = node.attr(ATTR_TAG_WIDTH);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (heightStr != null) {
            if (heightStr.equalsIgnoreCase(LAYOUT_MATCH_PARENT))
                height = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        if (widthStr != null) {
            if (widthStr.equalsIgnoreCase(LAYOUT_WRAP_CONTENT))
                width = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
        if (isNumeric(heightStr)) {
            height = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(heightStr));
        }
        if (isNumeric(widthStr)) {
            width = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(widthStr));
        }
        // createLayoutParam decides the class; the margins, weight and gravity below are applied
        // only where that class supports them.
        layoutParams = createLayoutParam(node, width, height);

        // Sides that parseMargin leaves null get getDefaultMargin, 5 dp unless a subclass
        // overrides it.
        SimpleEdgeMeasurement margin = parseMargin(node);
        if (margin != null) {

            if (margin.right == null) margin.right = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (margin.left == null) margin.left = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (margin.bottom == null) margin.bottom = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (margin.top == null) margin.top = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            // Stored only after the defaults are filled, so onUpdate can later borrow complete
            // side values.
            this.margin = margin;
            // FrameLayout and LinearLayout params both extend MarginLayoutParams, so this branch
            // covers every class createLayoutParam returns.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin.left, margin.top, margin.right, margin.bottom);
            }
        }
        // Child placement here reads selfgravity through parseChildGravity, not gravity or
        // layoutgravity; notifyAddedToLayout later replaces FrameLayout gravity using
        // parseGravity.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).weight = parseWeight(node);
            ((LinearLayout.LayoutParams) layoutParams).gravity = parseChildGravity(node);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = parseChildGravity(node);
        }


        return layoutParams;

    }

    /**
     * If getString throws, the trace is printed and validate keeps its previous value.
     */
    private void parseValidate(JSONObject node) {
        if (node.has(ATTR_VALIDATE)) {
            try {
                this.validate = node.getString(ATTR_VALIDATE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the weight from JSON when it is numeric. Otherwise it returns the weight already on
     * the view's params, read through a LinearLayout.LayoutParams cast, or 0 when there is no view
     * or no params.
     */
    private float parseWeight(JSONObject node) {
        if (node.has(ATTR_TAG_WEIGHT))
            try {
                return isNumeric(node.getString(ATTR_TAG_WEIGHT)) ? node.getInt(ATTR_TAG_WEIGHT) : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (getView() != null && getView().getLayoutParams() != null) {
            return ((LinearLayout.LayoutParams) getUpdatableView().getLayoutParams()).weight;
        }
        return 0;
    }

    /**
     * Runs the creation pass in a fixed order. Params come first so later steps see the final
     * params. validate precedes parseAction, which hands it to ActionHelper. parseAction precedes
     * setBackground because it sets clickable, which selects the ripple. parseClickable follows
     * parseAction so that clickable="false" can undo the clickability setOnClickListener turns on.
     */
    private void init(final View view, AttributeSet node) {
        view.setLayoutParams(parseParams(view, node));

        // parseParams already placed the weight on LinearLayout params; this keeps a copy for
        // getWeight and hasWeight.
        weight = parseWeight(node);

        setPaddings(parsePadding(node));

        parseValidate(node);

        parseAction(node, view);

        parseOnFocus(node, view);

        setBackground(node, view);


        parseVisibility(node, view);


        parseElevation(node, view);

        parseClickable(node, view);

        parseFocusable(node, view);
    }


    /**
     * Same short-form expansion as the parser overload. A missing attribute still yields white,
     * but an unparsable value yields TRANSPARENT instead of white. Example: "#000" becomes
     * "#000000", opaque black.
     */
    public static int parseBackground(AttributeSet node) {
        try {
            String attr = node.attr(VisibleElement.ATTR_TAG_BACKGROUNG);
            if (attr == null)
                return Color.WHITE;
            if (attr.length() == 4 && attr.startsWith("#"))
                attr = "#" + attr.charAt(1) + attr.charAt(1) + attr.charAt(2) + attr.charAt(2) + attr.charAt(3) + attr.charAt(3);
            return Color.parseColor(attr);
        } catch (Exception e) {
            // fail silently
            node.hasAttr(VisibleElement.ATTR_TAG_BACKGROUNG);
            return Color.TRANSPARENT;
        }
    }

    /**
     * JSON variant: an unknown word leaves visibility unchanged, unlike the AttributeSet variant,
     * which falls back to VISIBLE.
     */
    private void parseVisibility(JSONObject node) {
        if (node.has(ATTR_TAG_VISIBILITY)) {
            try {
                if (node.getString(ATTR_TAG_VISIBILITY).equalsIgnoreCase(VISIBILITY_INVISIBLE)) {
                    getView().setVisibility(View.INVISIBLE);
                } else if (node.getString(ATTR_TAG_VISIBILITY).equalsIgnoreCase(VISIBILITY_GONE)) {
                    getView().setVisibility(View.GONE);
                } else if (node.getString(ATTR_TAG_VISIBILITY).equalsIgnoreCase(VISIBILITY_VISIBLE)) {
                    getView().setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a raw gravity word with the same table as parseGravity(AttributeSet), for callers that
     * already hold the string.
     */
    public int parseGravity(String attr) {

        if (attr == null)
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_NONE))
            return Gravity.NO_GRAVITY;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP))
            return Gravity.TOP;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_RIGHT))
            return Gravity.TOP | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_LEFT))
            return Gravity.TOP | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_CENTER))
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_CENTER))
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM))
            return Gravity.BOTTOM;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_RIGHT))
            return Gravity.BOTTOM | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_LEFT))
            return Gravity.BOTTOM | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_RIGHT))
            return Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_LEFT))
            return Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_RIGHT))
            return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_LEFT))
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER))
            return Gravity.CENTER;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_HORIZONTAL))
            return Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_VERTICAL))
            return Gravity.CENTER_VERTICAL;
        return getDefaultGravity();
    }


    /**
     * jsoup variant of parseParams. It sizes the view like the AttributeSet variant, but it does
     * not record margins into the margin field, sets no weight, and applies parseGravity instead
     * of selfgravity to LinearLayout and FrameLayout params.
     */
    public ViewGroup.LayoutParams parseParams(final View view, org.jsoup.nodes.Element node) {

        ViewGroup.LayoutParams layoutParams;
        // jsoup's attr returns an empty string for a missing attribute; Double.parseDouble rejects
        // that, so isNumeric is false and the defaults stay.
        String heightStr = node.attr(ATTR_TAG_HEIGHT);
        String widthStr = node.attr(ATTR_TAG_WIDTH);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (heightStr != null) {
            if (heightStr.equalsIgnoreCase(LAYOUT_MATCH_PARENT))
                height = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        if (widthStr != null) {
            if (widthStr.equalsIgnoreCase(LAYOUT_WRAP_CONTENT))
                width = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
        if (isNumeric(heightStr)) {
            height = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(heightStr));
        }
        if (isNumeric(widthStr)) {
            width = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(widthStr));
        }

        layoutParams = createLayoutParam(node, width, height);
        // Converted here because parseMargin only reads an AttributeSet.
        AttributeSet attributeSet = AttributeSet.fromXML(node);
        SimpleEdgeMeasurement margin = parseMargin(attributeSet);
        if (margin != null) {

            if (margin.right == null) margin.right = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (margin.left == null) margin.left = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (margin.bottom == null) margin.bottom = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (margin.top == null) margin.top = ScreenUtils.dp2px(context.getResources(), getDefaultMargin());
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin.left, margin.top, margin.right, margin.bottom);
            }
        }
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = parseGravity(node);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = parseGravity(node);
        }
        return layoutParams;

    }


    /**
     * Because jsoup returns an empty string rather than null for an absent attribute, an element
     * with neither gravity attribute reaches getDefaultGravity here, not the TOP |
     * CENTER_HORIZONTAL branch.
     */
    public int parseGravity(org.jsoup.nodes.Element node) {
        String attr = node.attr(ATTR_TAG_GRAVITY);
        if (node.hasAttr(ATTR_TAG_LAYOUT_GRAVITY))
            attr = node.attr(ATTR_TAG_LAYOUT_GRAVITY);
        if (attr == null)
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_NONE))
            return Gravity.NO_GRAVITY;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP))
            return Gravity.TOP;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_RIGHT))
            return Gravity.TOP | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_LEFT))
            return Gravity.TOP | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_CENTER))
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_CENTER))
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM))
            return Gravity.BOTTOM;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_RIGHT))
            return Gravity.BOTTOM | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_LEFT))
            return Gravity.BOTTOM | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_RIGHT))
            return Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_LEFT))
            return Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_RIGHT))
            return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_LEFT))
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER))
            return Gravity.CENTER;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_HORIZONTAL))
            return Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_VERTICAL))
            return Gravity.CENTER_VERTICAL;
        return getDefaultGravity();
    }

    /**
     * Makes the same class choice as the AttributeSet overload, but decides it from this node's
     * own tag instead of from node.getElement().
     */
    public ViewGroup.LayoutParams createLayoutParam(org.jsoup.nodes.Element node, int w, int h) {
        ViewGroup.LayoutParams layoutParams;
        if (node == null)
            return new ViewGroup.MarginLayoutParams(w, h);
        org.jsoup.parser.Tag tag = node.tag();
        if ((!"frame".equals(tag.getName()) && !"footer".equals(tag.getName()) && !"page".equals(tag.getName())) || (node.hasAttr("layout") && !LAYOUT_LINEAR_HOR.equals(node.attr("layout")) && !LAYOUT_LINEAR_VER.equals(node.attr("layout")))) {
            if ("frame".equals(tag.getName()) && node.hasAttr("layout") && node.attr("layout").equalsIgnoreCase("frame"))
                layoutParams = new FrameLayout.LayoutParams(w, h);
            else
                layoutParams = new ViewGroup.MarginLayoutParams(w, h);
        } else {
            layoutParams = new LinearLayout.LayoutParams(w, h);
        }
        return layoutParams;
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including "1e3", "-4" and values with
     * surrounding spaces; null and "" give false.
     */
    public static boolean isNumeric(String str) {
        if (str == null) return false;
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Replaces any earlier click listener. setOnClickListener also makes the view clickable, and
     * clickable becomes true so that setBackground builds a ripple.
     */
    private void parseAction(AttributeSet node, View view) {
        if (node.hasAttr(ATTR_ON_CLICK)) {
            clickable = true;
            view.setOnClickListener(ActionHelper.parseAction(node.attr(ATTR_ON_CLICK), validate, this.session));
        }
    }

    /**
     * A null value gives white. When parsing throws, a present attribute gives white and an absent
     * one gives black.
     */
    private static int parseBorderStrokeColor(AttributeSet node) {

        try {
            String attr = node.attr(ATTR_TAG_BORDER_COLOR);
            if (attr == null)
                return Color.WHITE;
            if (attr.length() == 4 && attr.startsWith("#"))
                attr = "#" + attr.charAt(1) + attr.charAt(1) + attr.charAt(2) + attr.charAt(2) + attr.charAt(3) + attr.charAt(3);
            return Color.parseColor(attr);
        } catch (Exception e) {
            if (node.hasAttr(ATTR_TAG_BORDER_COLOR))
                return Color.WHITE;
            return Color.BLACK;
        }

    }

    /**
     * Dash gap in pixels, 0 when the attribute is absent or not numeric.
     */
    private int parseBorderStrokeDashGapWidth(AttributeSet node) {
        int w = 0;
        if (node.hasAttr(ATTR_TAG_BORDER_STROKE_DASH_GAP) && isNumeric(node.attr(ATTR_TAG_BORDER_STROKE_DASH_GAP))) {
            w = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(node.attr(ATTR_TAG_BORDER_STROKE_DASH_GAP)));
        }
        return w;
    }

    /**
     * Dash length in pixels; with 0, GradientDrawable draws a solid stroke and ignores the gap.
     */
    private int parseBorderStrokeDashWidth(AttributeSet node) {
        int w = 0;
        if (node.hasAttr(ATTR_TAG_BORDER_STROKE_DASH_WIDTH) && isNumeric(node.attr(ATTR_TAG_BORDER_STROKE_DASH_WIDTH))) {
            w = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(node.attr(ATTR_TAG_BORDER_STROKE_DASH_WIDTH)));
        }
        return w;
    }

    /**
     * Stroke width in pixels; 0, the result for a missing or non-numeric attribute, draws no
     * visible border.
     */
    private int parseBorderStrokeWidth(AttributeSet node) {
        int w = 0;
        if (node.hasAttr(ATTR_TAG_BORDER_STROKE_WIDTH) && isNumeric(node.attr(ATTR_TAG_BORDER_STROKE_WIDTH))) {
            w = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(node.attr(ATTR_TAG_BORDER_STROKE_WIDTH)));
        }
        return w;
    }

    /**
     * Reads selfgravity. A null value gives TOP | CENTER_HORIZONTAL. Unlike parseGravity, there is
     * no none entry, and every unmatched word, center and center_vertical included, yields CENTER
     * instead of getDefaultGravity.
     */
    private int parseChildGravity(AttributeSet node) {
        String attr = node.attr(ATTR_TAG_SELF_GRAVITY);
        if (attr == null)
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP))
            return Gravity.TOP;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_RIGHT))
            return Gravity.TOP | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_LEFT))
            return Gravity.TOP | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_TOP_CENTER))
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_CENTER))
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM))
            return Gravity.BOTTOM;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_RIGHT))
            return Gravity.BOTTOM | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_BOTTOM_LEFT))
            return Gravity.BOTTOM | Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_RIGHT))
            return Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_LEFT))
            return Gravity.LEFT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_RIGHT))
            return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        if (attr.equalsIgnoreCase(VisibleElement.GRAVITY_CENTER_LEFT))
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        return Gravity.CENTER;
    }

    /**
     * Only the words true and false, in any case, change clickability; any other value leaves
     * whatever parseAction set.
     */
    private void parseClickable(AttributeSet node, View view) {
        if (node.hasAttr(ATTR_TAG_CLICKABLE) && node.attr(ATTR_TAG_CLICKABLE).equalsIgnoreCase("true")) {
            view.setClickable(true);
        }
        if (node.hasAttr(ATTR_TAG_CLICKABLE) && node.attr(ATTR_TAG_CLICKABLE).equalsIgnoreCase("false")) {
            view.setClickable(false);
        }
    }

    /**
     * Public helper with the same short-form expansion: null gives white and an unparsable string
     * gives black. Example: "#1a2" becomes "#11aa22".
     */
    public static int parseColorStr(String attr) {
        if (attr == null)
            return Color.WHITE;
        try {
            if (attr.length() == 4 && attr.startsWith("#"))
                attr = "#" + attr.charAt(1) + attr.charAt(1) + attr.charAt(2) + attr.charAt(2) + attr.charAt(3) + attr.charAt(3);
            int color = Color.parseColor(attr);
            return color;
        } catch (Exception e) {
            // fail silently
            return Color.BLACK;
        }

    }


    /**
     * Converts elevation with system Resources instead of the element's context. The value must
     * parse as a float, since Float.parseFloat throws NumberFormatException otherwise.
     * PADDED_BOUNDS makes the outline follow the view's padded bounds.
     */
    private void parseElevation(AttributeSet node, View view) {
        if (node.hasAttr(ATTR_TAG_ELEVATION)) {
            view.setOutlineProvider(ViewOutlineProvider.PADDED_BOUNDS);
            view.setElevation(
                    ScreenUtils.dp2px(Resources.getSystem(), Float.parseFloat(node.attr(ATTR_TAG_ELEVATION))));
        }
    }

    /**
     * An absent attribute makes the view focusable, and true makes it focusable; any other present
     * value, such as "no", makes it not focusable.
     */
    private void parseFocusable(AttributeSet node, View view) {
        if (node.hasAttr(ATTR_TAG_FOCUSABLE) && node.attr(ATTR_TAG_FOCUSABLE).equalsIgnoreCase("true")) {
            view.setFocusable(true);
        } else {
            view.setFocusable(!node.hasAttr(ATTR_TAG_FOCUSABLE));
        }
    }

    /**
     * One listener handles both events and captures this node. onUpdate does not call this method,
     * so focus actions stay as given at creation. ActionHelper parses the action strings anew on
     * every focus change, and the runnables run in list order.
     */
    private void parseOnFocus(AttributeSet node, View view) {
        if (node.hasAttr(ATTR_ON_FOCUS) || node.hasAttr(ATTR_ON_FOCUS_LOST))
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (node.hasAttr(ATTR_ON_FOCUS)) {
                        for (Runnable runnable : ActionHelper.parseActionsAsRunnables(node.attr(VisibleElement.ATTR_ON_FOCUS), session, this)) {
                            runnable.run();
                        }
                    }
                } else {
                    if (node.hasAttr(ATTR_ON_FOCUS_LOST)) {
                        for (Runnable runnable : ActionHelper.parseActionsAsRunnables(node.attr(ATTR_ON_FOCUS_LOST), session, this)) {
                            runnable.run();
                        }
                    }

                }
            });
    }

    /**
     * Padding takes one value for all sides or space-separated tokens: two give top/bottom and
     * right/left, three give top, right/left and bottom, four or more give top, right, bottom,
     * left, with extra tokens ignored. Per-side attributes fill only the sides the tokens leave
     * null, and non-numeric sides stay null for setPaddings to default.
     */
    private SimpleEdgeMeasurement parsePadding(AttributeSet node) {
        SimpleEdgeMeasurement simpleEdgeMeasurement = new SimpleEdgeMeasurement();
        String right = null, left = null, top = null, bottom = null, commonSize = null;
        if (node.attr(ATTR_TAG_PADDING).contains(" ")) {
            String[] split = node.attr(ATTR_TAG_PADDING).split(" ");
            if (split.length == 2) {
                top = split[0];
                right = split[1];
                left = right;
                bottom = top;
            } else if (split.length == 3) {
                top = split[0];
                right = split[1];
                left = right;
                bottom = split[2];

            } else if (split.length >= 3) {
                top = split[0];
                right = split[1];
                left = split[3];
                bottom = split[2];

            }
        } else {
            commonSize = node.attr(ATTR_TAG_PADDING);
        }
        if (right == null) right = node.attr(ATTR_TAG_PADDING_RIGHT);
        if (left == null) left = node.attr(ATTR_TAG_PADDING_LEFT);
        if (bottom == null) bottom = node.attr(ATTR_TAG_PADDING_BOTTOM);
        if (top == null) top = node.attr(ATTR_TAG_PADDING_TOP);
        // The common size is applied first so the per-side values below can override it:
        // padding="4" with padding_left="10" gives 10 dp on the left and 4 dp on the other sides.
        if (commonSize != null && isNumeric(commonSize)) {
            simpleEdgeMeasurement.right = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
            simpleEdgeMeasurement.left = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
            simpleEdgeMeasurement.top = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
            simpleEdgeMeasurement.bottom = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
        }
        if (bottom != null && isNumeric(bottom)) {
            simpleEdgeMeasurement.bottom = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(bottom));
        }
        if (top != null && isNumeric(top)) {
            simpleEdgeMeasurement.top = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(top));
        }
        if (right != null && isNumeric(right)) {
            simpleEdgeMeasurement.right = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(right));
        }
        if (left != null && isNumeric(left)) {
            simpleEdgeMeasurement.left = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(left));
        }
        return simpleEdgeMeasurement;
    }

    /**
     * Starts from the current width, so a value that is neither wrap_content nor numeric, such as
     * match_parent, keeps it.
     */
    private int parseWidth(JSONObject node) {
        int width = getView().getLayoutParams().width;
        try {
            String widthStr = null;
            if (node.has(ATTR_TAG_WIDTH)) {
                widthStr = node.getString(ATTR_TAG_WIDTH);
            }
            if (widthStr != null) {
                if (widthStr.equalsIgnoreCase(LAYOUT_WRAP_CONTENT))
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;

            }
            if (widthStr != null && isNumeric(widthStr)) {
                width = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(widthStr));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Same as parseWidth but for height: only wrap_content and numbers change it, and match_parent
     * keeps the current height.
     */
    private int parseheight(JSONObject node) {
        int height = getView().getLayoutParams().height;
        try {
            String heightStr = null;
            if (node.has(ATTR_TAG_HEIGHT)) {
                heightStr = node.getString(ATTR_TAG_HEIGHT);
            }
            if (heightStr != null) {
                if (heightStr.equalsIgnoreCase(LAYOUT_WRAP_CONTENT))
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;

            }
            if (heightStr != null && isNumeric(heightStr)) {
                height = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(heightStr));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Wraps the normal background in a RippleDrawable whose colour follows the background: white
     * over a dark colour and light gray otherwise, so the press effect stays visible.
     */
    private void setRippleToBackground(AttributeSet node, View view) {
        // A single enabled state maps to the one ripple colour below.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}
        };
        int pressedColor;
        if (ColorUtils.isColorDark(parseBackground(node))) {
            pressedColor = Color.WHITE;
        } else {
            pressedColor = Color.LTGRAY;
        }
        int[] colors = new int[]{
                pressedColor
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        RippleDrawable mRipple = new RippleDrawable(
                colorStateList, generateBack(node, view), null
        );
        view.setBackground(mRipple);
    }

    @Override
    public void add(Element element) {
        super.add(element);
    }

    /**
     * Hook for registered ElementProperty handlers: each one whose name equals this element's
     * getName and whose property name appears as an attribute on node gets onElementCreated, in
     * list order.
     */
    public void afterInit(View view, org.jsoup.nodes.Element node) {
        Zennovik zennovik = Zennovik.getInstance();
        java.util.List<ElementProperty> array = zennovik.getElementProperties();
        for (ElementProperty el : array) {
            if (el.getName().equals(getName()) && node.hasAttr(el.getPropertyName())) {
                el.onElementCreated(this, node, view);
            }
        }
    }

    /**
     * Builds the base background and caches each parsed border and colour value in the fields.
     * setCornerRadius(0) comes before setCornerRadii, so only the per-corner array is in effect.
     */
    public Drawable generateBack(AttributeSet node, View view) {


        GradientDrawable drawable = new GradientDrawable();
        borderStrokeWidth = parseBorderStrokeWidth(node);
        borderStrokeDashWidth = parseBorderStrokeDashWidth(node);
        borderStrokeDashGapWidth = parseBorderStrokeDashGapWidth(node);
        borderColor = parseBorderStrokeColor(node);
        // The stroke values are already in pixels from the parsers, so they go to setStroke
        // unchanged.
        drawable.setStroke(borderStrokeWidth, borderColor,
                borderStrokeDashWidth, borderStrokeDashGapWidth);
        borderRadius = parseBorderCornerRadius(node);
        drawable.setCornerRadius(0);
        drawable.setCornerRadii(borderRadius);
        backgroundColor = parseBackground(node);
        drawable.setColor(backgroundColor);

        return drawable;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * Fallback for unrecognised gravity words in parseGravity; subclasses override it to change
     * that fallback.
     */
    public int getDefaultGravity() {
        return Gravity.CENTER;
    }

    /**
     * Margin in dp given to sides left unset at creation; dp2px converts it before use.
     */
    public int getDefaultMargin() {
        return 5;
    }

    /**
     * Padding in dp for unset sides; a negative override makes setPaddings skip padding
     * altogether.
     */
    public int getDefaultPadding() {
        return 0;
    }


    /**
     * Answers attribute queries, lowercasing the key before each comparison. Size, margin and
     * padding values are read from the live view and converted back with px2dp, so width and
     * height report the measured size, which is 0 before layout. Most other keys return the stored
     * attribute text, and unknown keys go to super.
     */
    @Override
    public String getValue(String key) {
        if (key.toLowerCase().equals(ATTR_TAG_LAYOUT_GRAVITY)) {
            return this.attributeSet.attr(ATTR_TAG_LAYOUT_GRAVITY);
        } else if (key.toLowerCase().equals(ATTR_TAG_GRAVITY)) {
            return this.attributeSet.attr(ATTR_TAG_GRAVITY);
        } else if (key.toLowerCase().equals(ATTR_TAG_SELF_GRAVITY)) {
            return this.attributeSet.attr(ATTR_TAG_SELF_GRAVITY);
        } else if (key.toLowerCase().equals(ATTR_TAG_CHILD_GRAVITY)) {
            return this.attributeSet.attr(ATTR_TAG_CHILD_GRAVITY);
        } else if (key.toLowerCase().equals(ATTR_TAG_HEIGHT)) {
            return String.valueOf(ScreenUtils.px2dp(getView().getHeight(),getContext()));
        } else if (key.toLowerCase().equals(ATTR_TAG_WIDTH)) {
            return String.valueOf(ScreenUtils.px2dp(getView().getWidth(),getContext()));
        } else if (key.toLowerCase().equals(ATTR_TAG_WEIGHT)) {
            return this.attributeSet.attr(ATTR_TAG_WEIGHT);
        } else if (key.toLowerCase().equals(ATTR_TAG_VISIBILITY)) {
            // Maps the view's visibility back to the three words; any value other than GONE or
            // VISIBLE reports invisible.
            return getView().getVisibility() == View.GONE ? VISIBILITY_GONE : getView().getVisibility() == View.VISIBLE ? VISIBILITY_VISIBLE : VISIBILITY_INVISIBLE;
        } else if (key.toLowerCase().equals(ATTR_TAG_BACKGROUNG)) {
            return this.attributeSet.attr(ATTR_TAG_BACKGROUNG);
        } else {
            // Margin keys are answered only when the params carry margins; otherwise they drop
            // through to the padding checks and then to super.
            ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                if (key.toLowerCase().equals(ATTR_TAG_MARGIN)) {
                    return this.attributeSet.attr(ATTR_TAG_MARGIN);
                }
                else if (key.toLowerCase().equals(ATTR_TAG_MARGIN_RIGHT)) {
                    return String.valueOf(ScreenUtils.px2dp(((ViewGroup.MarginLayoutParams) layoutParams).rightMargin,context));
                } else if (key.toLowerCase().equals(ATTR_TAG_MARGIN_LEFT)) {
                    return String.valueOf(ScreenUtils.px2dp(((ViewGroup.MarginLayoutParams) layoutParams).leftMargin,context));
                } else if (key.toLowerCase().equals(ATTR_TAG_MARGIN_TOP)) {
                    return String.valueOf(ScreenUtils.px2dp(((ViewGroup.MarginLayoutParams) layoutParams).topMargin,context));
                } else if (key.toLowerCase().equals(ATTR_TAG_MARGIN_BOTTOM)) {
                    return String.valueOf(ScreenUtils.px2dp(((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin,context));
                }
            }
            if (key.toLowerCase().equals(ATTR_TAG_PADDING)) {
                return this.attributeSet.attr(ATTR_TAG_PADDING);
            } else if (key.toLowerCase().equals(ATTR_TAG_PADDING_RIGHT)) {
                return String.valueOf(ScreenUtils.px2dp(getView().getPaddingRight(),context));
            } else if (key.toLowerCase().equals(ATTR_TAG_PADDING_LEFT)) {
                return String.valueOf(ScreenUtils.px2dp(getView().getPaddingLeft(),context));
            } else if (key.toLowerCase().equals(ATTR_TAG_PADDING_TOP)) {
                return String.valueOf(ScreenUtils.px2dp(getView().getPaddingTop(),context));
            } else if (key.toLowerCase().equals(ATTR_TAG_PADDING_BOTTOM)) {
                return String.valueOf(ScreenUtils.px2dp(getView().getPaddingBottom(),context));
            } else if (key.toLowerCase().equals(ATTR_TAG_BORDER_COLOR)) {
                return Integer.toHexString(this.borderColor);
            } else if (key.toLowerCase().equals(ATTR_TAG_BORDER_STROKE_WIDTH)) {
                return this.attributeSet.attr(ATTR_TAG_BORDER_STROKE_WIDTH);
            } else if (key.toLowerCase().equals(ATTR_TAG_BORDER_CORNER_RADIUS)) {
                return this.attributeSet.attr(ATTR_TAG_BORDER_CORNER_RADIUS);
            } else if (key.toLowerCase().equals(ATTR_TAG_ELEVATION)) {
                // Elevation comes back in pixels as the view holds it, without the px2dp
                // conversion used for padding and margins.
                return String.valueOf(getView().getElevation());
            } else if (key.toLowerCase().equals(ATTR_VALIDATE)) {
                return this.attributeSet.attr(ATTR_VALIDATE);
            }
            if (key.toLowerCase().equals(ATTR_ON_CLICK)) {
                return this.attributeSet.attr(ATTR_ON_CLICK);
            }
        }
        return super.getValue(key);
    }

    public View getView() {
        return view;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * True only for weights of at least 1, because parseWeight truncates fractions.
     */
    public boolean hasWeight() {
        return this.weight > 0;
    }

    /**
     * Re-applies placement once the view sits in a parent. FrameLayout params get parseGravity
     * (gravity or layoutgravity), replacing the selfgravity value parseParams used, and
     * LinearLayout params get the truncated weight again.
     */
    public void notifyAddedToLayout() {
        if (getView() != null) {
            View theView = getView();
            final ViewGroup.LayoutParams layoutParams = theView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = parseGravity(this.attributeSet);
            }
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).weight = parseWeight(this.attributeSet);
            }
        }
    }

    /**
     * Each lifecycle method runs the superclass first and then, when this instance is an
     * ElementGroup, forwards the same call to every child in getChildren order.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this instanceof ElementGroup) {
            for (Element element : ((ElementGroup) this).getChildren()) {
                element.onDestroy();
            }
        }
    }

    /**
     * Same forwarding as onDestroy, for pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this instanceof ElementGroup) {
            for (Element element : ((ElementGroup) this).getChildren()) {
                element.onPause();
            }

        }
    }

    /**
     * Same forwarding as onDestroy, for resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this instanceof ElementGroup) {
            for (Element element : ((ElementGroup) this).getChildren()) {
                element.onResume();
            }
        }
    }

    /**
     * Same forwarding as onDestroy, for stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this instanceof ElementGroup) {
            for (Element element : ((ElementGroup) this).getChildren()) {
                element.onStop();
            }
        }
    }

    /**
     * Applies an update only when matchesId accepts data. The element's JSON becomes an
     * AttributeSet built together with the current attributeSet. validate, the action and the
     * background are then reapplied in the same order as init, because the action sets clickable,
     * which selects the ripple.
     */
    @Override
    public void onUpdate(final JSONObject data) {
        super.onUpdate(data);
        if (this.matchesId(data)) {
            try {
                JSONObject elementJSON = getElementUpdateJson(data);
                AttributeSet node = AttributeSet.fromJSON(elementJSON, this.attributeSet);
                parseValidate(node);
                parseAction(node, getView());
                setBackground(node, getView());
                // Width, height and margins change only for the keys the update carries, and the
                // params object is edited in place.
                ViewGroup.LayoutParams layoutParams = getUpdatableView().getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    SimpleEdgeMeasurement simpleEdgeMeasurement = parseMargin(node);
                    if (node.hasAttr(ATTR_TAG_WIDTH)) {
                        layoutParams.width = parseWidth(elementJSON);
                    }
                    if (node.hasAttr(ATTR_TAG_HEIGHT)) {
                        layoutParams.height = parseheight(elementJSON);
                    }
                    // Sides the update leaves null take the margins recorded at creation.
                    // this.margin is not reassigned here, so every update fills from those
                    // creation values, not from the last update. If this.margin was never
                    // recorded, the dereference throws and the catch keeps the current margins.
                    if (simpleEdgeMeasurement != null) {
                        try {
                            if (simpleEdgeMeasurement.right == null) {
                                simpleEdgeMeasurement.right = this.margin.right;
                            }
                            if (simpleEdgeMeasurement.left == null) {
                                simpleEdgeMeasurement.left = this.margin.left;
                            }
                            if (simpleEdgeMeasurement.bottom == null) {
                                simpleEdgeMeasurement.bottom = this.margin.bottom;
                            }
                            if (simpleEdgeMeasurement.top == null) {
                                simpleEdgeMeasurement.top = this.margin.top;
                            }
                            ((ViewGroup.MarginLayoutParams) layoutParams)
                                    .setMargins(simpleEdgeMeasurement.left,
                                            simpleEdgeMeasurement.top,
                                            simpleEdgeMeasurement.right,
                                            simpleEdgeMeasurement.bottom);
                        } catch (Exception e) {
                            // keep the current margins
                        }
                    }
                }
                // Weight and gravity are recomputed from node on every update, using parseGravity
                // rather than selfgravity.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).weight = parseWeight(node);
                    ((LinearLayout.LayoutParams) layoutParams).gravity = parseGravity(node);
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = parseGravity(node);
                }

                // Padding sides the update leaves null keep the view's current padding instead of
                // taking the default.
                SimpleEdgeMeasurement simpleEdgeMeasurement = parsePadding(node);
                if (simpleEdgeMeasurement != null) {
                    if (simpleEdgeMeasurement.right == null) {
                        simpleEdgeMeasurement.right = getUpdatableView().getPaddingRight();
                    }
                    if (simpleEdgeMeasurement.left == null) {
                        simpleEdgeMeasurement.left = getUpdatableView().getPaddingLeft();
                    }
                    if (simpleEdgeMeasurement.bottom == null) {
                        simpleEdgeMeasurement.bottom = getUpdatableView().getPaddingBottom();
                    }
                    if (simpleEdgeMeasurement.top == null) {
                        simpleEdgeMeasurement.top = getUpdatableView().getPaddingTop();
                    }
                    getUpdatableView().setPadding(simpleEdgeMeasurement.left,
                            simpleEdgeMeasurement.top,
                            simpleEdgeMeasurement.right,
                            simpleEdgeMeasurement.bottom);
                }
                // Visibility reads the raw JSON, so an unknown word leaves visibility unchanged.
                parseVisibility(elementJSON);
                parseElevation(node, getView());
                parseClickable(node, getView());
                parseFocusable(node, getView());

            } catch (JSONException e) {

                // Steps applied before the failure stay in effect, and the rest of this update is
                // skipped.
                e.printStackTrace();
            }
        }


    }

    /**
     * Parsing is delegated to AttributeValueParserUtil with this element's context; without the
     * attribute every corner is square, an array of eight zeros.
     */
    public float[] parseBorderCornerRadius(AttributeSet node) {

        if (node.hasAttr(ATTR_TAG_BORDER_CORNER_RADIUS)) {
            String attr = node.attr(ATTR_TAG_BORDER_CORNER_RADIUS);
            return AttributeValueParserUtil.parseBorderRadius(attr, getContext());
        }
        return new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Same token rules as parsePadding, but empty strings are skipped explicitly: margin="10 20"
     * gives 10 dp top and bottom and 20 dp right and left. A doubled space, as in "10  20", splits
     * into three tokens with an empty middle one, so right and left stay null and later take the
     * default.
     */
    public SimpleEdgeMeasurement parseMargin(AttributeSet node) {
        SimpleEdgeMeasurement simpleEdgeMeasurement = new SimpleEdgeMeasurement();

        String right = null, left = null, top = null, bottom = null, commonSize = null;
        // A value with a space but a single token after splitting, such as "6 ", assigns no side,
        // so all four sides come from the per-side attributes and commonSize stays null.
        if (node.attr(ATTR_TAG_MARGIN).contains(" ")) {
            String[] split = node.attr(ATTR_TAG_MARGIN).split(" ");
            if (split.length == 2) {
                top = split[0];
                right = split[1];
                left = right;
                bottom = top;

            } else if (split.length == 3) {
                top = split[0];
                right = split[1];
                left = right;
                bottom = split[2];

            } else if (split.length >= 3) {
                top = split[0];
                right = split[1];
                left = split[3];
                bottom = split[2];

            }

        } else {
            commonSize = node.attr(ATTR_TAG_MARGIN);
        }
        if (right == null) right = node.attr(ATTR_TAG_MARGIN_RIGHT);
        if (left == null) left = node.attr(ATTR_TAG_MARGIN_LEFT);
        if (bottom == null) bottom = node.attr(ATTR_TAG_MARGIN_BOTTOM);
        if (top == null) top = node.attr(ATTR_TAG_MARGIN_TOP);
        // The common size goes first and per-side values after, so margin="8" with margin_left="0"
        // gives 0 on the left and 8 dp on the other sides.
        if (commonSize != null && commonSize.length() > 0 && isNumeric(commonSize)) {
            simpleEdgeMeasurement.right = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
            simpleEdgeMeasurement.left = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
            simpleEdgeMeasurement.top = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
            simpleEdgeMeasurement.bottom = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(commonSize));
        }
        if (bottom.length() > 0 && isNumeric(bottom)) {
            simpleEdgeMeasurement.bottom = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(bottom));
        }
        if (top.length() > 0 && isNumeric(top)) {
            simpleEdgeMeasurement.top = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(top));
        }
        if (right.length() > 0 && isNumeric(right)) {
            simpleEdgeMeasurement.right = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(right));
        }
        if (left.length() > 0 && isNumeric(left)) {
            simpleEdgeMeasurement.left = ScreenUtils.dp2px(context.getResources(), (float) Float.valueOf(left));
        }
        return simpleEdgeMeasurement;
    }

    /**
     * Builds a ripple when an onclick was seen and a plain drawable otherwise; both paths go
     * through generateBack, which refreshes the border and colour fields.
     */
    public void setBackground(AttributeSet node, View view) {

        if (clickable) {
            setRippleToBackground(node, view);
        } else {
            view.setBackground(generateBack(node, view));


        }


    }


    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Fills null sides with getDefaultPadding dp and applies them to getUpdatableView. A null
     * argument or a negative default leaves the view's padding untouched.
     */
    public void setPaddings(SimpleEdgeMeasurement simpleEdgeMeasurement) {

        if (simpleEdgeMeasurement != null && getDefaultPadding() >= 0) {
            if (simpleEdgeMeasurement.right == null)
                simpleEdgeMeasurement.right = ScreenUtils.dp2px(context.getResources(), getDefaultPadding());
            if (simpleEdgeMeasurement.left == null)
                simpleEdgeMeasurement.left = ScreenUtils.dp2px(context.getResources(), getDefaultPadding());
            if (simpleEdgeMeasurement.bottom == null)
                simpleEdgeMeasurement.bottom = ScreenUtils.dp2px(context.getResources(), getDefaultPadding());
            if (simpleEdgeMeasurement.top == null)
                simpleEdgeMeasurement.top = ScreenUtils.dp2px(context.getResources(), getDefaultPadding());
            getUpdatableView().setPadding(simpleEdgeMeasurement.left,
                    simpleEdgeMeasurement.top,
                    simpleEdgeMeasurement.right,
                    simpleEdgeMeasurement.bottom);
        }
    }

    /**
     * Must run before anything reads getView; it also records the display density in the static
     * DENSITY field.
     */
    public void setView(View view) {
        DENSITY = view.getContext().getResources().getDisplayMetrics().density;
        this.view = view;
    }

    /**
     * Per-side sizes in pixels. The Integer fields stay null until a value is found, which lets
     * callers tell an unset side from an explicit 0 and fill it from defaults, stored margins or
     * current padding.
     */
    public static class SimpleEdgeMeasurement {

        public Integer right;
        public Integer left;
        public Integer bottom;
        public Integer top;

        public SimpleEdgeMeasurement() {

        }


    }

}
