/*
 * Builds a Material Snackbar from a parsed markup element and keeps it so it can be shown,
 * dismissed or changed later. The static parseSnackbar factory creates the Snack and binds it to a
 * session. It then makes the Snackbar against a view of the session's activity and runs init to
 * apply text, duration, colors, action, position and mirroring. afterInit follows, letting
 * registered element properties act on the result. onUpdate takes a JSON update addressed to this
 * element and reapplies text, duration, colors and position through JSON overloads of the same
 * parsers, while show and dismiss act on the stored snackbar.
 */
package ir.zennovik.appsansdk.elements;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ElementProperty;
import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class Snack extends Element {
    public static final String NAME = "snackbar";

    private static final String ATTR_TAG_BACKGROUND_COLOR = "backgroundColor";
    public static final String ATTR_TEXT = "text";
    public static final String ATTR_DURATION = "duration";
    public static final String ATTR_LOCATION = "location";
    private static final String ATTR_REVERSE = "reverse";
    private static final String ATTR_RTL = "rtl";
    private static final String ATTR_TAG_TEXT_COLOR = "textColor";
    private static final String ATTR_TAG_ACTION = "action";
    private static final String ATTR_TAG_ON_ACTION = "onAction";
    public static final String DURATION_SHORT = "short";
    public static final String DURATION_LONG = "long";
    public static final String DURATION_INDEFINITE = "indefinite";
    public static final String LOCATION_TOP = "top";
    public static final String LOCATION_BOTTOM = "bottom";

    /**
     * Assigned only in parseSnackbar, and left null when the session's activity is not an
     * Activity; show, dismiss and onUpdate all work on this field.
     */
    private Snackbar snackbar;
    private String text;

    public Snack() {
        super();
        setName(NAME);
    }

    public static String parseText(org.jsoup.nodes.Element attributeSet) {
        return attributeSet.attr(ATTR_TEXT);
    }

    public static String parseText(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString(ATTR_TEXT);
    }

    /**
     * Maps duration onto the Snackbar length constants: "short" in any case gives -1
     * (LENGTH_SHORT) and "indefinite" gives -2 (LENGTH_INDEFINITE). "long", any other value or a
     * missing key fall through to 0 (LENGTH_LONG), so {"duration":"SHORT"} yields -1 and
     * {"duration":"medium"} yields 0.
     */
    private int parseDuration(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(ATTR_DURATION)) {
            if (jsonObject.getString(ATTR_DURATION).equalsIgnoreCase(DURATION_SHORT)) {
                return -1;
            } else if (jsonObject.getString(ATTR_DURATION).equalsIgnoreCase(DURATION_INDEFINITE)) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Same mapping for markup attributes; the hasAttr check means an element with no duration
     * shows for LENGTH_LONG.
     */
    private int parseDuration(org.jsoup.nodes.Element attributeSet) {
        if (attributeSet.hasAttr(ATTR_DURATION)) {
            if (attributeSet.attr(ATTR_DURATION).equalsIgnoreCase(DURATION_SHORT)) {
                return -1;
            } else if (attributeSet.attr(ATTR_DURATION).equalsIgnoreCase(DURATION_INDEFINITE)) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * A missing backgroundColor key makes getString throw, and any value Color.parseColor rejects
     * also lands in the catch, so both give black.
     */
    private int parseBackgroundColor(JSONObject jsonObject) {
        try {
            String color = jsonObject.getString(ATTR_TAG_BACKGROUND_COLOR);
            if (color == null) {
                return Color.BLACK;
            }
            // Expands three-digit shorthand by doubling each digit, so "#f0a" becomes "#ff00aa",
            // because Color.parseColor does not accept the three-digit form.
            if (color.length() == 4 && color.startsWith("#"))
                color = "#" + color.charAt(1) + "" + color.charAt(1) + "" + color.charAt(2) + "" + color.charAt(2) + "" + color.charAt(3) + "" + color.charAt(3);

            return Color.parseColor(color);

        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Markup counterpart of the JSON parser: an absent or unparsable backgroundColor ends up black
     * through the catch.
     */
    private static int parseBackgroundColor(org.jsoup.nodes.Element attributeSet) {
        try {
            String colorText = attributeSet.attr(ATTR_TAG_BACKGROUND_COLOR);
            if (colorText == null) {
                return Color.BLACK;
            }
            if (colorText.length() == 4 && colorText.startsWith("#"))
                colorText = "#" + colorText.charAt(1) + "" + colorText.charAt(1) + "" + colorText.charAt(2) + "" + colorText.charAt(2) + "" + colorText.charAt(3) + "" + colorText.charAt(3);

            return Color.parseColor(colorText);

        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    private static int parseColor(XmlPullParser parser) {
        try {
            String colorText = parser.getAttributeValue(null, ATTR_TAG_TEXT_COLOR);
            if (colorText == null) {
                return Color.BLACK;
            }
            if (colorText.length() == 4 && colorText.startsWith("#"))
                colorText = "#" + colorText.charAt(1) + "" + colorText.charAt(1) + "" + colorText.charAt(2) + "" + colorText.charAt(2) + "" + colorText.charAt(3) + "" + colorText.charAt(3);

            return Color.parseColor(colorText);

        } catch (Exception e) {
            if (parser.getAttributeValue(null, ATTR_TAG_TEXT_COLOR) == null) {
                return Color.WHITE;
            }
            return Color.BLACK;
        }
    }

    /**
     * Text color from JSON defaults to white, the opposite of the black background default, both
     * when the key is missing (getString throws) and when the value cannot be parsed.
     */
    private int parseColor(JSONObject jsonObject) {
        try {
            String color = jsonObject.getString(ATTR_TAG_TEXT_COLOR);
            if (color == null) {
                return Color.WHITE;
            }
            if (color.length() == 4 && color.startsWith("#"))
                color = "#" + color.charAt(1) + "" + color.charAt(1) + "" + color.charAt(2) + "" + color.charAt(2) + "" + color.charAt(3) + "" + color.charAt(3);

            return Color.parseColor(color);

        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * Markup counterpart, also white by default; init applies the result to the message view only.
     */
    private static int parseColor(org.jsoup.nodes.Element attributeSet) {
        try {
            String colorText = attributeSet.attr(ATTR_TAG_TEXT_COLOR);
            if (colorText == null) {
                return Color.WHITE;
            }
            if (colorText.length() == 4 && colorText.startsWith("#"))
                colorText = "#" + colorText.charAt(1) + "" + colorText.charAt(1) + "" + colorText.charAt(2) + "" + colorText.charAt(2) + "" + colorText.charAt(3) + "" + colorText.charAt(3);

            return Color.parseColor(colorText);

        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * Adds an action button only when action is present, labelled with the attribute value. The
     * listener comes from parseOnAction and may be null, in which case Snackbar.setAction hides
     * the action view.
     */
    private void parseAction(@NonNull Snackbar snackbar, org.jsoup.nodes.Element attributeSet){
        if(attributeSet.hasAttr(ATTR_TAG_ACTION)){
            snackbar.setAction(attributeSet.attr(ATTR_TAG_ACTION), parseOnAction(attributeSet));
        }
    }

    /**
     * Turns the onAction string into a click listener through ActionHelper, using this element's
     * session, which parseSnackbar sets before init runs.
     */
    private View.OnClickListener parseOnAction(org.jsoup.nodes.Element attributeSet){
        if (attributeSet.hasAttr(ATTR_TAG_ON_ACTION)){
            return ActionHelper.parseAction(attributeSet.attr(ATTR_TAG_ON_ACTION), getSession());
        }
        return null;
    }

    /**
     * With reverse="true" in any case, the whole snackbar view is mirrored by a 180-degree Y
     * rotation, which swaps the sides of message and action. The two text views are then rotated
     * back so their glyphs do not appear mirrored.
     */
    private void parseReverse(Snackbar snackbar, org.jsoup.nodes.Element attributeSet){
        if(attributeSet.attr(ATTR_REVERSE).equalsIgnoreCase("true")){
            View snackView = snackbar.getView();
            this.snackbar.getView().setRotationY(180);
            TextView textView = snackView.findViewById(com.google.android.material.R.id.snackbar_text);
            TextView textAction = snackView.findViewById(com.google.android.material.R.id.snackbar_action);
            textAction.setRotationY(180);
            textView.setRotationY(180);
        }
    }

    /**
     * rtl="true" changes only the layout direction of the snackbar view, so children are laid out
     * right to left without any rotation.
     */
    private void parseRtl(Snackbar snackbar, org.jsoup.nodes.Element attributeSet){
        if(attributeSet.attr(ATTR_RTL).equalsIgnoreCase("true")){
            snackbar.getView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Sets gravity on the snackbar view's layout params, which must be FrameLayout.LayoutParams or
     * the cast throws ClassCastException. Only "bottom" in any case gives Gravity.BOTTOM; a
     * missing key or any other value such as "center" gives TOP.
     */
    private void parseLocation(Snackbar snackbar,@NonNull JSONObject locationObject) throws JSONException {
        View layout = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if(locationObject.has(ATTR_LOCATION)){
            if(locationObject.getString(ATTR_LOCATION).equalsIgnoreCase(LOCATION_BOTTOM)){
                params.gravity = Gravity.BOTTOM;
            } else {
                params.gravity = Gravity.TOP;
            }
        } else {
            params.gravity = Gravity.TOP;
        }
        layout.setLayoutParams(params);
    }

    /**
     * Markup version with the same rule: top unless location is bottom.
     */
    private void parseLocation(Snackbar snackbar, org.jsoup.nodes.Element attributeSet) {
        View layout = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if(attributeSet.hasAttr(ATTR_LOCATION)){
            if(attributeSet.attr(ATTR_LOCATION).equalsIgnoreCase(LOCATION_BOTTOM)){
                params.gravity = Gravity.BOTTOM;
            } else {
                params.gravity = Gravity.TOP;
            }
        } else {
            params.gravity = Gravity.TOP;
        }
        layout.setLayoutParams(params);
    }


    /**
     * The anchor view is the instant-fragment placeholder in ZennovikAndroidActivity, or else the
     * content root of a plain Activity. If the activity is neither, snackbar stays null and init
     * fails.
     */
    public static Snack parseSnackbar(org.jsoup.nodes.Element attributeSet, ZennovikSession zennovikSession) {
        Snack snack = new Snack();
        // The session is bound before init because parseOnAction reads getSession() to build the
        // action listener.
        snack.setSession(zennovikSession);
        if( zennovikSession.getApp().getZennovikActivity() instanceof ZennovikAndroidActivity ){
            // make gets a null context, an empty message and duration 0; init overwrites both
            // message and duration from the attributes.
            snack.snackbar = Snackbar.make(null, ((ZennovikAndroidActivity) zennovikSession.getApp().getZennovikActivity()).findViewById(ResourceIds.id.fl_instant_fragment_placeholder),"", 0);
        } else if ( zennovikSession.getApp().getZennovikActivity() instanceof Activity ){
            snack.snackbar = Snackbar.make(null, ((Activity) zennovikSession.getApp().getZennovikActivity()).findViewById(android.R.id.content),"", 0);
        }
        // init configures the snackbar first so that afterInit's properties see the finished
        // snackbar.
        snack.init(snack.snackbar, attributeSet);
        snack.afterInit(snack.snackbar, attributeSet);
        return snack;
    }

    /**
     * Lets each ElementProperty registered with the Zennovik singleton whose name equals this
     * element's name ("snackbar") extend it. A property runs only when the markup carries that
     * property's attribute, and matching properties run in the order getElementProperties returns
     * them.
     */
    public void afterInit(Snackbar snackbar, org.jsoup.nodes.Element attributeSet) {
        for (ElementProperty property : Zennovik.getInstance().getElementProperties()) {
            if (property.getName().equals(getName())) {
                if (attributeSet.hasAttr(property.getPropertyName())) {
                    property.onElementCreated(this, attributeSet, snackbar);
                }
            }
        }
    }

    public void dismiss() {
        // Does nothing when no snackbar was built.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Applies attributes in a fixed order: message text, duration, background, text color, action,
     * location, reverse, rtl.
     */
    public void init(Snackbar snackbar, org.jsoup.nodes.Element attributeSet) {
        String text = parseText(attributeSet);
        // The message TextView is reached as the SnackbarContentLayout that is the first child of
        // the snackbar view, which depends on the Material snackbar's own layout.
        TextView textView = ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView();
        textView.setText(text);
        snackbar.setDuration(parseDuration(attributeSet));
        int bgcolor = parseBackgroundColor(attributeSet);
        snackbar.getView().setBackgroundColor(bgcolor);
        int txtColor = parseColor(attributeSet);
        View snackView = snackbar.getView();
        // snackbar_text is the same message view fetched above, so the text color reaches the
        // message and not the action button.
        TextView textAction = snackView.findViewById(com.google.android.material.R.id.snackbar_text);
        textAction.setTextColor(txtColor);
        parseAction(snackbar, attributeSet);
        parseLocation(snackbar, attributeSet);
        parseReverse(snackbar, attributeSet);
        parseRtl(snackbar,attributeSet);
    }

    /**
     * Needs a snackbar from parseSnackbar; duration and position are those set by the last init or
     * onUpdate.
     */
    public void show() {
        snackbar.show();
    }

    @Override
    public void onUpdate(JSONObject update) {
        super.onUpdate(update);
        // Updates for other elements return here, after the superclass has already seen them.
        if (!matchesId(update)) {
            return;
        }
        try {
            update = getElementUpdateJson(update);
            // text is read first with getString, so an update without it throws before anything
            // changes and the whole update is dropped after its stack trace is printed.
            String text = parseText(update);
            TextView textView = ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView();
            textView.setText(text);
            snackbar.setDuration(parseDuration(update));
            int bgcolor = parseBackgroundColor(update);
            snackbar.getView().setBackgroundColor(bgcolor);
            int txtColor = parseColor(update);
            View snackView = snackbar.getView();
            TextView textAction = snackView.findViewById(com.google.android.material.R.id.snackbar_text);
            textAction.setTextColor(txtColor);
            // Unlike init, an update leaves action, reverse and rtl as they were, while location
            // resets to top when the update has no location key.
            parseLocation(snackbar, update);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
