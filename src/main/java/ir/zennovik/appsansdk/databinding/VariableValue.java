/*
 * Typed wrapper for one variable value: a String, Integer, Long, Double, Boolean, JSONObject or
 * JSONArray. The static factories fix the runtime class, parseVariableValue picks a factory from a
 * Variable.VariableType and a text value, and the is methods test the held class with instanceof.
 * Parceling writes the held class name and its toString text, and CREATOR rebuilds a wrapper by
 * matching that name against the same seven classes. The contentType label rides alongside the
 * value but is not parceled.
 */
package ir.zennovik.appsansdk.databinding;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ParcelCreator", "UntrackedBindableParcel"})
public class VariableValue<T> implements Parcelable {

    // Every factory fixes this object's runtime class, and both the instanceof checks and
    // parceling inspect it.
    private T value;

    // Kept in memory only, because writeToParcel does not write it, so a copy read back from a
    // Parcel has it null.
    private String contentType = null;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    // Wraps an arbitrary object without a type check; the int argument is ignored.
    public VariableValue(int marker, Object value) {
        this((T) value);
    }

    // All factories go through this constructor; T is fixed by the factory's return type and is
    // not checked at runtime.
    private VariableValue(T value) {
        this.value = value;
    }

    // Factory methods for each type
    public static VariableValue<String> fromString(String value) {
        return new VariableValue<>(value);
    }

    public static VariableValue<Integer> fromInteger(int value) {
        return new VariableValue<>(value);
    }

    public static VariableValue<Long> fromLong(long value) {
        return new VariableValue<>(value);
    }

    public static VariableValue<Boolean> fromBoolean(boolean value) {
        return new VariableValue<>(value);
    }

    public static VariableValue<JSONObject> fromJSONObject(JSONObject value) {
        return new VariableValue<>(value);
    }

    public static VariableValue<JSONArray> fromJSONArray(JSONArray value) {
        return new VariableValue<>(value);
    }

    // Converts text according to the declared type: INT with "42" gives Integer 42, and BOOLEAN
    // with "yes" gives false, since only "true" in any letter case parses as true. Unparseable
    // INT, LONG or NUMBER text throws NumberFormatException out of this method; only OBJECT and
    // ARRAY recover from bad input.
    public static VariableValue<?> parseVariableValue(Variable.VariableType dataType, String value, @Nullable Variable variable) {
        switch (dataType) {
            case STRING:
                return VariableValue.fromString(value);
            case INT:
                return VariableValue.fromInteger(Integer.parseInt(value));
            case LONG:
                return VariableValue.fromLong(Long.parseLong(value));
            case NUMBER:
                return VariableValue.fromDouble(Double.parseDouble(value));
            case BOOLEAN:
                return VariableValue.fromBoolean(Boolean.parseBoolean(value));
            case OBJECT:
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    return VariableValue.fromJSONObject(jsonObject);
                } catch (JSONException e) {
                    // variable may be null, and then the logged message shows an empty id.
                    ZennovikLogManager.getInstance().addError("Provided value for variable \"" + (variable != null ? variable.getId() : "") + "\" of type object is not a valid JSON object.");
                    e.printStackTrace();
                }

                // Reached only after a parse failure, so a bad OBJECT value yields an empty
                // JSONObject rather than null.
                return VariableValue.fromJSONObject(new JSONObject());
            case ARRAY:
                try {
                    JSONArray jsonArray = new JSONArray(value);
                    return VariableValue.fromJSONArray(jsonArray);
                } catch (JSONException e) {
                    ZennovikLogManager.getInstance().addError("Provided value for variable \"" + (variable != null ? variable.getId() : "") + "\" of type array is not a valid JSON array.");
                    e.printStackTrace();
                }

                return VariableValue.fromJSONArray(new JSONArray());
            default:
                // Any type not listed above keeps the raw text as a String.
                return VariableValue.fromString(value);
        }
    }

    public static VariableValue<Double> fromDouble(double value) {
        return new VariableValue<>(value);
    }


    // Methods to check the type of the stored value
    public boolean isString() {
        return value instanceof String;
    }

    public boolean isInteger() {
        return value instanceof Integer;
    }

    public boolean isLong() {
        return value instanceof Long;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isJSONObject() {
        return value instanceof JSONObject;
    }

    public boolean isJSONArray() {
        return value instanceof JSONArray;
    }

    public boolean isDouble() { return value instanceof Double; }

    // Getter for the stored value
    public T getValue() {
        return value;
    }

    @NonNull
    public String toString() {
        // Needs a non-null value. For JSONObject and JSONArray this is their compact JSON text.
        return value.toString();
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes two strings, class name first and then the text: Integer 7 becomes
        // "java.lang.Integer" and "7". createFromParcel must read them in this same order, and a
        // null value cannot be written because both calls dereference it.
        dest.writeString(value.getClass().getName());
        dest.writeString(value.toString());
    }

    public static final Parcelable.Creator<VariableValue> CREATOR = new Parcelable.Creator<VariableValue>() {
        // Lombok's SneakyThrows lets the JSONException from re-parsing JSON text escape without a
        // throws clause.
        @SneakyThrows
        @Override
        public VariableValue createFromParcel(Parcel source) {
            String clsName = source.readString();
            // A missing class name returns null instead of a wrapper.
            if (clsName == null) return null;

            // Each branch reads the second string only after its class name matches, which mirrors
            // the write order.
            if(clsName.equals(String.class.getName())) {
                VariableValue<String> value = VariableValue.fromString(source.readString());
                return value;
            }

            if(clsName.equals(Integer.class.getName())) {
                VariableValue<Integer> value = VariableValue.fromInteger(Integer.parseInt(source.readString()));
                return value;
            }

            if(clsName.equals(Long.class.getName())) {
                VariableValue<Long> value = VariableValue.fromLong(Long.parseLong(source.readString()));
                return value;
            }

            if(clsName.equals(Boolean.class.getName())) {
                VariableValue<Boolean> value = VariableValue.fromBoolean(Boolean.parseBoolean(source.readString()));
                return value;
            }

            if(clsName.equals(Double.class.getName())) {
                VariableValue<Double> value = VariableValue.fromDouble(Double.parseDouble(source.readString()));
                return value;
            }

            if(clsName.equals(JSONObject.class.getName())) {
                // JSON values round-trip through their text, so the rebuilt object is a new
                // instance with equal content.
                VariableValue<JSONObject> value = VariableValue.fromJSONObject(new JSONObject(source.readString()));
                return value;
            }

            if(clsName.equals(JSONArray.class.getName())) {
                VariableValue<JSONArray> value = VariableValue.fromJSONArray(new JSONArray(source.readString()));
                return value;
            }

            // Any other class name written by writeToParcel cannot be read back; it ends up here.
            throw new IllegalStateException("Unexpected value: " + clsName);
        }

        @Override
        public VariableValue[] newArray(int size) {
            return new VariableValue[size];
        }
    };
}
