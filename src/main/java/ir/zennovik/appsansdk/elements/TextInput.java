/*
 * Builds and configures an Android EditText from a markup element's attributes, and applies them
 * again when a JSON update for the same element arrives. parseTextInput creates the EditText and
 * stores it in et. It then runs the parent's init, followed by the private init, which reads the
 * hint, hint color, line mode, validation rule, change and invalid actions, input type, enabled
 * state, max length, text direction and alignment. onUpdate passes the incoming JSON attributes
 * through the stored attribute set's update and runs the private init again on the current view.
 * The typed text is read back through getValue, and triggerInvalid runs the actions parsed from
 * onInvalid.
 */
package ir.zennovik.appsansdk.elements;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextInput extends Text {
    private static final String ATTR_TEXT_DIRECTION = "textdirection";
    private static final String ATTR_TEXT_ALIGNMENT = "textalignment";
    private static final String ATTR_MULTILINE = "multiline";
    private static final String ATTR_INPUT_TYPE = "inputtype";
    private static final String ATTR_VALIDATION = "validation";
    private static final String ATTR_HINT = "hint";
    private static final String ATTR_HINT_COLOR = "hintcolor";
    private static final String ATTR_ENABLED = "enabled";
    private static final String ATTR_MAX_LENGTH = "maxlength";
    private static final String ATTR_REQUEST = "request";
    private static final String ATTR_ON_CHANGE = "onChange";
    private static final String ATTR_ON_INVALID = "onInvalid";
    private static final String INPUT_TYPE_NONE = "none";
    private static final String INPUT_TYPE_NUMBER = "number";
    private static final String INPUT_TYPE_NUMBER_SIGNED = "number_signed";
    private static final String INPUT_TYPE_NUMBER_DECIMAL = "number_decimal";
    private static final String INPUT_TYPE_NUMBER_DECIMAL_SIGNED = "number_decimal_signed";
    private static final String INPUT_TYPE_PHONE_NUMBER = "phone";
    private static final String INPUT_TYPE_PASSWORD = "password";
    private static final String INPUT_TYPE_NUMBER_PASSWORD = "number_password";
    /**
     * These validation names are public, while the attribute keys above are private; getValidation
     * returns the raw attribute string, which can be compared with them.
     */
    public static final String VALIDATE_TYPE_REQUIRED = "required";
    public static final String VALIDATE_TYPE_PHONE = "phone_number";
    public static final String VALIDATE_TYPE_email = "email";
    public static final String VALIDATE_TYPE_NUMBER = "number";
    public static final String NAME = "textinput";

    /**
     * Stays null until a validation attribute is parsed; parseValidate only assigns when the
     * attribute is present, so otherwise the previous rule is kept.
     */
    private String validation = null;
    /**
     * Package-private, unlike the other fields, and starts as an empty list; parseOnChange
     * replaces it with whatever getActions returns when an onChange attribute exists.
     */
    List<ExtendedRunnable> runnables = new ArrayList<>();
    private String requestKey = "";
    /**
     * Null until an onInvalid attribute has been parsed, which is why triggerInvalid checks for
     * null first.
     */
    private List<ExtendedRunnable> onInvalidRunnables ;
    /**
     * The EditText that getValue reads from; parseTextInput and setView assign it.
     */
    private EditText et;
    /**
     * Kept in a field so a later init can detach this exact watcher before attaching a new one.
     */
    private TextInputWatcher watcher;

    /**
     * The parent's init runs with the raw element first, then this class's attribute handling runs
     * on an AttributeSet built from the same element.
     */
    public void init(EditText view, org.jsoup.nodes.Element elem){
        super.init(view, elem);
        init(view, AttributeSet.fromXML(elem));
    }

    private void init(EditText view, AttributeSet setter) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        view.setHint(parseHint(setter));
        if (setter.hasAttr(ATTR_HINT_COLOR))
            view.setHintTextColor(VisibleElement.parseColorStr(setter.attr(ATTR_HINT_COLOR)));

        // setSingleLine(false) is called explicitly in the multi-line case, so an update that
        // turns multiline on undoes an earlier single-line setting.
        if (!parseMultiLine(setter))
            view.setSingleLine();
        else
            view.setSingleLine(false);

        parseValidate(setter);
        // The watcher from an earlier call is removed before a new one is added, so updates keep
        // a single watcher on the view.
        if (watcher != null)
            view.removeTextChangedListener(watcher);
        watcher = new TextInputWatcher(this);
        view.addTextChangedListener(watcher);
        // Action parsing reads the session field, so setSession must have run before init, as
        // parseTextInput does.
        parseOnChange(setter);
        parseOnInvalid(setter);

        parseInputType(view, setter);
        parseEnabled(view, setter);
        parseMaxLength(view, setter);
        parseTextDirection(view, setter);
        parseTextAlignment(view, setter);
    }

    public TextInput() {
        setName(NAME);
    }

    private void parseEnabled(EditText view, AttributeSet setter) {
        if (setter.hasAttr(ATTR_ENABLED))
            view.setEnabled(setter.attr(ATTR_ENABLED).equalsIgnoreCase("true"));
    }

    /**
     * Each pipe-separated token calls setInputType, which replaces the whole type, so the last
     * recognised token decides the type. For example, "number_decimal|password" ends as text with
     * the web-password variation.
     */
    private void parseInputType(EditText view, AttributeSet setter) {
        // The value is lower-cased before splitting on "|", although each token is also compared
        // case-insensitively.
        String inputType = setter.attr(ATTR_INPUT_TYPE).toLowerCase();
        String[] inputTypes = inputType.split("\\|");
        for (String type : inputTypes) {
            if (type.equalsIgnoreCase(INPUT_TYPE_NONE))
                view.setInputType(InputType.TYPE_NULL);
            if (type.equalsIgnoreCase(INPUT_TYPE_NUMBER))
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (type.equalsIgnoreCase(INPUT_TYPE_NUMBER_SIGNED))
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            if (type.equalsIgnoreCase(INPUT_TYPE_NUMBER_DECIMAL))
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (type.equalsIgnoreCase(INPUT_TYPE_NUMBER_DECIMAL_SIGNED))
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            if (type.equalsIgnoreCase(INPUT_TYPE_PASSWORD))
                view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            if (type.equalsIgnoreCase(INPUT_TYPE_PHONE_NUMBER))
                view.setInputType(InputType.TYPE_CLASS_PHONE);
            if (type.equalsIgnoreCase(INPUT_TYPE_NUMBER_PASSWORD))
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);

            // Masking is also set per token, so only the final token counts: a password kind
            // installs a PasswordTransformationMethod, and any other token, even an unrecognised
            // one, clears it with null. For example, "password|foo" keeps the password input type
            // but shows the text unmasked.
            if (type.equalsIgnoreCase(INPUT_TYPE_PASSWORD) || type.equalsIgnoreCase(INPUT_TYPE_NUMBER_PASSWORD)) {
                view.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                view.setTransformationMethod(null);
            }
        }
    }

    private void parseMaxLength(EditText view, AttributeSet setter) {
        if (setter.hasAttr(ATTR_MAX_LENGTH)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value. setFilters
            // replaces any filters already on the view with this single LengthFilter, so
            // maxlength="10" caps the text at 10 characters.
            view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(setter.attr(ATTR_MAX_LENGTH)))});
        }
    }

    /**
     * The action list is replaced only when the attribute is present; otherwise actions from an
     * earlier init stay in place.
     */
    private void parseOnChange(AttributeSet setter) {
        if (setter.hasAttr(ATTR_ON_CHANGE))
            runnables = ActionHelper.getActions(setter.attr(ATTR_ON_CHANGE), session);
    }

    private void parseOnInvalid(AttributeSet setter) {
        if (setter.hasAttr(ATTR_ON_INVALID))
            onInvalidRunnables = ActionHelper.getActions(setter.attr(ATTR_ON_INVALID), session);
    }

    /**
     * Values are matched case-insensitively; an unrecognised value leaves the view's current
     * alignment untouched.
     */
    private void parseTextAlignment(EditText view, AttributeSet setter) {
        if (setter.hasAttr(ATTR_TEXT_ALIGNMENT)) {
            String text_align_value = setter.attr(ATTR_TEXT_ALIGNMENT);

            if (text_align_value.equalsIgnoreCase("inherit"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_INHERIT);
            else if (text_align_value.equalsIgnoreCase("gravity"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
            else if (text_align_value.equalsIgnoreCase("text_start"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
            else if (text_align_value.equalsIgnoreCase("text_end"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
            else if (text_align_value.equalsIgnoreCase("center"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            else if (text_align_value.equalsIgnoreCase("view_start"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            else if (text_align_value.equalsIgnoreCase("view_end"))
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
        }
    }

    /**
     * Matching works as for alignment: case-insensitive, and an unrecognised value changes
     * nothing.
     */
    private void parseTextDirection(EditText view, AttributeSet setter) {
        if (setter.hasAttr(ATTR_TEXT_DIRECTION)) {
            String text_direction_value = setter.attr(ATTR_TEXT_DIRECTION);
            if (text_direction_value.equalsIgnoreCase("rtl"))
                view.setTextDirection(TextView.TEXT_DIRECTION_RTL);
            else if (text_direction_value.equalsIgnoreCase("ltr"))
                view.setTextDirection(TextView.TEXT_DIRECTION_LTR);
            else if (text_direction_value.equalsIgnoreCase("inherit"))
                view.setTextDirection(TextView.TEXT_DIRECTION_INHERIT);
            else if (text_direction_value.equalsIgnoreCase("locale"))
                view.setTextDirection(TextView.TEXT_DIRECTION_LOCALE);
            else if (text_direction_value.equalsIgnoreCase("first_strong"))
                view.setTextDirection(TextView.TEXT_DIRECTION_FIRST_STRONG);
            else if (text_direction_value.equalsIgnoreCase("any_rtl"))
                view.setTextDirection(TextView.TEXT_DIRECTION_ANY_RTL);
            else if (text_direction_value.equalsIgnoreCase("first_strong_ltr"))
                view.setTextDirection(TextView.TEXT_DIRECTION_FIRST_STRONG_LTR);
            else if (text_direction_value.equalsIgnoreCase("first_strong_rtl"))
                view.setTextDirection(TextView.TEXT_DIRECTION_FIRST_STRONG_RTL);
        }
    }

    /**
     * A null attribute means single-line, and only "true" in any letter case turns multi-line on,
     * so "yes" or "1" stay single-line.
     */
    private static boolean parseMultiLine(AttributeSet setter) {
        String multiLine = setter.attr(ATTR_MULTILINE);
        if (multiLine == null)
            return false;
        return multiLine.equalsIgnoreCase("true");
    }

    private static boolean parseMultiLine(JSONObject obj) throws JSONException {
        // org.json's getString throws JSONException when the key is absent, so a missing key
        // reaches the caller as an exception rather than as false.
        String ml = obj.getString(ATTR_MULTILINE);
        if (ml == null)
            return false;
        else
            return ml.equalsIgnoreCase("true");
    }

    private static String parseHint(AttributeSet setter) {
        return setter.attr(ATTR_HINT);
    }

    private static String parseHint(JSONObject obj) throws JSONException {
        return obj.getString(ATTR_HINT);
    }

    /**
     * The order matters. The session is set before init because action parsing reads it, et is
     * assigned before init so getValue works at once, and afterInit runs last on the fully
     * configured view.
     */
    public static TextInput parseTextInput(org.jsoup.nodes.Element elem, ZennovikSession session) {
        TextInput textInput = new TextInput();
        textInput.setSession(session);
        EditText view = new EditText(session.getContext());
        textInput.et = view;
        textInput.init(view, elem);
        textInput.afterInit(view, elem);
        return textInput;
    }


    private void parseValidate(AttributeSet setter) {

        if (setter.hasAttr(ATTR_VALIDATION))
            validation = setter.attr(ATTR_VALIDATION);
    }

    @Override
    public int getDefaultPadding() {
        return 7;
    }

    public String getValidation() {
        return validation;
    }

    @Override
    public VariableValue<String> getValue() {
        // Returns null, not an empty value, while no EditText has been attached.
        if (et != null && et.getText() != null)
            return VariableValue.fromString(et.getText().toString());
        return null;
    }

    @Override
    public void onUpdate(JSONObject obj) {
        super.onUpdate(obj);
        try {
            // The update applies only when the view is an EditText and the JSON targets this
            // element's id; otherwise only the parent's onUpdate has any effect.
            if (getView() instanceof EditText) {
                if (!matchesId(obj)) return;
                obj = getElementUpdateJson(obj);
                // Runs the whole private init again, so every attribute in the updated set is
                // re-applied, the watcher is swapped and the action lists are re-parsed.
                init((EditText) getView(), this.attributeSet.update(AttributeSet.fromJSON(obj)));
            }
        } catch (JSONException e) {
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
    }

    @Override
    public void setBackground(AttributeSet setter, View view) {
        // Only a solid color from parseBackground is set, and only when a background attribute
        // exists; without one the EditText keeps its current background.
        if (setter.hasAttr("background"))
            view.setBackgroundColor(VisibleElement.parseBackground(setter));
    }

    @Override
    public void setView(View view) {
        // Keeps et in step with a view set from outside parseTextInput; a view that is not an
        // EditText leaves et as it was.
        if (view instanceof EditText) {
            this.et = (EditText) view;
        }
        super.setView(view);
    }

    public void triggerInvalid() {
        // Does nothing when no onInvalid actions were parsed, and skips null entries inside the
        // list.
        if (onInvalidRunnables == null) return;
        for (Runnable runnable : onInvalidRunnables){
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
