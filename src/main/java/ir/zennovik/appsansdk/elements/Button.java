/*
 * Builds a clickable button element from a markup tag and keeps it in step with later data
 * updates. parseButton creates a ProgressButton, writes default progress-indicator values into its
 * fields, then runs init, which converts the tag into an AttributeSet and applies validate,
 * onclick, enabled state and the progress settings. onUpdate merges attributes targeted at this
 * element into the stored attributeSet and runs the same attribute-level init again.
 * cancelProgress hides the indicator and schedules a redraw on the view's own message queue.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import widget.ProgressButton;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class Button extends Text {
    public static final String NAME = "button";
    private static final String ATTR_ENABLED = "enabled";
    private static final String ATTR_ON_CLICK = "onclick";
    private static final String ATTR_PROGRESSBAR_COLOR = "progressbarColor";
    private static final String ATTR_PROGRESSBAR_BACKGROUND_COLOR = "progressbarBackgroundColor";

    private static final String ATTR_PROGRESSBAR_STROKE_WIDTH = "progressbarStrokeWidth";
    private static final String ATTR_PROGRESSBAR_RADIUS = "progressbarRadius";
    private static final String ATTR_PROGRESSBAR_PADDING = "progressbarPadding";
    private static final String ATTR_PROGRESSBAR_GRAVITY = "progressbarGravity";
    private static final String ATTR_PROGRESSBAR_SHOW = "showProgressbar";
    public static final String ATTR_VALIDATE = "validate";
    /**
     * Holds the latest "validate" attribute; it is handed to ActionHelper when the click listener
     * is built, and an update without the attribute keeps the previous value.
     */
    private String validate=null;

    private Context context;
    /**
     * Set only by the public init; getValue and cancelProgress read the view through it.
     */
    private android.widget.Button btView;

    public Button() {
        setName(NAME);
    }


    /**
     * An absent attribute leaves the button enabled; any other value than a case-insensitive
     * "true" disables it, so "TRUE" gives true and "yes" gives false.
     */
    private boolean parseEnabled(AttributeSet input) {
        boolean enabled = true;
        if (input.hasAttr(ATTR_ENABLED)) {
            String enabledStr = input.attr(ATTR_ENABLED);
            if (enabledStr.equalsIgnoreCase("true")) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Same rule as the AttributeSet overload, read straight from the jsoup tag.
     */
    private boolean parseEnabled(Element input) {
        boolean enabled = true;
        if (input.hasAttr(ATTR_ENABLED)) {
            String enabledStr = input.attr(ATTR_ENABLED);
            if (enabledStr.equalsIgnoreCase("true")) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * The color string is converted by the inherited parseColorStr before it reaches the progress
     * button.
     */
    private void parseProgressBackgroundColor(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_BACKGROUND_COLOR)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_BACKGROUND_COLOR);
            btnView.setProgressBackColor(parseColorStr(validateStr));
        }
    }


    private void parseProgressBackgroundColor(ProgressButton btnView, Element input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_BACKGROUND_COLOR)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_BACKGROUND_COLOR);
            btnView.setProgressBackColor(parseColorStr(validateStr));
        }
    }


    private void parseProgressColor(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_COLOR)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_COLOR);
            btnView.setProgressColor(parseColorStr(validateStr));
        }
    }

    private void parseProgressColor(ProgressButton btnView, Element input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_COLOR)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_COLOR);
            btnView.setProgressColor(parseColorStr(validateStr));
        }
    }


    /**
     * The attribute only gates the call; the value itself comes from parseGravity over the whole
     * attribute set.
     */
    private void parseProgressGravity(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_GRAVITY)) {
            btnView.setProgressOrientation(parseGravity(input));
        }
    }

    private void parseProgressGravity(ProgressButton btnView, Element input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_GRAVITY)) {
            btnView.setProgressOrientation(parseGravity(input));
        }
    }


    /**
     * The value must be a plain whole number in dp, converted to pixels with the view's resources;
     * "5.5" or "5dp" makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private void parseProgressPadding(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_PADDING)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_PADDING);
            btnView.setProgressPadding(ScreenUtils.dp2px(btnView.getResources(),Integer.parseInt(validateStr)));
        }
    }


    private void parseProgressPadding(ProgressButton btnView, Element input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_PADDING)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_PADDING);
            btnView.setProgressPadding(ScreenUtils.dp2px(btnView.getResources(),Integer.parseInt(validateStr)));
        }
    }

    /**
     * Same dp-to-pixel conversion and integer-only rule as the padding attribute.
     */
    private void parseProgressRadius(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_RADIUS)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_RADIUS);
            btnView.setProgressRadius(ScreenUtils.dp2px(btnView.getResources(),Integer.parseInt(validateStr)));
        }
    }

    private void parseProgressRadius(ProgressButton btnView, Element input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_RADIUS)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_RADIUS);
            btnView.setProgressRadius(ScreenUtils.dp2px(btnView.getResources(),Integer.parseInt(validateStr)));
        }
    }

    /**
     * Stroke width follows the same integer dp rule as padding and radius.
     */
    private void parseProgressStroke(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_STROKE_WIDTH)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_STROKE_WIDTH);
            btnView.setProgressStrokeWidth(ScreenUtils.dp2px(btnView.getResources(),Integer.parseInt(validateStr)));
        }
    }

    private void parseProgressStroke(ProgressButton btnView, Element input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_STROKE_WIDTH)) {
            String validateStr = input.attr(ATTR_PROGRESSBAR_STROKE_WIDTH);
            btnView.setProgressStrokeWidth(ScreenUtils.dp2px(btnView.getResources(),Integer.parseInt(validateStr)));
        }
    }

    /**
     * Overwrites only when present, so the stored value survives updates that leave it out.
     */
    private void parseValidate(AttributeSet input) {
        if (input.hasAttr(ATTR_VALIDATE)) {
            validate = input.attr(ATTR_VALIDATE);
        }
    }
    private void parseValidate(Element input) {
        if (input.hasAttr(ATTR_VALIDATE)) {
            validate = input.attr(ATTR_VALIDATE);
        }
    }

    /**
     * The parent init runs first, then the view is recorded so later updates and getValue can
     * reach it, and the tag is reapplied as an AttributeSet.
     */
    public void init(android.widget.Button btView, Element input) {
        super.init(btView, input);
        this.btView=btView;
        AttributeSet params = AttributeSet.fromXML(input);
        init(btView,params);
    }



    /**
     * Shared by the first build and by onUpdate; parseValidate must run before parseAction because
     * the listener is built with the validate value current at that moment.
     */
    private void init(android.widget.Button btView, AttributeSet input) {
        parseValidate(input);
        parseAction(input, btView);

        boolean enabled = parseEnabled(input);
        btView.setEnabled(enabled);
        // Clickability follows the same flag, so a disabled button also stops taking clicks.
        btView.setClickable(enabled);
        // A plain android Button skips every progress attribute; only ProgressButton has those
        // setters.
        if(btView instanceof ProgressButton)
        {
            ProgressButton progressButton = (ProgressButton) btView;
            parseProgressColor(progressButton, input);
            parseProgressBackgroundColor(progressButton, input);
            parseProgressStroke(progressButton, input);
            parseProgressPadding(progressButton, input);
            parseProgressGravity(progressButton, input);
            parseProgressRadius(progressButton, input);
            parseShowProgress(progressButton, input);

        }
    }


    /**
     * The listener is replaced only when onclick is present, so an update without it keeps the
     * current listener; passing this lets the action reach back to this element.
     */
    private void parseAction(AttributeSet input, android.widget.Button btBtn) {
        if (input.hasAttr(ATTR_ON_CLICK)) {
            String action = input.attr(ATTR_ON_CLICK);
            View.OnClickListener lis = ActionHelper.parseAction(action, validate, this.session, this);

            btBtn.setOnClickListener(lis);
        }
    }


    public static Button parseButton(Element tag, ZennovikSession session) {
        Button element = new Button();
        element.setSession(session);
        // The button is created from the session's context, so setSession must come first.
        ProgressButton btBtn = new ProgressButton(session.getContext(),null);

        // These raw field writes happen before init, so any progress attributes in the tag
        // override them.
        btBtn.progressColor=Color.BLUE;
        btBtn.progressBackColor=Color.LTGRAY;
        btBtn.progressStrokeWidth=15;
        btBtn.progressRadius=5;
        btBtn.progressPadding=5;
        btBtn.progressGravity= Gravity.TOP |Gravity.LEFT;
        btBtn.showProgress=false;

        // Color, stroke, radius and padding are overwritten here; gravity and showProgress keep
        // the values from the block above.
        btBtn.progressColor= Color.parseColor("#03A9F4");;
        btBtn.progressBackColor= Color.LTGRAY;
        // Converts dp to pixels with rounding: at density 2.0, stroke is 4*2+0.5=8.5, cast to 8;
        // radius 6.5 gives 6; padding 10.5 gives 10.
        btBtn.progressStrokeWidth= (int) (4 * btBtn.getResources().getDisplayMetrics().density + 0.5f);;
        btBtn.progressRadius=(int) (3 * btBtn.getResources().getDisplayMetrics().density + 0.5f);
        btBtn.progressPadding= (int) (5 * btBtn.getResources().getDisplayMetrics().density + 0.5f);

        element.init(btBtn, tag);
        // afterInit runs only once init has applied every attribute.
        element.afterInit(btBtn, tag);
        return element;
    }

    /**
     * Only turns the indicator on; any value other than "true" leaves the current state, and
     * cancelProgress is what clears it.
     */
    private void parseShowProgress(ProgressButton btnView, AttributeSet input) {
        if (input.hasAttr(ATTR_PROGRESSBAR_SHOW)) {
            String val = input.attr(ATTR_PROGRESSBAR_SHOW);
            if (val.equalsIgnoreCase("true")) {
                btnView.showProgress = true;
            }
        }
    }

    /**
     * Does nothing unless the recorded view is a ProgressButton; the flag changes at once, and the
     * redraw is posted so invalidate runs on the view's thread.
     */
    public void cancelProgress() {
        if (btView != null) {
            if (btView instanceof  ProgressButton) {

               final ProgressButton  progressButton  = (ProgressButton) btView;
                progressButton.showProgress = false;

                progressButton.post(new Runnable()
                {

                    @Override
                    public void run() {
                        progressButton.invalidate();
                    }
                });
            }
        }
    }




    @Override
    public int getDefaultPadding() {
        return -1;
    }

    @Override
    public String getValue(String key) {
        // The key is lowercased, so "Enabled" also matches; the answer is the view's live state
        // rather than the parsed attribute, and every other key goes to the parent.
        if (key.toLowerCase().equals(ATTR_ENABLED)) {
            return this.btView.isEnabled() ? "true" : "false";
        } else
            return super.getValue(key);
    }




    @Override
    public void onUpdate(JSONObject data)
    {
        super.onUpdate(data);

        try {
            // Updates touch the button attributes only when the attached view really is an android
            // Button.
            if(getView()  instanceof  android.widget.Button)
            {
                // Data addressed to another element id is ignored here, after the parent has
                // already handled it.
                if (!matchesId(data))
                    return;

                JSONObject updateData = getElementUpdateJson(data);
                if(updateData == null)
                    return;
                android.widget.Button button = (android.widget.Button)getView();
                // The update is read against the current attributes, merged into the stored set,
                // and the merged result is reapplied through the attribute-level init.
                AttributeSet attrs =  AttributeSet.fromJSON(updateData, attributeSet);
                attrs =  attributeSet.update(attrs);
                init(button,attrs);
            }
        } catch(JSONException ex)
        {
            // JSON errors are logged and not rethrown, so an update with bad data leaves the
            // button as it was.
            ZennovikLogManager.getInstance().addError(ex.getMessage());
        }
    }

    @Override
    public void setBackground(AttributeSet attributes, View tmpView) {
        // With no background attribute a light gray default is added: 0xcccccc formatted with
        // "%06X" gives "#CCCCCC"; the caller's attribute set is changed in place.
        if(!attributes.hasAttr("background")) {
            int defaultBg    = 0xcccccc; // (204,204,204)
            attributes.add("background",String.format("#%06X",defaultBg));
            super.setBackground(attributes,tmpView);
        }
        else
       super.setBackground(attributes,tmpView);
    }
}
