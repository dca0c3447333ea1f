/*
 * Holds a named, typed value declared in markup. On each read it returns either the stored value
 * or, when a bind expression is set, a string freshly resolved in the session. The value can come
 * from the constructors, from the element's attributes during init (type, then value or the
 * element's inner HTML, bind and access level), or from a JSON update keyed by the variable's id.
 * It is Parcelable: writeToParcel and the Parcel constructor move the id, type, value, bind and
 * access level in the same order.
 */
package ir.zennovik.appsansdk.elements;

import android.os.Parcel;
import android.os.Parcelable;

import creators.VariableCreator;
import ir.zennovik.appsansdk.binds.BindHelper;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class Variable extends Element implements Parcelable {

    public static final String TYPE_STRING = "string";
    public static final String TYPE_LONG = "long";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_INT = "int";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_OBJECT = "object";
    public static final String TYPE_ARRAY = "array";

    public static final String ATTR_TAG_VALUE = "value";
    public static final String ATTR_TAG_TYPE = "type";
    public static final String ATTR_TAG_BIND = "bind";
    public static final String ATTR_TAG_SCOPE = "scope";
    public static final String ATTR_TAG_ACCESS = "access";

    /**
     * Access levels are stored as these ints; parseAccessLevel maps "public" and "protected", and
     * treats any other text, or a missing attribute, as private.
     */
    public static final int ATTR_ACCESS_LEVEL_PRIVATE = 0;
    public static final int ATTR_ACCESS_LEVEL_PROTECTED = 1;
    public static final int ATTR_ACCESS_LEVEL_PUBLIC = 2;
    public static final String NAME = "var";
    /**
     * Stays STRING unless init parses another type from the element.
     */
    private VariableType type = VariableType.STRING;
    private VariableValue<?> value;
    /**
     * An empty or null bind means unbound; parseBind returns null when the attribute is missing,
     * and getValue accepts both forms.
     */
    private String bind = "";
    private int accessLevel = ATTR_ACCESS_LEVEL_PRIVATE;

    public Variable(String id, String value) {
        setId(id);
        setValue(value);
    }

    public void setValue(String value) {
        // Parses the text as a STRING regardless of the declared type, and passes null where
        // parseValue passes this.
        this.value = VariableValue.parseVariableValue(VariableType.STRING, value, null);
    }

    public void setValue(VariableValue<?> value) {
        this.value = value;
    }

    @Override
    public void init(org.jsoup.nodes.Element elem) {
        super.init(elem);
        init(AttributeSet.fromXML(elem));
    }

    private void init(AttributeSet setter) {
        // The type must be parsed before the value, because parseValue hands this.type to the
        // value parser.
        this.type = parseType(setter);
        this.value = parseValue(setter);
        this.bind = parseBind(setter);
        this.accessLevel = parseAccessLevel(setter);
    }

    public Variable(String id, String value, int accessLevel) {
        setId(id);
        setValue(value);
        this.accessLevel = accessLevel;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other breaks restoring.
     */
    public Variable(Parcel in) {
        this.elementId = in.readString();
        this.type = (VariableType) in.readSerializable();
        this.value = in.readParcelable(VariableValue.class.getClassLoader());
        this.bind = in.readString();
        this.accessLevel = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new VariableCreator(1);

    public Variable() {

    }

    private int parseAccessLevel(AttributeSet setter) {
        if (setter.hasAttr(ATTR_TAG_ACCESS)) {
            // Lower-casing makes the match case-insensitive, so "Public" gives 2 and an unknown
            // word gives 0.
            switch (setter.attr(ATTR_TAG_ACCESS).toLowerCase()) {
                case "public":
                    return ATTR_ACCESS_LEVEL_PUBLIC;
                case "protected":
                    return ATTR_ACCESS_LEVEL_PROTECTED;
                default:
                    return ATTR_ACCESS_LEVEL_PRIVATE;
            }
        } else {
            return ATTR_ACCESS_LEVEL_PRIVATE;
        }
    }

    private String parseBind(AttributeSet setter) {
        if (setter.hasAttr(ATTR_TAG_BIND)) {
            return setter.attr(ATTR_TAG_BIND);
        }
        return null;
    }

    private VariableType parseType(AttributeSet setter) {
        if (setter.hasAttr(ATTR_TAG_TYPE)) {
            // An unknown type name, such as "float", logs a warning and falls through to STRING.
            if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_NUMBER))
                return VariableType.NUMBER;
            else if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_INT))
                return VariableType.INT;
            else if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_LONG))
                return VariableType.LONG;
            else if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_OBJECT))
                return VariableType.OBJECT;
            else if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_BOOLEAN))
                return VariableType.BOOLEAN;
            else if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_ARRAY))
                return VariableType.ARRAY;
            else if (setter.attr(ATTR_TAG_TYPE).equalsIgnoreCase(TYPE_STRING))
                return VariableType.STRING;
            else
                ZennovikLogManager.getInstance().addWarning("Unknown type for variable " + getId() + " : " + setter.attr(ATTR_TAG_TYPE) + " Using string as default type.");
        }

        return VariableType.STRING;
    }

    private VariableValue<?> parseValue(AttributeSet setter) {
        if (setter.hasAttr(ATTR_TAG_VALUE)) {
            return VariableValue.parseVariableValue(this.type, setter.attr(ATTR_TAG_VALUE), this);
        } else {
            // With no value attribute, the element's inner HTML becomes the value, parsed with the
            // declared type; for example <var type="int">42</var> parses "42" as INT. Without an
            // element the value stays null.
            if (setter.getElement() != null)
                return VariableValue.parseVariableValue(this.type, setter.getElement().html(), this);
            else
                return null;
        }
    }

    /**
     * Like TextInput, the session is assigned here, so a bind read later resolves in it.
     */
    public static Variable parseVariable(org.jsoup.nodes.Element elem, ZennovikSession session) {
        Variable variable = new Variable();
        variable.setSession(session);
        variable.init(elem);
        variable.afterInit(elem);
        return variable;
    }

    public enum VariableType {
        STRING, NUMBER, INT, LONG, BOOLEAN, OBJECT, ARRAY
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    @Override
    public VariableValue<?> getValue() {
        // With a bind, the stored value is ignored. The bind is resolved in the session on every
        // call, and the result is always parsed as a STRING whatever the declared type.
        if (bind == null || bind.equals("")) {
            return value;
        } else {
            String value = BindHelper.parseBind(bind, session);
            return VariableValue.parseVariableValue(VariableType.STRING, value, null);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.elementId);
        dest.writeSerializable(this.type);
        dest.writeParcelable(this.value, flags);
        dest.writeString(this.bind);
        dest.writeInt(this.accessLevel);
    }

    /**
     * Only the key equal to this variable's id is read, and the new value is stored as a STRING. A
     * JSONException from getString is swallowed, so the old value stays.
     */
    public void update(JSONObject object) {
        if (object.has(getId())) {
            try {
                setValue(object.getString(getId()));
            } catch (JSONException ignored) {

            }
        }
    }
}
