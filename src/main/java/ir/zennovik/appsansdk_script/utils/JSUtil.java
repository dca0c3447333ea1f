/*
 * Converts org.json values and VariableValue data into QuickJS arrays and objects in the given
 * context. The two converters recurse through nested JSONObject and JSONArray values, so a whole
 * JSON tree becomes one JS structure. fromVariableValue passes primitives through and routes JSON
 * containers to the converters. isFormData tests an object against the script's global FormData
 * constructor.
 */
package ir.zennovik.appsansdk_script.utils;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.databinding.VariableValue;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSUtil {

    /**
     * Copies strings, ints, longs, booleans, doubles, nulls and nested objects or arrays.
     */
    public static JSArray ArrayFromJsonArray(JSONArray jsonArray, QuickJSContext quickJSContext) {

        JSArray result = quickJSContext.createNewJSArray();

        // Indices are kept, so result[i] mirrors jsonArray[i]. An element of any other type is
        // skipped and its index is never set.
        for (int i = 0; i < jsonArray.length(); i++) {

            if (jsonArray.opt(i) instanceof String) {
                result.set(jsonArray.optString(i), i);
            } else if (jsonArray.opt(i) instanceof Integer) {
                result.set(jsonArray.optInt(i), i);
            } else if (jsonArray.opt(i) instanceof Long) {
                result.set(jsonArray.optLong(i), i);
            } else if (jsonArray.isNull(i)) {
                // A JSON null or missing element becomes JS null.
                result.set(null, i);
            } else if (jsonArray.opt(i) instanceof Boolean) {
                result.set(jsonArray.optBoolean(i), i);
            } else if (jsonArray.opt(i) instanceof Double) {
                result.set(jsonArray.optDouble(i), i);
            } else if (jsonArray.opt(i) instanceof JSONObject) {
                result.set(ObjectFromJsonObject(jsonArray.optJSONObject(i), quickJSContext), i);
            } else if (jsonArray.opt(i) instanceof JSONArray) {
                result.set(ArrayFromJsonArray(jsonArray.optJSONArray(i), quickJSContext), i);
            }

        }

        return result;

    }

    /**
     * Copies each key using the same type dispatch as ArrayFromJsonArray. Keys whose values match
     * no branch are left out.
     */
    public static JSObject ObjectFromJsonObject(JSONObject jsonObject, QuickJSContext quickJSContext) {

        JSObject result = quickJSContext.createNewJSObject();

        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {

            String key = (String) iterator.next();

            if (jsonObject.opt(key) instanceof String) {
                result.setProperty(key,jsonObject.optString(key));
            } else if (jsonObject.opt(key) instanceof Integer) {
                result.setProperty(key,jsonObject.optInt(key));
            } else if (jsonObject.opt(key) instanceof Long) {
                result.setProperty(key,jsonObject.optLong(key));
            } else if (jsonObject.isNull(key)) {
                // The String cast picks one setProperty overload for the null, so the call is not
                // ambiguous.
                result.setProperty(key,(String) null);
            } else if (jsonObject.opt(key) instanceof Boolean) {
                result.setProperty(key,jsonObject.optBoolean(key));
            } else if (jsonObject.opt(key) instanceof Double) {
                result.setProperty(key,jsonObject.optDouble(key));
            } else if (jsonObject.opt(key) instanceof JSONObject) {
                result.setProperty(key,ObjectFromJsonObject(jsonObject.optJSONObject(key), quickJSContext));
            } else if (jsonObject.opt(key) instanceof JSONArray) {
                result.setProperty(key,ArrayFromJsonArray(jsonObject.optJSONArray(key), quickJSContext));
            }

        }

        return result;

    }

    public static Object fromVariableValue(VariableValue<?> value, QuickJSContext quickJSContext) {

        // Primitives are returned as their boxed Java value. A kind that matches none of the
        // checks gives null.
        if (value.isBoolean() || value.isString() || value.isDouble() || value.isInteger() || value.isLong()) {
            return value.getValue();
        } else if (value.isJSONObject()) {
            return JSUtil.ObjectFromJsonObject((JSONObject)value.getValue(), quickJSContext);
        } else if (value.isJSONArray()) {
            return JSUtil.ArrayFromJsonArray((JSONArray)value.getValue(), quickJSContext);
        }

        return null;

    }

    public static boolean isFormData(QuickJSContext quickJSContext, JSObject jsObject) {

        // Needs a global FormData in this context. It is looked up on every call, cast to
        // JSObject, and used as the instanceof target.
        JSObject formDataConstructor = (JSObject) quickJSContext.evaluate("FormData");

        return quickJSContext.isInstanceOf(jsObject, formDataConstructor);

    }

}
