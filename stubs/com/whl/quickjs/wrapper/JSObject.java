// Stand-in for the QuickJS Java wrapper's JSObject (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper;

import java.util.concurrent.atomic.AtomicLong;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** A script object seen from Java. */
public class JSObject {

    private static final Object POINTER_KEY = new Object();
    private static final AtomicLong NEXT_POINTER = new AtomicLong();

    final QuickJSContext context;
    final Scriptable value;

    protected JSObject(QuickJSContext context, Scriptable value) {
        this.context = context;
        this.value = value;
    }

    public QuickJSContext getContext() {
        return context;
    }

    public void setProperty(String name, Object propertyValue) {
        Context cx = context.enter();
        try {
            ScriptableObject.putProperty(value, name, context.toJS(propertyValue));
        } finally {
            context.exit(cx);
        }
    }

    /** Undefined and missing properties give null; a function keeps this object as its receiver. */
    public Object getProperty(String name) {
        Context cx = context.enter();
        try {
            Object result = ScriptableObject.getProperty(value, name);
            return result == Scriptable.NOT_FOUND ? null : context.toJava(result, value);
        } finally {
            context.exit(cx);
        }
    }

    public JSFunction getJSFunction(String name) {
        Object property = getProperty(name);
        return property instanceof JSFunction ? (JSFunction) property : null;
    }

    /** Own enumerable property names, as a script array of strings. */
    public JSArray getNames() {
        Context cx = context.enter();
        try {
            Object[] ids = value.getIds();
            Object[] names = new Object[ids.length];
            for (int i = 0; i < ids.length; i++) {
                names[i] = String.valueOf(ids[i]);
            }
            return new JSArray(context, cx.newArray(context.global, names));
        } finally {
            context.exit(cx);
        }
    }

    /** JSON.stringify of this object; null where JSON has no text for it (a function). */
    public String stringify() {
        Context cx = context.enter();
        try {
            Object json = NativeJSON.stringify(cx, context.global, value, null, null);
            return json instanceof CharSequence ? json.toString() : null;
        } catch (RuntimeException e) {
            throw context.toJavaException(e);
        } finally {
            context.exit(cx);
        }
    }

    /** A number that names this script object for as long as it lives; every wrapper of it gives the same one. */
    public long getPointer() {
        if (value instanceof ScriptableObject) {
            // associateValue keeps the first value stored under a key and returns it on later
            // calls, so the first call fixes the number (1, 2, … from a process-wide counter) and
            // every later call gives it back; unlike a QuickJS pointer, it is not an address.
            Object pointer = ((ScriptableObject) value).associateValue(POINTER_KEY, NEXT_POINTER.incrementAndGet());
            return (Long) pointer;
        }
        // Other scriptables fall back to the identity hash, which two objects can share.
        return System.identityHashCode(value);
    }

    /**
     * QuickJS counts references by hand; here the wrapper's own reference keeps the object alive
     * for the garbage collector, so holding and releasing have nothing left to do.
     */
    public void hold() {
    }

    public void release() {
    }

    Function asFunction() {
        return (Function) value;
    }
}
