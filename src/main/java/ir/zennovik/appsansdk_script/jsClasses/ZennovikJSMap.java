/*
 * Exposes a session to QuickJS scripts as one JS object. Its properties are native function
 * objects, mostly MapFunction instances with numeric selectors, bound to a ZennovikJSMap that
 * holds the context and the session. The static invoke entry points check the raw JS argument
 * array and throw a JS exception on a bad count or type. They then forward to instance methods
 * that read elements, binds and public variables, run actions or send update JSON. The instance
 * methods catch every Throwable and log it, handing back an empty string or an empty JS object, so
 * most failures never reach the script as exceptions. Elements are copied into JS objects by
 * createElementObject, with ElementFunction callbacks attached as their methods.
 */
package ir.zennovik.appsansdk_script.jsClasses;

import app.media.pipeline.CallbackRunnable;

import functions.DispatchFunction;
import functions.ElementFunction;
import functions.FormDataConstructorFunction;
import functions.MapFunction;
import functions.RootFunction;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.binds.BindHelper;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk_script.utils.JSUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class ZennovikJSMap {
    /**
     * This is the log tag for every Log.d call in the class.
     */
    public static final String TAG = "ZennovikJSMap";
    /**
     * Instance methods use this context to build JS objects, and getContext exposes it to static
     * callers.
     */
    private final QuickJSContext context;
    private final ZennovikSession session;

    public ZennovikJSMap(QuickJSContext context, ZennovikSession session) {
        this.context = context;
        this.session = session;
    }

    /**
     * The variable's value is copied onto obj under the name p1: JSON objects and arrays are
     * converted to JS ones, and String, Integer, Long, Double and Boolean are set directly. A null
     * variable, a null value or any other type, such as a Float 1.5f, leaves the property unset.
     */
    private void addToVar(QuickJSContext context ,JSObject obj, String p1, VariableValue<?> variableValue) {
        if (variableValue == null) return;
        Object v = variableValue.getValue();
        // JSON types are checked first because they need conversion through the context instead of
        // a direct setProperty.
        if (v instanceof JSONObject) obj.setProperty(p1, JSUtil.ObjectFromJsonObject((JSONObject) v, context));
        else if (v instanceof JSONArray) obj.setProperty(p1, JSUtil.ArrayFromJsonArray((JSONArray) v, context));
        else if (v instanceof String) obj.setProperty(p1, (String) v);
        else if (v instanceof Integer) obj.setProperty(p1, (Integer) v);
        else if (v instanceof Long) obj.setProperty(p1, (Long) v);
        else if (v instanceof Double) obj.setProperty(p1, (Double) v);
        else if (v instanceof Boolean) obj.setProperty(p1, (Boolean) v);
    }

    /**
     * The JS object is built when this method runs, so id, uId and name hold the values they had
     * then. Every element gets a setProperty function with selector 2. Group elements also get
     * tree functions with selectors 0, 3, 4 and 1, all bound to this map and to the element.
     */
    public JSObject createElementObject(QuickJSContext context , Element element) {
        JSObject obj = context.createNewJSObject();
        obj.setProperty("id", element.getId());
        obj.setProperty("uId", element.getUId());
        // The value goes through addToVar, so a missing or unsupported value leaves the object
        // with no value property.
        addToVar(context, obj, "value", element.getValue());
        obj.setProperty("name", element.getName());
        obj.setProperty("setProperty", new ElementFunction(this, element, 2));
        // Only ElementGroup instances get getChildren, getValueTree, getValuesList and
        // findElementById.
        if (element instanceof ElementGroup) {
            obj.setProperty("getChildren", new ElementFunction(this, element, 0));
            obj.setProperty("getValueTree", new ElementFunction(this, element, 3));
            obj.setProperty("getValuesList", new ElementFunction(this, element, 4));
            obj.setProperty("findElementById", new ElementFunction(this, element, 1));
        }
        if (element.getAttributeSet() != null) {
            JSObject attributesObj = context.createNewJSObject();
            // Each attribute key becomes a property of attrs holding the value from attr(key).
            for (String s : element.getAttributeSet().keysSet()) {
                attributesObj.setProperty(s, element.getAttributeSet().attr(s));
            }
            obj.setProperty("attrs", attributesObj);
        }
        return obj;
    }

    /**
     * One ZennovikJSMap is created per call and shared by every MapFunction and the RootFunction
     * set on the object, so they all act on the same context and session. The MapFunction entries
     * are told apart only by their selectors, 0 to 7.
     */
    public static JSObject getObject(QuickJSContext context, ZennovikSession session) {
        JSObject obj = context.createNewJSObject();
        ZennovikJSMap zennovikJSMap = new ZennovikJSMap(context, session);
        obj.setProperty("runUpdate", new MapFunction(context, zennovikJSMap, 0));
        obj.setProperty("runAction", new MapFunction(context, zennovikJSMap, 1));

        // Unlike the other entries, this function is bound to the session, not to the map
        // instance.
        obj.setProperty("runActionAsObservable", new FormDataConstructorFunction(context, session, 0));

        obj.setProperty("getBind", new MapFunction(context, zennovikJSMap, 2));
        obj.setProperty("findElementById", new MapFunction(context, zennovikJSMap,3));
        obj.setProperty("getRootElement", new RootFunction(0,zennovikJSMap));
        obj.setProperty("getVariable", new MapFunction(context, zennovikJSMap,4));

        obj.setProperty("setVariable", new MapFunction(context, zennovikJSMap,5));
        obj.setProperty("setVariableWithAccess", new MapFunction(context,zennovikJSMap,6));
        obj.setProperty("setProperty", new MapFunction(context,zennovikJSMap,7));
        return obj;
    }

    /**
     * This gives code outside the class access to the private addToVar conversion, with the same
     * rules for unset values.
     */
    public static void putVariableValue(ZennovikJSMap zennovikJSMap, QuickJSContext context, JSObject jsObject, String name, VariableValue variableValue) {
        zennovikJSMap.addToVar(context, jsObject, name, variableValue);
    }

    @JavascriptInterface
    public JSObject findElementById(String id) {
        try {
            // If no element matches, the warning is logged and createElementObject then throws on
            // the null element, so the catch below turns a missing id into an empty JS object.
            Element element = session.findElementById(id);
            if (element == null) {
                ZennovikLogManager.getInstance().addWarning("No element found by id: " + id);
            }
            return createElementObject(context, element);
        } catch (Throwable e) {
            Log.d(TAG, "findElementById: " + e.getMessage());
            return context.createNewJSObject();
        }
    }

    @JavascriptInterface
    public String getBind(String p) {
        try {
            // A null result from the bind parser is returned as an empty string, and an exception
            // also ends in an empty string after it is logged.
            String str = BindHelper.parseBind(p, session);
            if (str == null) return "";
            return str;
        } catch (Throwable e) {
            Log.d(TAG, "getBind: " + e.getMessage());
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
        return "";
    }

    @JavascriptInterface
    public JSObject getRootElement() {
        // The empty object is made first so that it is the result when there is no parent, and
        // also when the parent is not an Element, because the failed cast is caught.
        JSObject obj = context.createNewJSObject();
        try {
            Object parent = session.getParentElement();
            Element element = (Element) parent;
            if (element != null) {
                return createElementObject(context, element);
            }

        }catch (Throwable e){
            Log.d(TAG,"getRootElement: "+e.getMessage());
        }
        return obj;
    }

    @JavascriptInterface
    public JSObject getVariable(String id) {
        // The result always carries the requested id. Value and uId are added only when a public
        // variable with that id exists, and if several match, the last one in the list overwrites
        // the earlier ones. For example, asking for an absent "count" gives an object holding only
        // id "count".
        JSObject obj = context.createNewJSObject();
        try {
            obj.setProperty("id", id);
            List<Variable> variables = session.getApp().getPublicVariables();
            for (Variable var : variables) {
                // Null entries and variables with empty ids are skipped before the id comparison.
                if (var != null && var.getId().length() > 0) {
                    if (var.getId().equals(id)) {
                        addToVar(context , obj, "value", var.getValue());
                        obj.setProperty("uId", var.getUId());
                    }
                }

            }
        }catch (Throwable e){
            Log.d(TAG,"getVariable: "+e.getMessage());
        }
        return obj;
    }

    @JavascriptInterface
    public void runAction(String actions) {
        try {
            // All parsed runnables run one after another on the calling thread, and null entries
            // are skipped. The first exception stops the rest and is logged rather than passed to
            // the script.
            List<ExtendedRunnable> runnables = ActionHelper.getActions(actions, session);
            for (Runnable runnable : runnables) {
                if (runnable != null) {
                    runnable.run();
                }
            }

        } catch (Throwable e) {
            Log.d(TAG, "runAction: " + e.getMessage());
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void runUpdate(String json) {
        try {
            // The JSON is sent with the session's app name and session id, and failures are
            // logged, not thrown.
            Zennovik.getInstance().update(json, session.getApp().getAppName(), session.getSessionId());
        } catch (Throwable e) {
            Log.d(TAG, "runUpdate: " + e.getMessage());
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }

    }

    @JavascriptInterface
    public void setProperty(String id, String propertyName, String propertyValue) {
        // The update is wrapped in nested JSON. For example, setProperty("btn1", "text", "Hi")
        // sends {"widgetData":{"btn1":{"text":"Hi"}}} through runUpdate.
        JSONObject j = new JSONObject();
        try {
            j.put(propertyName, propertyValue);
            JSONObject j1 = new JSONObject();
            j1.put(id, j);
            JSONObject j2 = new JSONObject();
            j2.put("widgetData", j1);
            // runUpdate catches its own errors, so the catch here only sees failures in building
            // the JSON.
            runUpdate(j2.toString());
        } catch (Throwable e) {
            ZennovikLogManager
                    .getInstance()
                    .addError("Failed to generate update JSON.");
            Log.d(TAG, "setProperty: " + "Failed to generate update JSON.");
        }
    }

    @JavascriptInterface
    public void setVariable(String id, String value) {
        try {
            // Failures here go only to Log.d, not to the log manager, so a script gets no visible
            // error.
            session.getApp().addPublicVariable(new Variable(id, value));
        } catch (Throwable e) {
            Log.d(TAG, "setVariable: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void setVariableWithAccess(String id, String value, int accessId) {
        try {
            // This works like setVariable but also passes the access id to Variable, and failures
            // are logged under the "setVariable" label.
            session.getApp().addPublicVariable(new Variable(id, value, accessId));
        } catch (Throwable e) {
            Log.d(TAG, "setVariable: " + e.getMessage());
        }
    }

    /**
     * Each static entry point delegates to a private body method. That method checks the raw JS
     * argument array before it calls the matching instance method.
     */
    public static Object invokeRunUpdate(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.runUpdateBody(context, map, args);
    }


    public static Object invokeSetVariableWithAccess(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.setVariableWithAccessBody(context, map, args);
    }

    public static Object invokeSetPropertyBinding(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.setPropertyBody(context, map, args);
    }

    public static Object invokeRunAction(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.runActionBody(context, map, args);
    }

    public static Object invokeRunActionAsObservable(QuickJSContext context, ZennovikSession session, Object[] args) {
        return ZennovikJSMap.runActionAsObservableBody(context, session, args);
    }

    public static Object invokeSetVariable(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.setVariableBody(context, map, args);
    }

    public static Object invokeSubscribe(Object[] subRuns, ZennovikSession session, Object[] callings) {
        return ZennovikJSMap.subscribeBody(subRuns, session, callings);
    }

    public static Object invokeFindElementById(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.findElementByIdBody(context, map, args);
    }

    public static Object invokeGetVariable(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.getVariableBody(context, map, args);
    }

    public static Object invokeGetBind(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.getBindBody(context, map, args);
    }

    public static Object invokeGetRootElement(ZennovikJSMap map, Object[] args) {
        return ZennovikJSMap.getRootElementBody(map, args);
    }

    /**
     * The function is called with no arguments and only when it is not null; it is not released
     * here.
     */
    public static void callIfPresent(JSFunction function) {
        ZennovikJSMap.callIfPresentBody(function);
    }

    /**
     * This static accessor lets helpers outside the class reach the private context field.
     */
    public static QuickJSContext getContext(ZennovikJSMap map) {
        return map.context;
    }

    private static Object runUpdateBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        // Both an empty call and a non-string argument throw a JS exception. For example,
        // runUpdate(42) raises "runUpdate requires a string argument". The null return after each
        // throw only ends the Java method.
        if (args.length == 0) {
            context.throwJSException("runUpdate requires at least one argument");
            return null;
        }
        if (args[0] instanceof String) {
            map.runUpdate((String) args[0]);
            return null;
        }
        context.throwJSException("runUpdate requires a string argument");
        return null;
    }

    private static Object runActionBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        if (args.length == 0) {
            context.throwJSException("runAction requires at least one argument");
            return null;
        }
        // Only a String first argument reaches runAction, and any further arguments are ignored.
        if (args[0] instanceof String) {
            map.runAction((String) args[0]);
            return null;
        }
        context.throwJSException("runAction requires a string argument");
        return null;
    }

    /**
     * arg1 = id , arg2 = value , arg3 = accessId
     */
    private static Object setVariableWithAccessBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        if (args.length < 3) {
            context.throwJSException("setVariableWithAccess requires at least three arguments");
            return null;
        }
        // Only an Integer accessId passes the check, so a non-integer number such as 1.5 is
        // rejected with a JS exception, and arguments after the third are ignored.
        if (args[0] instanceof String && args[1] instanceof String && args[2] instanceof Integer) {
            map.setVariableWithAccess((String) args[0], (String) args[1], (Integer) args[2]);
            return null;
        }
        context.throwJSException("setVariableWithAccess requires two string and one integer arguments");
        return null;
    }

    private static Object setPropertyBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        if (args.length < 3) {
            context.throwJSException("setProperty requires at least three arguments");
            return null;
        }
        // The property value must also be a String, so setProperty("id", "width", 100) is
        // rejected.
        if (args[0] instanceof String && args[1] instanceof String && args[2] instanceof String) {
            map.setProperty((String) args[0], (String) args[1], (String) args[2]);
            return null;
        }
        context.throwJSException("setProperty requires three string arguments");
        return null;
    }

    private static void callIfPresentBody(JSFunction fn) {
        if (fn != null) {
            fn.call();
        }
    }

    private static Object subscribeBody(Object[] objects, ZennovikSession session, Object[] args) {
        // objects[0] holds the action string given to runActionAsObservable
        JSFunction onNext = null;
        JSFunction onError = null;
        // Both callbacks are optional, and an argument that is not a function is ignored rather
        // than reported.
        if (args.length > 0 && args[0] instanceof JSFunction) {
            onNext = (JSFunction) args[0];
        }
        if (args.length > 1 && args[1] instanceof JSFunction) {
            onError = (JSFunction) args[1];
        }
        // The parsed actions are combined into one ExtendedRunnable with one done listener, and
        // onNext is handed to the CallbackRunnable even when it is null.
        ExtendedRunnable runnable = ExtendedRunnable.fromList(ActionHelper.getActions((String) objects[0], session));
        runnable.setOnDoneListener(new CallbackRunnable(8, onNext));
        try {
            // The actions run synchronously here. If running throws, onError, when one was given,
            // is called with no arguments.
            runnable.run();
        } catch (Throwable e) {
            Log.d(TAG, "subscribe: " + e.getMessage());
            callIfPresentBody(onError);
        }
        // subscribe returns null, so the script gets no handle back from it.
        return null;
    }

    private static Object runActionAsObservableBody(QuickJSContext context, ZennovikSession session, Object[] args) {
        if (args.length == 0) {
            context.throwJSException("runActionAsObservable requires at least one argument");
            return null;
        }
        if (args[0] instanceof String) {
            // Nothing runs in this method; the returned object carries only a subscribe
            // DispatchFunction built from the captured arguments and the session.
            JSObject obj = context.createNewJSObject();
            DispatchFunction fun = new DispatchFunction(args, 0, session);
            obj.setProperty("subscribe", fun);
            return obj;
        }
        context.throwJSException("runActionAsObservable requires a string argument");
        return null;
    }

    private static Object getBindBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        if (args.length == 0) {
            context.throwJSException("getBind requires at least one argument");
            return null;
        }
        if (args[0] instanceof String) {
            // The result is the bind string, or an empty string when parsing gives null or fails.
            return map.getBind((String) args[0]);
        }
        context.throwJSException("getBind requires a string argument");
        return null;
    }

    private static Object findElementByIdBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        if (args.length == 0) {
            context.throwJSException("findElementById requires at least one argument");
            return null;
        }
        if (args[0] instanceof String) {
            // A missing element or any failure gives an empty JS object, not a JS exception.
            return map.findElementById((String) args[0]);
        }
        context.throwJSException("findElementById requires a string argument");
        return null;
    }

    private static Object getRootElementBody(ZennovikJSMap map, Object[] args) {
        // The arguments are ignored, so extra values passed to getRootElement have no effect.
        return map.getRootElement();
    }

    private static Object getVariableBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        if (args.length == 0) {
            context.throwJSException("getVariable requires at least one argument");
            return null;
        }
        if (args[0] instanceof String) {
            // Even when nothing matches, the script receives an object holding the requested id.
            return map.getVariable((String) args[0]);
        }
        context.throwJSException("getVariable requires a string argument");
        return null;
    }

    private static Object setVariableBody(QuickJSContext context, ZennovikJSMap map, Object[] args) {
        // Both arguments must be strings, so setVariable("x", 5) throws "setVariable requires two
        // string arguments".
        if (args.length < 2) {
            context.throwJSException("setVariable requires at least two arguments");
            return null;
        }
        if (args[0] instanceof String && args[1] instanceof String) {
            map.setVariable((String) args[0], (String) args[1]);
            return null;
        }
        context.throwJSException("setVariable requires two string arguments");
        return null;
    }

}
