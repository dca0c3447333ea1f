/*
 * Draws a straight line using a TextView whose background color and layout size come from the
 * color, orientation and size attributes. A horizontal divider fills its parent's width and is
 * size dp tall, and a vertical one fills the height and is size dp wide. An update addressed to
 * this element's id combines the new attributes with the stored set and applies everything again.
 */
package ir.zennovik.appsansdk.elements;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Divider extends VisibleElement {
    public static final String ATTR_TAG_COLOR = "color";
    private static final String ATTR_TAG_ORIENTATION = "orientation";
    private static final String ATTR_TAG_SIZE = "size";
    public static final String NAME = "divider";
    private static final String ORIENTATION_HORIZONTAL = "horizontal";
    private static final String ORIENTATION_VERTICAL = "vertical";

    private View contentView;

    public Divider() {
        setName(NAME);
    }

    @Override
    public void init(View view, org.jsoup.nodes.Element element) {
        super.init(view, element);
        init(view, AttributeSet.fromXML(element));
    }

    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT. For a vertical divider with size 2 on a screen
     * where dp2px triples the value, the width is 6 px and the height fills the parent. A view
     * that has no parent yet gets new 0 by 0 params, which are then overwritten.
     */
    private void init(View view, AttributeSet attributeSet) {
        view.setBackgroundColor(parseColor(attributeSet));
        String parseOrientation = parseOrientation(attributeSet);
        // An update keeps the params that the parent gave the view, with their margins.
        ViewGroup.LayoutParams params = view.getParent() == null ? new ViewGroup.LayoutParams(0, 0) : view.getLayoutParams();
        params.width = parseOrientation.equals("horizontal") ? -1
                : ScreenUtils.dp2px(view.getResources(), parseSize(attributeSet));
        params.height = parseOrientation.equals("vertical") ? -1 : ScreenUtils.dp2px(view.getResources(),
                parseSize(attributeSet));
        view.setLayoutParams(params);
    }

    /**
     * Expands #rgb to #rrggbb, so "#abc" becomes "#aabbcc". A missing or invalid color gives
     * black.
     */
    private static int parseColor(AttributeSet attributeSet) {
        try {
            String color = attributeSet.attr("color");
            if (color == null) {
                return Color.BLACK;
            }
            if (color.length() == 4 && color.startsWith("#")) {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2)
                        + color.charAt(2) + color.charAt(3)
                        + color.charAt(3);
            }
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * The session is set before init, and the TextView is stored before init so that it is the
     * view that gets sized and colored.
     */
    public static Divider parseDivider(org.jsoup.nodes.Element element,
            ZennovikSession session) {
        Divider divider = new Divider();
        divider.setSession(session);
        divider.contentView = new TextView(session.getContext());
        divider.init(divider.contentView, element);
        divider.afterInit(divider.contentView, element);
        return divider;
    }

    /**
     * Only "vertical", in any case, gives a vertical divider. Any other value, or no attribute,
     * gives horizontal.
     */
    private String parseOrientation(AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_TAG_ORIENTATION) && attributeSet.attr(
                ATTR_TAG_ORIENTATION).equalsIgnoreCase("vertical")) {
            return "vertical";
        }
        return "horizontal";
    }

    /**
     * A non-numeric value falls back to 1 dp, so "3" gives 3 and "thin" gives 1.
     */
    private static int parseSize(AttributeSet attributeSet) {
        String attr = attributeSet.attr(ATTR_TAG_SIZE);
        return Integer.valueOf(!VisibleElement.isNumeric(attr) ? "1" : attr);
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        super.onUpdate(jsonObject);
        try {
            // Updates are applied only when the view is a TextView. This divider's view is created
            // as a TextView.
            if (getView() instanceof TextView) {
                if (!matchesId(jsonObject)) {
                    return;
                }
                JSONObject elementUpdateJson = getElementUpdateJson(jsonObject);
                if (elementUpdateJson == null) {
                    return;
                }
                // The stored attributes are combined with the JSON ones through update, and the
                // sizing and color are worked out again from the result.
                init(getView(), this.attributeSet.update(
                        AttributeSet.fromJSON(elementUpdateJson)));
            }
        } catch (JSONException e) {
            // JSON errors go to the log manager instead of failing the update.
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
    }
}
