/*
 * Builds a Material text field from a markup node by wrapping an inner text input inside a
 * TextInputLayout and styling that layout from attributes. init(View, node) picks the box style,
 * creates the inner input (an autocomplete or a plain edit field) with this element's session, and
 * sizes it to fill the layout. It then applies all attribute styling through init(AttributeSet),
 * copies the input's typeface to the layout and adds the input view last. onUpdate runs the same
 * attribute method again with attributes built from JSON, so one method serves both first build
 * and later updates. As a group the element exposes exactly one child, the inner input.
 */
package app.zennovik.ext;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.elements.AutoCompleteTextInput;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;
import ir.zennovik.appsansdk.elements.TextInput;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextInputElement extends VisibleElement implements ElementGroup {
    /**
     * The inner field, assigned in init to either an AutoCompleteTextInput or an EditTextInput;
     * casting its view to EditText works in both cases because AutoCompleteTextView extends
     * EditText.
     */
    public TextInput input;
    /**
     * Used from the first branch of init onward, so it must already be non-null when init runs.
     */
    public TextInputLayout layout;

    @Override
    public void init(View v, org.jsoup.nodes.Element node) {
        super.init(v, node);
        // "appearance" is compared ignoring case: "fill" or "FILL" gives a filled box, "none"
        // gives no box, and any other value or no attribute gives an outlined box.
        if (node.hasAttr("appearance") && node.attr("appearance").equalsIgnoreCase("fill")) {
            layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
        } else if (node.hasAttr("appearance") && node.attr("appearance").equalsIgnoreCase("none")) {
            layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE);
        } else {
            layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        }
        // An AutoCompleteTextView is used only when the first child node is named
        // "autocompletetextinput", compared ignoring case. Any other first child, or no child at
        // all, gives a plain TextInputEditText. In both branches init and afterInit read node.clone(),
        // not the child node.
        if (node.children().size() > 0 && ((org.jsoup.nodes.Element) node.children().get(0)).tagName().equalsIgnoreCase("autocompletetextinput")) {
            // The inner input is built on a view created from the layout's context and gets this
            // element's session before its own init and afterInit run.
            AutoCompleteTextInput autoComplete = new AutoCompleteTextInput();
            autoComplete.setSession(session);
            autoComplete.setView(new AutoCompleteTextView(layout.getContext()));
            // Each call receives its own clone, so changes the inner input makes to its copy do
            // not reach the node this method later turns into an AttributeSet.
            autoComplete.init((AutoCompleteTextView) autoComplete.getView(), node.clone());
            autoComplete.afterInit((AutoCompleteTextView) autoComplete.getView(), node.clone());
            input = autoComplete;
        } else {
            input = new EditTextInput();
            input.setSession(session);
            input.setView(new TextInputEditText(layout.getContext(), null));
            input.init((EditText) input.getView(), node.clone());
            input.afterInit((EditText) input.getView(), node.clone());
        }
        // TextInputLayout is a LinearLayout, so LinearLayout params apply; the input fills the
        // layout in both directions.
        input.getView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Styling runs only after input exists, because the "maxChar" branch sets filters on the
        // input's view.
        AttributeSet attrSet = AttributeSet.fromXML(node);
        init(attrSet);
        if (input != null) {
            // Gives the layout's hint and labels the same typeface as the text inside the field.
            layout.setTypeface(((EditText) input.getView()).getTypeface());
        }
        layout.addView(input.getView());
    }

    /**
     * Applies every supported attribute to the layout. Many properties fall back to a fixed
     * default when their attribute is absent (error, counter, expanded hint, icon visibility,
     * enabled), so each call sets them from the full set it receives rather than only changing
     * what is listed.
     */
    public void init(AttributeSet attributeSet) {
        if (attributeSet.hasAttr("rtl")) {
            // Only "true", in any case, gives right-to-left; any other value gives left-to-right.
            layout.setLayoutDirection(attributeSet.attr("rtl").equalsIgnoreCase("true") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }

        if (attributeSet.hasAttr("strokewidth")) {
            // The value is read as dp and converted to pixels, e.g. "1.5" gives a 1.5dp stroke; a
            // non-numeric value makes parseFloat throw NumberFormatException.
            layout.setBoxStrokeWidth(ScreenUtils.dp2px(getSession().getContext().getResources(), Float.parseFloat(attributeSet.attr("strokewidth"))));
        }

        if (attributeSet.hasAttr("strokewidthfocused")) {
            layout.setBoxStrokeWidthFocused(ScreenUtils.dp2px(getSession().getContext().getResources(), Float.parseFloat(attributeSet.attr("strokewidthfocused"))));
        }

        // Example: only strokecolor set gives that color; only focusedstrokecolor set gives dark
        // gray first, then the focused color.
        if (attributeSet.hasAttr("strokecolor")) {
            layout.setBoxStrokeColor(parseColorStr(attributeSet.attr("strokecolor")));
        } else {
            layout.setBoxStrokeColor(Color.DKGRAY);
        }
        if (attributeSet.hasAttr("focusedstrokecolor")) {
            // This value replaces the one set from "strokecolor" just above. When neither
            // attribute is present the stroke ends up dark
            // gray.
            layout.setBoxStrokeColor(parseColorStr(attributeSet.attr("focusedstrokecolor")));
        } else if (!attributeSet.hasAttr("strokecolor")) {
            layout.setBoxStrokeColor(Color.DKGRAY);
        }
        if (attributeSet.hasAttr("hint")) {
            layout.setHint(attributeSet.attr("hint"));
        }
        if (attributeSet.hasAttr("collapsedhintcolor")) {
            // ColorStateList.valueOf gives one color for every state; this one colors the hint
            // once it has collapsed above the text.
            layout.setHintTextColor(ColorStateList.valueOf(parseColorStr(attributeSet.attr("collapsedhintcolor"))));
        }
        if (attributeSet.hasAttr("defaulthintcolor")) {
            // Colors the hint while it sits inside the empty field.
            layout.setDefaultHintTextColor(ColorStateList.valueOf(parseColorStr(attributeSet.attr("defaulthintcolor"))));
        }
        if (attributeSet.hasAttr("placeholder")) {
            layout.setPlaceholderText(attributeSet.attr("placeholder"));
        }
        if (attributeSet.hasAttr("placeholderhintcolor")) {
            layout.setPlaceholderTextColor(ColorStateList.valueOf(parseColorStr(attributeSet.attr("placeholderhintcolor"))));
        }
        if (attributeSet.hasAttr("prefix")) {
            layout.setPrefixText(attributeSet.attr("prefix"));
        }
        if (attributeSet.hasAttr("suffix")) {
            layout.setSuffixText(attributeSet.attr("suffix"));
        }
        if (attributeSet.hasAttr("showError")) {
            // Any value other than "true" turns the error area off. When it is "true" the error
            // icon is cleared and the "error" text is shown if present; without "showError" the
            // "error" text is never applied.
            layout.setErrorEnabled(attributeSet.attr("showError").equalsIgnoreCase("true"));
            if (attributeSet.attr("showError").equalsIgnoreCase("true")) {
                layout.setErrorIconDrawable(null);
                if (attributeSet.hasAttr("error")) {
                    layout.setError(attributeSet.attr("error"));
                }
            }
        } else {
            layout.setErrorEnabled(false);
        }
        if (attributeSet.hasAttr("maxChar")) {
            // The "maxChar" value limits the number of characters in the input. A value that is
            // not an integer makes parseInt throw.
            ((EditText) input.getView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(attributeSet.attr("maxChar")))});
        }
        if (attributeSet.hasAttr("counterMax")) {
            // Sets only the maximum shown by the counter, which is visible only when "showCounter"
            // is "true"; typing is limited by "maxChar", not by this.
            layout.setCounterMaxLength(Integer.parseInt(attributeSet.attr("counterMax")));
        }
        if (attributeSet.hasAttr("enabled")) {
            // Only the exact value "false", in any case, disables the field; any other value, such
            // as "no", leaves it enabled.
            layout.setEnabled(!attributeSet.attr("enabled").equalsIgnoreCase("false"));
        } else {
            layout.setEnabled(true);
        }
        if (attributeSet.hasAttr("showCounter")) {
            layout.setCounterEnabled(attributeSet.attr("showCounter").equalsIgnoreCase("true"));
        } else {
            layout.setCounterEnabled(false);
        }
        if (attributeSet.hasAttr("helpertext")) {
            layout.setHelperText(attributeSet.attr("helpertext"));
        }
        if (attributeSet.hasAttr("expandHint")) {
            layout.setExpandedHintEnabled(attributeSet.attr("expandHint").equalsIgnoreCase("true"));
        } else {
            layout.setExpandedHintEnabled(false);
        }
        // A value outside the five listed names leaves the alignment as it was.
        if (attributeSet.hasAttr("textalignment")) {
            if (attributeSet.attr("textalignment").equalsIgnoreCase("textend")) {
                layout.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else if (attributeSet.attr("textalignment").equalsIgnoreCase("textstart")) {
                layout.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            } else if (attributeSet.attr("textalignment").equalsIgnoreCase("viewend")) {
                layout.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            } else if (attributeSet.attr("textalignment").equalsIgnoreCase("viewstart")) {
                layout.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            } else if (attributeSet.attr("textalignment").equalsIgnoreCase("gravity")) {
                layout.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }
        }
        //Icons
        if (attributeSet.hasAttr("erroricon")) {
            // The path is resolved against the app before Picasso loads it; loading is
            // asynchronous, so the icon is applied later through ImageCallback, here with index 2,
            // while the start and end icons use 0 and 1.
            Picasso.get().load(PathUtil.getAbsolutePath(attributeSet.attr("erroricon"), getSession().getApp())).into(new ImageCallback(this, 2));
        } else {
            layout.setErrorIconDrawable(null);
        }
        if (attributeSet.hasAttr("starticon")) {
            Picasso.get().load(PathUtil.getAbsolutePath(attributeSet.attr("starticon"), getSession().getApp())).into(new ImageCallback(this, 0));
        } else {
            layout.setStartIconDrawable(null);
        }
        if (attributeSet.hasAttr("showstarticon")) {
            // Defaults to hidden, so a "starticon" image stays invisible unless "showstarticon" is
            // "true".
            layout.setStartIconVisible(attributeSet.attr("showstarticon").equalsIgnoreCase("true"));
        } else {
            layout.setStartIconVisible(false);
        }
        if (attributeSet.hasAttr("starticonscaletype")) {
            // Values match ImageView.ScaleType names ignoring case; an unknown value leaves the
            // scale type unchanged.
            if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("fit_center")) {
                layout.setStartIconScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("fit_end")) {
                layout.setStartIconScaleType(ImageView.ScaleType.FIT_END);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("fit_start")) {
                layout.setStartIconScaleType(ImageView.ScaleType.FIT_START);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("fit_xy")) {
                layout.setStartIconScaleType(ImageView.ScaleType.FIT_XY);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("center")) {
                layout.setStartIconScaleType(ImageView.ScaleType.CENTER);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("center_crop")) {
                layout.setStartIconScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("center_inside")) {
                layout.setStartIconScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (attributeSet.attr("starticonscaletype").equalsIgnoreCase("matrix")) {
                layout.setStartIconScaleType(ImageView.ScaleType.MATRIX);
            }
        }
        if (attributeSet.hasAttr("starticontint")) {
            // "nocolor" removes any tint so the image keeps its own colors; any other value is
            // parsed as one tint color for all states.
            if (attributeSet.attr("starticontint").equalsIgnoreCase("nocolor")) {
                layout.setStartIconTintList(null);
            } else {
                layout.setStartIconTintList(ColorStateList.valueOf(parseColorStr(attributeSet.attr("starticontint"))));
            }
        }

        if (attributeSet.hasAttr("starticonclick")) {
            // The attribute text is turned into a click listener by ActionHelper using this
            // element's session.
            layout.setStartIconOnClickListener(ActionHelper.parseAction(attributeSet.attr("starticonclick"), session));
        }
        if (attributeSet.hasAttr("endicon")) {
            Picasso.get().load(PathUtil.getAbsolutePath(attributeSet.attr("endicon"), getSession().getApp())).into(new ImageCallback(this, 1));
        } else {
            layout.setEndIconDrawable(null);
        }
        if (attributeSet.hasAttr("endiconmode")) {
            // "dropdown" maps to the dropdown menu mode and "custom" to a custom icon; an unknown
            // value keeps the current mode.
            if (attributeSet.attr("endiconmode").equalsIgnoreCase("clear_text")) {
                layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            } else if (attributeSet.attr("endiconmode").equalsIgnoreCase("password_toggle")) {
                layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            } else if (attributeSet.attr("endiconmode").equalsIgnoreCase("none")) {
                layout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            } else if (attributeSet.attr("endiconmode").equalsIgnoreCase("dropdown")) {
                layout.setEndIconMode(TextInputLayout.END_ICON_DROPDOWN_MENU);
            } else if (attributeSet.attr("endiconmode").equalsIgnoreCase("custom")) {
                layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            }
        }
        if (attributeSet.hasAttr("endiconclick")) {
            layout.setEndIconOnClickListener(ActionHelper.parseAction(attributeSet.attr("endiconclick"), session));
        }
        if (attributeSet.hasAttr("endiconscaletype")) {
            if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("fit_center")) {
                layout.setEndIconScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("fit_end")) {
                layout.setEndIconScaleType(ImageView.ScaleType.FIT_END);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("fit_start")) {
                layout.setEndIconScaleType(ImageView.ScaleType.FIT_START);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("fit_xy")) {
                layout.setEndIconScaleType(ImageView.ScaleType.FIT_XY);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("center")) {
                layout.setEndIconScaleType(ImageView.ScaleType.CENTER);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("center_crop")) {
                layout.setEndIconScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("center_inside")) {
                layout.setEndIconScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (attributeSet.attr("endiconscaletype").equalsIgnoreCase("matrix")) {
                layout.setEndIconScaleType(ImageView.ScaleType.MATRIX);
            }
        }
        if (attributeSet.hasAttr("showendicon")) {
            // Like the start icon, the end icon is hidden unless "showendicon" is "true".
            layout.setEndIconVisible(attributeSet.attr("showendicon").equalsIgnoreCase("true"));
        } else {
            layout.setEndIconVisible(false);
        }
        if (attributeSet.hasAttr("endicontint")) {
            if (attributeSet.attr("endicontint").equalsIgnoreCase("nocolor")) {
                layout.setEndIconTintList(null);
            } else {
                layout.setEndIconTintList(ColorStateList.valueOf(parseColorStr(attributeSet.attr("endicontint"))));
            }
        }
    }

    // Static accessors for the element's session.
    public static ZennovikSession sessionOfLayout(TextInputElement element) {
        return element.session;
    }

    /**
     * Returns the same session field as the other two accessors; init gave the inner input this
     * same session.
     */
    public static ZennovikSession sessionOfInput(TextInputElement element) {
        return element.session;
    }

    public static ZennovikSession sessionOfIcon(TextInputElement element) {
        return element.session;
    }

    @Override
    public void onUpdate(JSONObject updateJson) {
        // The superclass update runs first for every update; the attributes here are reapplied
        // only when the id matches and element update data exists. Only JSONException is caught
        // and logged; a NumberFormatException from a numeric attribute is not caught here.
        super.onUpdate(updateJson);
        try {
            if (!matchesId(updateJson)) return;
            if (getElementUpdateJson(updateJson) == null) return;
            init(AttributeSet.fromJSON(updateJson, getAttributeSet()));
        } catch (JSONException err) {
            ZennovikLogManager.getInstance().addError(err.getMessage());
        }
    }

    @Override
    public void setBackground(AttributeSet attr, View view) {
        // An explicit "background" color always wins. Without it the box is set to white unless
        // "appearance" is "fill", in which case no color is set and the box keeps its current
        // background color.
        if (attr.hasAttr("background")) {
            layout.setBoxBackgroundColor(parseColorStr(attr.attr("background")));
        } else if (!attr.hasAttr("appearance") || !attr.attr("appearance").equalsIgnoreCase("fill")) {
            layout.setBoxBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public Element findElementById(String id) {
        // Checks only the one inner input, not this element's own id, and returns null for every
        // other id.
        if (input.getId().equals(id)) {
            return input;
        }
        return null;
    }

    // The icon views that TextInputLayout keeps for the start, end and error icons.
    public static View startIconView(TextInputElement element) {
        // Looks the start icon view up by the Material component's own view id inside the layout,
        // or gets null if the layout holds no view with that id.
        return element.layout.findViewById(com.google.android.material.R.id.text_input_start_icon);
    }

    public static View endIconView(TextInputElement element) {
        return element.layout.findViewById(com.google.android.material.R.id.text_input_end_icon);
    }

    public static View errorIconView(TextInputElement element) {
        return element.layout.findViewById(com.google.android.material.R.id.text_input_error_icon);
    }

    @Override
    public ViewGroup getViewGroup() {
        // The layout is the container for the group's child views.
        return layout;
    }

    @Override
    public int getChildCount() {
        // Fixed at one, matching the single entry getChildren returns.
        return 1;
    }

    @Override
    public ArrayList getChildren() {
        // A new list is built on each call, so callers can change it without affecting the
        // element.
        ArrayList<Element> v = new ArrayList<>();
        v.add(input);
        return v;
    }
}
