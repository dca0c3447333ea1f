// Stand-in for the QuickJS Java wrapper's JSFunction (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** A script function seen from Java; it is called with the object it was read from as `this`. */
public class JSFunction extends JSObject {

    private final Scriptable thisObject;

    JSFunction(QuickJSContext context, Scriptable value, Scriptable thisObject) {
        super(context, value);
        this.thisObject = thisObject;
    }

    public Object call(Object... args) {
        Context cx = context.enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = context.toJS(args[i]);
            }
            return context.toJava(asFunction().call(cx, context.global, thisObject, jsArgs), null);
        } catch (RuntimeException e) {
            throw context.toJavaException(e);
        } finally {
            context.exit(cx);
        }
    }
}
