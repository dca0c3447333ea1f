/*
 * Checkbox element built on the Button element, so the full Button setup (onclick, validate,
 * enabled, progress settings) runs first and checked and disabled are applied afterwards. getValue
 * reports the live checked state as a boolean VariableValue. onUpdate lets Button handle the
 * update, then reapplies checked and disabled from the same data.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class CheckBox extends Button {
    private static final String ATTR_CHECKED = "checked";
    private static final String ATTR_DISABLED = "disabled";
    private String validate = null;

    private android.widget.CheckBox cbView;

    public void init(android.widget.CheckBox cbView, Element input) {
        // android CheckBox is a Button subclass, so the Button init chain accepts it and applies
        // its attributes first.
        super.init(cbView, input);
        this.cbView = cbView;
        AttributeSet params = AttributeSet.fromXML(input);
        init(cbView, params);
    }

    private void init(android.widget.CheckBox cbView, AttributeSet input) {
        this.cbView = cbView;
        cbView.setChecked(parseChecked(input));
        // This runs after Button's enabled handling and wins: with enabled="false" and no disabled
        // attribute, Button disables the view and this line enables it again.
        cbView.setEnabled(!parseDisabled(input));
    }

    public CheckBox() {
        // This NAME hides Button.NAME, so the name becomes "checkbox" after the Button constructor
        // has set "button".
        setName(NAME);
    }

    public static CheckBox parseCheckBox(Element tag, ZennovikSession session) {
        CheckBox element = new CheckBox();
        element.setSession(session);
        android.widget.CheckBox cbView = new android.widget.CheckBox(session.getContext());
        element.setContext(session.getContext());
        element.init(cbView, tag);
        element.afterInit(cbView, tag);
        return element;
    }

    /**
     * Missing attribute means unchecked; "TRUE" counts as checked, any other value does not.
     */
    private boolean parseChecked(AttributeSet input) {
        if (input.hasAttr(ATTR_CHECKED)) {
            boolean defVal = input.attr(ATTR_CHECKED).equalsIgnoreCase("true");
            return defVal;
        }
        return false;
    }

    private boolean parseDisabled(AttributeSet input) {
        if (input.hasAttr(ATTR_DISABLED)) {
            boolean defVal = input.attr(ATTR_DISABLED).equalsIgnoreCase("true");
            return defVal;
        }
        return false;
    }

    public static final String NAME = "checkbox";


    @Override
    public VariableValue<Boolean> getValue() {
        // Read from the view each time, so it reflects taps made since the last update.
        return VariableValue.fromBoolean(this.cbView.isChecked());
    }


    @Override
    public void onUpdate(JSONObject data) {
        super.onUpdate(data);

        try {

            if (!matchesId(data))
                return;

            JSONObject updateData = getElementUpdateJson(data);

            // The update attributes are merged into the stored set before checked and disabled are
            // applied again.
            AttributeSet attrs = AttributeSet.fromJSON(updateData);
            attrs = attributeSet.update(attrs);
            // The attached view is cast to an android CheckBox, as parseCheckBox creates it.
            init((android.widget.CheckBox) getView(), attrs);
        } catch (JSONException ex) {
        }
    }
}
