/*
 * Builds a single horizontal row of child views from a parsed markup element and keeps it in step
 * with later JSON updates. parseFooter creates the LinearLayout. The first build and onUpdate then
 * pass their attributes through the private init, which sets gravity, even-weight, weight sum, a
 * default white background, the to-back flag and optional scrolling. When scrolling is on, the row
 * sits inside a HorizontalScrollView that is reused across updates, and getView hands out that
 * wrapper instead of the row. Children are appended in add order and found again by a depth-first
 * id search.
 */
package ir.zennovik.appsansdk.elements;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Footer extends VisibleElement implements ElementGroup {

    public static final String ATTR_TAG_EVEN_WEIGHT = "evenweight";
    public static final String ATTR_TAG_TO_BACK = "toback";
    public static final String ATTR_TAG_WEIGHT_SUM = "weightsum";
    public static final String NAME = "footer";
    public static final String LAYOUT_SCROLLABLE = "scrollable";

    private static final String ATTR_TAG_MARGIN = "margin";
    private static final String ATTR_TAG_MARGIN_BOTTOM = "margin_bottom";
    private static final String ATTR_TAG_MARGIN_LEFT = "margin_left";
    private static final String ATTR_TAG_MARGIN_RIGHT = "margin_right";
    private static final String ATTR_TAG_MARGIN_TOP = "margin_top";

    /**
     * Holds every added element, visible or not, in add order; only visible ones also get a view
     * in linearLayout.
     */
    private ArrayList<Element> children = new ArrayList<>();
    private int orientation = -1;
    private LinearLayout linearLayout;
    private boolean scrollable = false;
    private View scrollView;
    private boolean evenWeight = false;
    private int weightSum = 0;
    public boolean toBack = false;

    public Footer() {
        super();
        setName(NAME);
    }

    public static View getScrollView(Footer footer) {
        return footer.scrollView;
    }

    /**
     * The session is attached and the row built from its context before init reads the markup;
     * afterInit runs only once init has finished.
     */
    public static Footer parseFooter(org.jsoup.nodes.Element parser, ZennovikSession session) {
        Footer footer = new Footer();
        footer.setSession(session);
        footer.linearLayout = new LinearLayout(session.getContext());
        footer.init(footer.linearLayout, parser);
        footer.afterInit(footer.linearLayout, parser);
        return footer;
    }

    private static boolean parseEvenWeight(AttributeSet attrs) {
        return attrs.attr(ATTR_TAG_EVEN_WEIGHT).equalsIgnoreCase("true");
    }

    /**
     * Truncates toward zero: a weightsum of 2.7 gives 2, and 0.9 gives 0, which hasWeightSum
     * treats as no weight sum. An absent or non-numeric value also gives 0.
     */
    private static int parseWeightSum(AttributeSet attrs) {
        if (attrs.hasAttr(ATTR_TAG_WEIGHT_SUM) &&
                isNumeric(attrs.attr(ATTR_TAG_WEIGHT_SUM))) {
            return (int) Double.parseDouble(attrs.attr(ATTR_TAG_WEIGHT_SUM));
        }
        return 0;
    }

    /**
     * Any present value except a case-insensitive false turns scrolling on, so scrollable="yes" or
     * an empty value both give true; only an absent attribute or false gives false.
     */
    private static boolean parserScrollable(AttributeSet attrs) {
        if (attrs.hasAttr("scrollable")) {
            return !attrs.attr("scrollable").equalsIgnoreCase("false");
        } else return false;
    }

    @Override
    public int getDefaultMargin() {
        return 0;
    }

    /**
     * Acts only when no background attribute is given: an existing drawable gets a white MULTIPLY
     * colour filter, and a view without one is painted solid white. With the attribute present,
     * the view is left as it is.
     */
    private void setBackground(View viewGroup, AttributeSet attrs) {
        if (!attrs.hasAttr("background")) {
            if (viewGroup.getBackground() != null) {
                viewGroup.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else viewGroup.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onUpdate(JSONObject params) {
        super.onUpdate(params);
        // Updates addressed to another element stop here, after the base class has already seen
        // them.
        if (!matchesId(params)) return;
        // A JSONException while reading the update is swallowed before init runs, so the footer
        // stays unchanged.
        try {
            JSONObject jParams = getElementUpdateJson(params);
            // The update's attributes are laid over the stored attributeSet. init then runs on
            // getView(), so when scrolling is on the background default lands on the wrapper
            // rather than the row.
            AttributeSet parser = attributeSet.update(AttributeSet.fromJSON(jParams));
            init(getView(), parser);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void init(View view, org.jsoup.nodes.Element parser) {
        super.init(view, parser);
        // The base class runs first; the markup attributes are then turned into an AttributeSet so
        // the first build and onUpdate share the private init.
        AttributeSet attrs = AttributeSet.fromXML(parser);
        init(view, attrs);
    }

    private void init(View layout, AttributeSet attrs) {
        // Orientation is set to horizontal on every pass, so the horizontal scroll branch below is
        // the one taken.
        orientation = LinearLayout.HORIZONTAL;
        evenWeight = parseEvenWeight(attrs);
        linearLayout.setOrientation(orientation);
        linearLayout.setGravity(parseGravity(attrs));
        weightSum = parseWeightSum(attrs);
        setBackground(layout, attrs);
        toBack = parseToBack(attrs);
        this.scrollable = parserScrollable(attrs);
        if (scrollable) {
            if (orientation == LinearLayout.HORIZONTAL) {
                // Keeping the existing wrapper means repeated updates do not stack new scroll
                // views.
                if (!(scrollView instanceof HorizontalScrollView))
                    scrollView = new HorizontalScrollView(this.getContext());
                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                // Reads linearLayout's layout params, so they must already be assigned before this
                // point or this dereference fails. An update keeps the params that the page gave it.
                if (scrollView.getParent() == null)
                    scrollView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                // Each pass with scrolling on queues a ScrollRunnable with argument 3, to run 100
                // ms later.
                scrollView.postDelayed(new ScrollRunnable(this, 3), 100);
                if (linearLayout.getParent() != scrollView) {
                    // An update that turns scrolling on puts the wrapper where the row was shown.
                    ViewGroup host = (ViewGroup) linearLayout.getParent();
                    // When the row has no parent yet, as on the first build from parseFooter, it
                    // simply goes into the wrapper, and the caller attaches the wrapper through
                    // getView.
                    int index = host != null ? host.indexOfChild(linearLayout) : -1;
                    if (host != null) host.removeView(linearLayout);
                    ((HorizontalScrollView) scrollView).addView(linearLayout);
                    if (host != null) host.addView(scrollView, index, params);
                }
            } else {
                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                ((NestedScrollView) scrollView).addView(linearLayout);
            }
            scrollView.setClickable(true);
            scrollView.setFocusable(true);
        }
    }

    private boolean parseToBack(AttributeSet attrs) {
        if (attrs.hasAttr(ATTR_TAG_TO_BACK)) {
            return attrs.attr(ATTR_TAG_TO_BACK).equalsIgnoreCase("true");
        }
        return false;
    }

    @Override
    public void add(Element element) {
        children.add(element);
        // Non-visible elements are tracked in children only; visible ones are appended to the end
        // of the row.
        if (element instanceof VisibleElement) {
            linearLayout.addView(((VisibleElement) element).getView());
        }
    }

    public int getLayout() {
        return orientation;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public ViewGroup getViewGroup() {
        return linearLayout;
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
        // Depth-first in add order: for children [a, g] where g is a group holding b, looking up b
        // checks a, then g, then searches inside g. The first match wins, and null means nothing
        // matched.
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
        // When scrollable, parents receive the wrapper, and the row itself sits inside it.
        if (!isScrollable())
            return super.getView();
        else return scrollView;
    }

    public boolean isEvenWeight() {
        return evenWeight;
    }

    public int getWeightSum() {
        return weightSum;
    }

    /**
     * True only for a positive weight sum, so the default 0 and any value truncated to 0 both mean
     * none.
     */
    public boolean hasWeightSum() {
        return weightSum > 0;
    }
}
