/*
 * Backs a script-visible FormData by storing each field directly as a property of the JS instance.
 * A name with one value holds that value, a second append turns it into a JSArray, and later
 * appends extend that array. registerConstructorFunction must run on a context before scripts can
 * construct FormData; the script constructor passes the new instance as the first argument of
 * __formData__, and createFormDataJsObject expects it at args[0]. That method wraps the instance
 * and installs callables that delegate back here, while a side map keeps the file name of each
 * field given a file.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob;

import functions.FormDataConstructorFunction;

import java.util.HashMap;
import java.util.Map;

public class FormData {
    private JSObject jsObject;
    /**
     * Maps a field name to its upload file name, one entry per name, so a later file append or set
     * under the same name replaces the earlier file name.
     */
    private Map<String, String> fileNameMap = new HashMap<>();
    public void append(String name, String value){
        Object obj = jsObject.getProperty(name);
        if(obj == null){
            jsObject.setProperty(name, value);
            return;
        }
        // On a second value for a name, the existing value and the new one become a two-element
        // array: append("a","x") then append("a","y") leaves a = ["x","y"], and a third append
        // goes in at index 2 below.
        if(!(obj instanceof JSArray)) {
            JSArray pair = jsObject.getContext().createNewJSArray();
            pair.set(obj, 0);
            pair.set(value, 1);
            jsObject.setProperty(name, pair);
            return;
        }
        JSArray array = (JSArray) obj;
        array.set(value, array.length());
    }
    public void set(String name, String value){
        jsObject.setProperty(name, value);
    }
    public static String NAME = "FormData";
    /**
     * Script-level constructor: new FormData() hands the fresh instance to the Java __formData__
     * callable as its first argument, with this set to null.
     */
    private static final String blobDefinition = "function FormData() { __formData__.call(null, this)}";
    /**
     * The file name is the last path segment of the blob's URI, or "blob" when the blob has no
     * URI.
     */
    public void set(String name, JSObject jsObject, Blob blob){
        set(name, jsObject, blob.getUri() != null ? blob.getUri().getLastPathSegment() : "blob");
    }
    public void set(String name, JSObject jsObject, String fileName){
        fileNameMap.put(name, fileName);
        this.jsObject.setProperty(name, jsObject);
    }
    public void append(String name, JSObject jsObject, Blob blob){
        append(name, jsObject, blob.getUri() != null ? blob.getUri().getLastPathSegment() : "blob");
    }
    /**
     * Follows the same growth rule as the text append, but records the file name first, even when
     * the value joins an array.
     */
    public void append(String name, JSObject jsObject, String fileName){
        fileNameMap.put(name, fileName);
        Object obj = this.jsObject.getProperty(name);
        if(obj == null){
            this.jsObject.setProperty(name, jsObject);
            return;
        }
        if(!(obj instanceof JSArray)) {
            JSArray pair = this.jsObject.getContext().createNewJSArray();
            pair.set(obj, 0);
            pair.set(jsObject, 1);
            this.jsObject.setProperty(name, pair);
            return;
        }
        JSArray array = (JSArray) obj;
        array.set(jsObject, array.length());
    }
    public FormData(JSObject jsObject){
        this.jsObject = jsObject;
    }
    public static Object newFormDataObject(QuickJSContext context, ZennovikSession session, Object[] args){
        return buildFormDataObject(context, session, args);
    }
    public static Map getFileNameMap(FormData formData){
        return formData.fileNameMap;
    }
    public static JSObject getJSObject(FormData formData){
        return formData.jsObject;
    }
    public static JSObject createFormDataJsObject(QuickJSContext context, ZennovikSession session, Object[] args){
        // args[0] must be the JS instance created by the constructor script; its properties serve
        // both as the field store and as the method table.
        JSObject thisObject = (JSObject) args[0];
        FormData formData = new FormData(thisObject);

        // The mode numbers select behaviour inside the delegating callables: 0 and 1 for append
        // and set, 0 to 3 for delete, get, getAll and has, and 4 falls through to forEach.
        thisObject.setProperty("append", new FormDataAppendSetFunction(context, formData, session, 0));
        thisObject.setProperty("delete", new FormDataAccessFunction(context, formData, 0));
        thisObject.setProperty("get", new FormDataAccessFunction(context, formData, 1));
        thisObject.setProperty("getAll", new FormDataAccessFunction(context, formData, 2));
        thisObject.setProperty("has", new FormDataAccessFunction(context, formData, 3));
        thisObject.setProperty("set", new FormDataAppendSetFunction(context, formData, session, 1));
        // entries is a script generator, evaluated anew for each FormData, that yields [key,
        // value] for each own key of the instance.
        JSFunction iterator = (JSFunction) context.evaluate(
                "function* entries() { for (let key of Object.keys(this)) {yield [key, this[key]];}}");
        thisObject.setProperty("entries", iterator);
        thisObject.setProperty("forEach", new FormDataAccessFunction(context, formData, 4));

        return thisObject;
    }
    private static Object buildFormDataObject(QuickJSContext context, ZennovikSession session, Object[] args){
        return createFormDataJsObject(context, session, args);
    }
    public static void registerConstructorFunction(QuickJSContext context, ZennovikSession sessionID){

        // Must run once per context before any script uses FormData, because the definition
        // evaluated below calls __formData__.
        context.getGlobalObject().setProperty(
                "__formData__",
                new FormDataConstructorFunction(context, sessionID, 3));
        context.evaluate(blobDefinition);


    }

    public void delete(String name){
        // The key is kept with a null value rather than removed; get then returns null, getAll
        // returns an empty array and has returns false, so the field reads as gone.
        jsObject.setProperty(name, (String) null);
        fileNameMap.remove(name);
    }
    public void forEach(Object callback, String name, FormData formData){
    }
    public Object get(String name){
        return jsObject.getProperty(name);
    }
    public Object[] getAll(String name){
        Object value = jsObject.getProperty(name);
        if(value == null) {
            return new Object[0];
        }
        // A single stored value is wrapped in a one-element array, while an array's elements are
        // copied out in order.
        if(!(value instanceof JSArray)) {
            return new Object[]{value};
        }
        JSArray array = (JSArray) value;
        Object[] arr = new Object[array.length()];
        for(int i = 0;i < array.length();i++){
            arr[i] = array.get(i);
        }
        return arr;
    }
    public boolean has(String name){
        return jsObject.getProperty(name) != null;
    }
}
