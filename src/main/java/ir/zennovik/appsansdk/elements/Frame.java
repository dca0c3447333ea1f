/*
 * Builds a container element whose Android view group is chosen by the layout attribute and fills
 * it with child elements. createLayout picks the group, and init reads orientation, gravity,
 * weight, reverse order and scrolling from the markup. When scrolling is on, the group is wrapped
 * in a HorizontalScrollView for horizontal orientation, or a NestedScrollView otherwise. getView
 * then returns the wrapper, while getUpdatableView keeps returning the inner group. onUpdate
 * reapplies only the keys present in a JSON update and can rebuild the wrapper in place. Scroll
 * actions parsed from the markup are kept in runnable lists reached through static getters.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Frame extends VisibleElement implements ElementGroup {

    public static final String ATTR_HIDE_HORIZONTAL_SCROLL = "hidehorizontalscrollbar";
    public static final String ATTR_HIDE_VERTICAL_SCROLL = "hideverticalscrollbar";
    public static final String ATTR_TAG_EVEN_WEIGHT = "evenweight";
    public static final String ATTR_TAG_LAYOUT = "layout";
    public static final String ATTR_TAG_ON_SCROLL = "onscroll";
    public static final String ATTR_TAG_ON_SCROLL_TO_END = "onscrolledtoend";
    public static final String ATTR_TAG_ON_SCROLL_TO_START = "onscrolledtostart";
    public static final String ATTR_TAG_WEIGHT_SUM = "weightsum";
    public static final String ATTR_TAG_REVERSE = "reverse";

    public static final String LAYOUT_LINEAR_HOR = "linear_horizontal";
    public static final String LAYOUT_LINEAR_VER = "linear_vertical";
    public static final String LAYOUT_FRAME = "frame";
    public static final String LAYOUT_RELATIVE = "relative";
    public static final String LAYOUT_FLOW = "flow";
    public static final String LAYOUT_SCROLLABLE = "scrollable";

    public static final String NAME = "frame";

    /**
     * The inner container; when scrolling is on, its parent is scrollView rather than the page.
     */
    protected ViewGroup viewGroup;
    private ArrayList<Element> children = new ArrayList<>();
    protected int orientation = -1;
    private boolean scrollable = false;
    private boolean evenWeight = false;
    private boolean reverse = false;
    private View scrollView;
    private int weightSum = 0;
    private int defaultOrientation = LinearLayout.HORIZONTAL;
    /**
     * Shared by every NestedScrollView wrapper this frame builds, so a rebuilt wrapper reports to
     * the same listener.
     */
    NestedScrollView.OnScrollChangeListener nestedScrollListener = new ScrollChangeListener(this);
    /**
     * These lists start empty, so a frame without scroll action attributes hands back empty lists;
     * parseScrollEvents replaces each list only when its attribute is present.
     */
    private List<ExtendedRunnable> onScroll = new ArrayList<>();
    private List<ExtendedRunnable> onScrolledToEnd = new ArrayList<>();
    private List<ExtendedRunnable> onScrolledToStart = new ArrayList<>();

    public Frame() {
        super();
        setName(NAME);
    }

    /**
     * The AttributeSet overloads serve updates and the private init, while the org.jsoup Element
     * overloads below read the same attributes during the first build.
     */
    private static boolean parseEvenWeight(AttributeSet attrs) {
        return attrs.attr(ATTR_TAG_EVEN_WEIGHT).equalsIgnoreCase("true");
    }

    /**
     * The session is set before init because init's scroll-event parsing passes getSession() to
     * ActionHelper.
     */
    public static Frame parseFrame(org.jsoup.nodes.Element parser, ZennovikSession session) {
        Frame frame = new Frame();
        frame.setSession(session);
        frame.viewGroup = createLayout(parser, session.getContext());
        frame.init(frame.viewGroup, parser);
        frame.afterInit(frame.viewGroup, parser);
        return frame;
    }

    /**
     * Only the two linear values set an orientation. Frame, relative, flow, unknown or absent
     * values fall back to defaultOrientation, which is horizontal unless the three-argument
     * parseFrame set it. So a scrollable frame layout gets a HorizontalScrollView by default.
     */
    private int parseOrientation(AttributeSet attrs) {
        if (attrs.attr(ATTR_TAG_LAYOUT).equalsIgnoreCase(LAYOUT_LINEAR_HOR)) {
            return LinearLayout.HORIZONTAL;
        } else if (attrs.attr(ATTR_TAG_LAYOUT).equalsIgnoreCase(LAYOUT_LINEAR_VER)) {
            return LinearLayout.VERTICAL;
        }
        return defaultOrientation;
    }

    /**
     * Truncates toward zero: 3.9 gives 3, and an absent or non-numeric value gives 0.
     */
    private static int parseWeightSum(AttributeSet attrs) {
        if (attrs.hasAttr(ATTR_TAG_WEIGHT_SUM) &&
                isNumeric(attrs.attr(ATTR_TAG_WEIGHT_SUM))) {
            return (int) Double.parseDouble(attrs.attr(ATTR_TAG_WEIGHT_SUM));
        }
        return 0;
    }

    /**
     * Any present value other than false, ignoring case, enables scrolling.
     */
    private static boolean parserScrollable(AttributeSet attrs) {
        if (attrs.hasAttr(LAYOUT_SCROLLABLE)) {
            return !attrs.attr(LAYOUT_SCROLLABLE).equalsIgnoreCase("false");
        } else return false;
    }

    private static boolean parseEvenWeight(org.jsoup.nodes.Element parser) {
        return parser.attr(ATTR_TAG_EVEN_WEIGHT).equalsIgnoreCase("true");
    }

    private static int parseWeightSum(org.jsoup.nodes.Element parser) {
        if (parser.hasAttr(ATTR_TAG_WEIGHT_SUM) &&
                isNumeric(parser.attr(ATTR_TAG_WEIGHT_SUM))) {
            return (int) Double.parseDouble(parser.attr(ATTR_TAG_WEIGHT_SUM));
        }
        return 0;
    }

    private static boolean parserScrollable(org.jsoup.nodes.Element parser) {
        if (parser.hasAttr(LAYOUT_SCROLLABLE)) {
            return !parser.attr(LAYOUT_SCROLLABLE).equalsIgnoreCase("false");
        } else return false;
    }

    /**
     * Read only during the markup init; onUpdate never changes it.
     */
    private static boolean parseReverse(org.jsoup.nodes.Element parser) {
        return parser.attr(ATTR_TAG_REVERSE).equalsIgnoreCase("true");
    }

    /**
     * Values compare case-insensitively. Both linear values share LinearLayout, flow gives
     * ConstraintLayout, and an unknown or missing value falls back to LinearLayout.
     */
    public static ViewGroup createLayout(org.jsoup.nodes.Element parser, Context context) {
        ViewGroup viewGroup;
        if (parser.hasAttr("layout")) {
            if (parser.attr("layout").equalsIgnoreCase(LAYOUT_LINEAR_HOR) ||
                    parser.attr("layout").equalsIgnoreCase(LAYOUT_LINEAR_VER)) {
                viewGroup = new LinearLayout(context);
            } else if (parser.attr("layout").equalsIgnoreCase(LAYOUT_FRAME)) {
                viewGroup = new FrameLayout(context);
            } else if (parser.attr("layout").equalsIgnoreCase(LAYOUT_RELATIVE)) {
                viewGroup = new RelativeLayout(context);
            } else if (parser.attr("layout").equalsIgnoreCase(LAYOUT_FLOW)) {
                viewGroup = new ConstraintLayout(context);
            } else {
                viewGroup = new LinearLayout(context);
            }
        } else {
            viewGroup = new LinearLayout(context);
        }
        return viewGroup;
    }

    @Override
    public void onUpdate(JSONObject params) {
        super.onUpdate(params);
        try {
            // The whole update sits in one try: any exception is printed and the remaining steps
            // are skipped, while steps already applied stay in effect.
            if (!matchesId(params)) return;
            JSONObject jParams = getElementUpdateJson(params);
            if (jParams == null) return;
            // Built from the update JSON together with the stored attributeSet; the jParams.has
            // checks below limit each step to keys this update actually carries.
            AttributeSet parser = AttributeSet.fromJSON(jParams, attributeSet);
            if (parser.hasAttr(ATTR_TAG_LAYOUT)) {
                orientation = parseOrientation(parser);
                // Orientation is stored for any group but applied only to a LinearLayout; it also
                // decides the wrapper type below.
                if (viewGroup instanceof LinearLayout)
                    ((LinearLayout) viewGroup).setOrientation(orientation);
            }
            if (jParams.has(ATTR_TAG_EVEN_WEIGHT)) {
                evenWeight = parseEvenWeight(parser);
            }
            if (jParams.has("gravity")) {
                if (viewGroup instanceof LinearLayout) {
                    ((LinearLayout) viewGroup).setGravity(parseGravity(parser));
                }
            }
            if (jParams.has(ATTR_TAG_WEIGHT_SUM)) {
                weightSum = parseWeightSum(parser);
            }
            // Each update with "scrollable" true builds a fresh scroll view around viewGroup; the
            // previously attached view is detached and the new wrapper takes its place.
            if (jParams.has(LAYOUT_SCROLLABLE)) {
                this.scrollable = parserScrollable(parser);
                if (scrollable) {
                    // attached is whichever view currently sits in the host: the old wrapper if it
                    // holds viewGroup, otherwise viewGroup itself. Its index is read before
                    // anything is removed, so the new wrapper lands in the same slot.
                    View attached = (scrollView != null && viewGroup.getParent() == scrollView) ? scrollView : viewGroup;
                    ViewGroup host = attached.getParent() instanceof ViewGroup ? (ViewGroup) attached.getParent() : null;
                    int index = host != null ? host.indexOfChild(attached) : -1;
                    // viewGroup must be freed from its old parent, old wrapper or host, before a
                    // new wrapper can take it; the old wrapper is then dropped from the host.
                    if (viewGroup.getParent() instanceof ViewGroup) ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
                    if (host != null && attached != viewGroup) host.removeView(attached);
                    if (orientation == LinearLayout.HORIZONTAL) {
                        scrollView = new HorizontalScrollView(this.getContext());
                        // The detached viewGroup keeps its layout params, whose width and height
                        // size the new wrapper.
                        ViewGroup.LayoutParams params1 = viewGroup.getLayoutParams();
                        scrollView.setLayoutParams(new ViewGroup.LayoutParams(params1.width, params1.height));
                        // This path queues ScrollRunnable with argument 2 after 100 ms, where the
                        // init paths use 0 and 1.
                        scrollView.postDelayed(new ScrollRunnable(this, 2), 100);
                        ((HorizontalScrollView) scrollView).addView(viewGroup);
                    } else {
                        scrollView = new NestedScrollView(this.getContext(), null);
                        ViewGroup.LayoutParams params1 = viewGroup.getLayoutParams();
                        scrollView.setLayoutParams(new ViewGroup.LayoutParams(params1.width, params1.height));
                        ((NestedScrollView) scrollView).addView(viewGroup);
                        ((NestedScrollView) scrollView).setOnScrollChangeListener(nestedScrollListener);
                    }
                    // The wrapper re-enters the host at the old index with the layout params set
                    // above; with no host, it waits to be fetched through getView.
                    if (host != null) host.addView(scrollView, index);
                }
            }

            // Reads only the update JSON, not the stored attributes, and needs a scroll wrapper to
            // exist whenever either hide key is present.
            parseHideScrollbar(AttributeSet.fromJSON(jParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(View view, org.jsoup.nodes.Element parser) {
        super.init(view, parser);
        // Layout params are set after the base class runs and before the scroll branch, which
        // copies their width and height into the wrapper.
        viewGroup.setLayoutParams(parseParams(view, parser));
        orientation = parseOrientation(parser);
        evenWeight = parseEvenWeight(parser);
        reverse = parseReverse(parser);
        // Gravity and weight sum are applied only to a LinearLayout; for other group types
        // weightSum stays at its prior value.
        if (viewGroup instanceof LinearLayout) {
            ((LinearLayout) viewGroup).setOrientation(orientation);
            ((LinearLayout) viewGroup).setGravity(parseGravity(parser.attr("gravity")));
            weightSum = parseWeightSum(parser);
            ((LinearLayout) viewGroup).setWeightSum(weightSum);
        }
        this.scrollable = parserScrollable(parser);
        // Scroll actions and scrollbar hiding are read only when scrolling is on.
        if (scrollable) {
            if (orientation == LinearLayout.HORIZONTAL) {
                scrollView = new HorizontalScrollView(this.getContext());
                ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                // The first markup build queues ScrollRunnable with argument 0 after 100 ms.
                scrollView.postDelayed(new ScrollRunnable(this, 0), 100);
                ((HorizontalScrollView) scrollView).addView(viewGroup);
            } else {
                scrollView = new NestedScrollView(this.getContext(), null);
                ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                ((NestedScrollView) scrollView).addView(viewGroup);
                ((NestedScrollView) scrollView).setOnScrollChangeListener(nestedScrollListener);
            }
            parseScrollEvents(parser);
            parseHideScrollbar(AttributeSet.fromXML(parser));
        }
    }

    /**
     * Each attribute's action text becomes runnables bound to this frame and its session.
     */
    private void parseScrollEvents(org.jsoup.nodes.Element parser) {
        if (parser.hasAttr(ATTR_TAG_ON_SCROLL)) {
            onScroll = ActionHelper.parseActionsAsRunnables(parser.attr(ATTR_TAG_ON_SCROLL), getSession(), this);
        }
        if (parser.hasAttr(ATTR_TAG_ON_SCROLL_TO_END)) {
            onScrolledToEnd = ActionHelper.parseActionsAsRunnables(parser.attr(ATTR_TAG_ON_SCROLL_TO_END), getSession(), this);
        }
        if (parser.hasAttr(ATTR_TAG_ON_SCROLL_TO_START)) {
            onScrolledToStart = ActionHelper.parseActionsAsRunnables(parser.attr(ATTR_TAG_ON_SCROLL_TO_START), getSession(), this);
        }
    }

    private int parseOrientation(org.jsoup.nodes.Element parser) {
        if (parser.attr(ATTR_TAG_LAYOUT).equalsIgnoreCase(LAYOUT_LINEAR_HOR)) {
            return LinearLayout.HORIZONTAL;
        } else if (parser.attr(ATTR_TAG_LAYOUT).equalsIgnoreCase(LAYOUT_LINEAR_VER)) {
            return LinearLayout.VERTICAL;
        }
        return defaultOrientation;
    }

    /**
     * Always builds a LinearLayout, whatever the layout attribute says. defaultOrientation is set
     * before init so parseOrientation falls back to it. No session is set and afterInit is not
     * called.
     */
    public static Frame parseFrame(org.jsoup.nodes.Element parser, Context context, int defaultOrientation) {
        Frame frame = new Frame();
        frame.defaultOrientation = defaultOrientation;
        frame.viewGroup = new LinearLayout(context);
        frame.init(frame.viewGroup, parser);
        return frame;
    }

    /**
     * AttributeSet counterpart of the markup init that sets params, orientation, even-weight,
     * gravity and weight sum and builds a wrapper. It reads no reverse flag, scroll actions or
     * scrollbar keys, and does not call the base init.
     */
    private void init(View view, AttributeSet attrs) {
        viewGroup.setLayoutParams(parseParams(view, attrs));
        orientation = parseOrientation(attrs);
        evenWeight = parseEvenWeight(attrs);
        if (viewGroup instanceof LinearLayout) {
            ((LinearLayout) viewGroup).setOrientation(orientation);
            ((LinearLayout) viewGroup).setGravity(parseGravity(attrs));
        }
        weightSum = parseWeightSum(attrs);
        this.scrollable = parserScrollable(attrs);
        if (scrollable) {
            if (orientation == LinearLayout.HORIZONTAL) {
                scrollView = new HorizontalScrollView(this.getContext());
                ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                scrollView.postDelayed(new ScrollRunnable(this, 1), 100);
                ((HorizontalScrollView) scrollView).addView(viewGroup);
            } else {
                scrollView = new NestedScrollView(this.getContext(), null);
                ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                ((NestedScrollView) scrollView).addView(viewGroup);
                ((NestedScrollView) scrollView).setOnScrollChangeListener(nestedScrollListener);
            }
        }
    }

    /**
     * A value of true hides the bar and any other value shows it, while an absent key leaves that
     * bar alone. scrollView must be non-null whenever a key is present.
     */
    private void parseHideScrollbar(AttributeSet attrs) {
        if (attrs.hasAttr(ATTR_HIDE_HORIZONTAL_SCROLL)) {
            scrollView.setHorizontalScrollBarEnabled(!attrs.attr(ATTR_HIDE_HORIZONTAL_SCROLL)
                    .equalsIgnoreCase("true"));
        }
        if (attrs.hasAttr(ATTR_HIDE_VERTICAL_SCROLL)) {
            scrollView.setVerticalScrollBarEnabled(!attrs.attr(ATTR_HIDE_VERTICAL_SCROLL)
                    .equalsIgnoreCase("true"));
        }
    }

    /**
     * These accessors return the frame's own lists, so changes made through them affect this
     * frame.
     */
    public static List getOnScroll(Frame frame) {
        return frame.onScroll;
    }

    public static List getOnScrolledToEnd(Frame frame) {
        return frame.onScrolledToEnd;
    }

    public static List getOnScrolledToStart(Frame frame) {
        return frame.onScrolledToStart;
    }

    public static View getScrollView(Frame frame) {
        return frame.scrollView;
    }

    @Override
    public void add(Element element) {
        children.add(element);
        if (element instanceof VisibleElement) {
            // With reverse set, each new view goes to index 0, so children added as a, b, c
            // display as c, b, a while the children list keeps a, b, c.
            if (reverse) viewGroup.addView(((VisibleElement) element).getView(), 0);
            else viewGroup.addView(((VisibleElement) element).getView());
            ((VisibleElement) element).notifyAddedToLayout();
        }
        // The base class is told only after the view is in the group and has been notified.
        super.add(element);
    }

    public int getLayout() {
        return orientation;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    @Override
    public ArrayList<Element> getChildren() {
        return this.children;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public Element findElementById(String id) {
        // Depth-first in add order; the first match, whether a direct child or one found inside a
        // nested group, wins, and null means none.
        for (Element element : children) {
            if (element.getId().equals(id)) {
                return element;
            }
            if (element instanceof ElementGroup) {
                Element elem = ((ElementGroup) element).findElementById(id);
                if (elem != null) {
                    return elem;
                }
            }
        }
        return null;
    }

    @Override
    public View getView() {
        // When scrollable, parents receive the wrapper, and viewGroup sits inside it.
        if (!isScrollable())
            return super.getView();
        else return scrollView;
    }

    @Override
    public View getUpdatableView() {
        // Returns the inner group even when wrapped, so callers get the container rather than the
        // scroll view.
        return viewGroup;
    }

    public boolean isEvenWeight() {
        return evenWeight;
    }

    public int getWeightSum() {
        return weightSum;
    }

    /**
     * False for the default 0 and for values such as 0.5 that truncate to 0.
     */
    public boolean hasWeightSum() {
        return weightSum > 0;
    }
}
