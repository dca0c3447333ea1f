// Stand-in for the QuickJS Java wrapper's JSArray (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** A script array seen from Java. */
public class JSArray extends JSObject {

    JSArray(QuickJSContext context, Scriptable value) {
        super(context, value);
    }

    public int length() {
        Context cx = context.enter();
        try {
            return (int) Context.toNumber(ScriptableObject.getProperty(value, "length"));
        } finally {
            context.exit(cx);
        }
    }

    public Object get(int index) {
        Context cx = context.enter();
        try {
            Object result = ScriptableObject.getProperty(value, index);
            return result == Scriptable.NOT_FOUND ? null : context.toJava(result, value);
        } finally {
            context.exit(cx);
        }
    }

    public void set(Object element, int index) {
        Context cx = context.enter();
        try {
            ScriptableObject.putProperty(value, index, context.toJS(element));
        } finally {
            context.exit(cx);
        }
    }
}
