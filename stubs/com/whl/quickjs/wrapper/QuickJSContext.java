// Stand-in for the QuickJS Java wrapper's QuickJSContext (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper;

import com.whl.quickjs.wrapper.jsobjects.ArrayBuffer;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;
import org.mozilla.javascript.Wrapper;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;

/**
 * One script global scope. Values cross as Java values: strings, booleans, numbers (Integer when
 * whole and in int range, Long when whole and larger, else Double), null for null and undefined,
 * and JSObject, JSArray, JSFunction or ArrayBuffer for script objects; a JSCallFunction set as a
 * property becomes a script function. Promise jobs run when the outermost call into the engine ends.
 */
public class QuickJSContext {

    /** Console output of scripts. */
    public interface Console {
        void log(String info);

        void info(String info);

        void warn(String info);

        void error(String info);
    }

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setInterpretedMode(true);
            return cx;
        }
    };

    /** Per thread: [0] engine calls open, [1] Java functions running for a script. */
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[2]);

    final ScriptableObject global;
    private volatile boolean destroyed;
    /** Set by throwJSException inside a Java function; thrown into the script when that function returns. */
    private String pendingError;

    private QuickJSContext() {
        Context cx = FACTORY.enterContext();
        try {
            global = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static QuickJSContext create() {
        return new QuickJSContext();
    }

    public Object evaluate(String script) {
        return evaluate(script, "<eval>");
    }

    public Object evaluate(String script, String fileName) {
        Context cx = enter();
        try {
            return toJava(cx.evaluateString(global, script, fileName, 1, null), null);
        } catch (RuntimeException e) {
            throw toJavaException(e);
        } finally {
            exit(cx);
        }
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, global);
    }

    public JSObject createNewJSObject() {
        Context cx = enter();
        try {
            return new JSObject(this, cx.newObject(global));
        } finally {
            exit(cx);
        }
    }

    public JSArray createNewJSArray() {
        Context cx = enter();
        try {
            return new JSArray(this, cx.newArray(global, 0));
        } finally {
            exit(cx);
        }
    }

    public ArrayBuffer createNewByteArray(byte[] bytes) {
        Context cx = enter();
        try {
            return new ArrayBuffer(this, (NativeArrayBuffer) toJS(bytes == null ? new byte[0] : bytes));
        } finally {
            exit(cx);
        }
    }

    public boolean isInstanceOf(JSObject object, JSObject constructor) {
        Context cx = enter();
        try {
            return constructor.value.hasInstance(object.value);
        } finally {
            exit(cx);
        }
    }

    /**
     * Raises a script Error with this message. Inside a Java function called by a script it is
     * thrown into the script when the function returns; with no script waiting it is thrown here.
     */
    public void throwJSException(String message) {
        if (DEPTH.get()[1] > 0) {
            pendingError = message;
        } else {
            throw new QuickJSException("Error: " + message, null);
        }
    }

    public void setConsole(Console console) {
        JSObject consoleObject = createNewJSObject();
        consoleObject.setProperty("log", (JSCallFunction) args -> { console.log(format(args)); return null; });
        consoleObject.setProperty("info", (JSCallFunction) args -> { console.info(format(args)); return null; });
        consoleObject.setProperty("warn", (JSCallFunction) args -> { console.warn(format(args)); return null; });
        consoleObject.setProperty("error", (JSCallFunction) args -> { console.error(format(args)); return null; });
        getGlobalObject().setProperty("console", consoleObject);
    }

    public void destroy() {
        // Only marks the context; the Rhino scope is left to the garbage collector and every later
        // call into the engine fails in enter(), where QuickJS frees the native context.
        destroyed = true;
    }

    private static String format(Object[] args) {
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            if (text.length() > 0) text.append(' ');
            String part = arg instanceof JSObject && !(arg instanceof JSFunction) ? ((JSObject) arg).stringify() : null;
            text.append(part != null ? part : String.valueOf(arg));
        }
        return text.toString();
    }

    Context enter() {
        if (destroyed) throw new QuickJSException("Error: the context is destroyed", null);
        Context cx = FACTORY.enterContext();
        DEPTH.get()[0]++;
        return cx;
    }

    void exit(Context cx) {
        int[] depth = DEPTH.get();
        try {
            if (depth[0] == 1) cx.processMicrotasks();
        } finally {
            depth[0]--;
            Context.exit();
        }
    }

    /** A script value as the wrapper hands it to Java; `owner` becomes `this` of a function read from it. */
    Object toJava(Object value, Scriptable owner) {
        if (value == null || value instanceof Undefined) return null;
        if (value instanceof CharSequence) return value.toString();
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE) return (int) number;
                if (Math.abs(number) < 0x1p63) return (long) number;
            }
            return number;
        }
        if (value instanceof Wrapper) return ((Wrapper) value).unwrap();
        if (value instanceof NativeArrayBuffer) return new ArrayBuffer(this, (NativeArrayBuffer) value);
        if (value instanceof NativeArray) return new JSArray(this, (Scriptable) value);
        if (value instanceof Function) return new JSFunction(this, (Scriptable) value, owner != null ? owner : global);
        if (value instanceof Scriptable) return new JSObject(this, (Scriptable) value);
        return value;
    }

    /** A Java value as a script value. */
    Object toJS(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Integer || value instanceof Double || value instanceof ConsString) return value;
        if (value instanceof JSObject) return ((JSObject) value).value;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Character) return value.toString();
        if (value instanceof JSCallFunction) return new JavaFunction(this, (JSCallFunction) value);
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            NativeArrayBuffer buffer = (NativeArrayBuffer) Context.getCurrentContext().newObject(global, "ArrayBuffer", new Object[]{bytes.length});
            System.arraycopy(bytes, 0, buffer.getBuffer(), 0, bytes.length);
            return buffer;
        }
        return Context.javaToJS(value, global);
    }

    /** An engine failure as Java sees it: script errors become QuickJSException, Java errors stay themselves. */
    RuntimeException toJavaException(RuntimeException e) {
        if (e instanceof WrappedException) {
            Throwable cause = ((WrappedException) e).getWrappedException();
            if (cause instanceof RuntimeException) return (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            return new QuickJSException(String.valueOf(cause), cause);
        }
        if (e instanceof RhinoException) return new QuickJSException(e.getMessage(), e);
        return e;
    }

    /** A JSCallFunction as a script function. */
    private static final class JavaFunction extends BaseFunction {

        private final QuickJSContext context;
        private final JSCallFunction function;

        JavaFunction(QuickJSContext context, JSCallFunction function) {
            super(context.global, ScriptableObject.getFunctionPrototype(context.global));
            this.context = context;
            this.function = function;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            Object[] javaArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                javaArgs[i] = context.toJava(args[i], null);
            }
            int[] depth = DEPTH.get();
            depth[1]++;
            Object result;
            try {
                result = function.call(javaArgs);
            } catch (QuickJSException e) {
                // a script error that passed through Java goes on into the calling script as it was
                if (context.pendingError == null && e.getCause() instanceof RhinoException) throw (RhinoException) e.getCause();
                if (context.pendingError == null) throw e;
                result = null;
            } catch (RuntimeException e) {
                if (context.pendingError == null) throw e;
                result = null;
            } finally {
                depth[1]--;
            }
            String error = context.pendingError;
            if (error != null) {
                context.pendingError = null;
                throw new JavaScriptException(cx.newObject(context.global, "Error", new Object[]{error}), null, 0);
            }
            return context.toJS(result);
        }
    }
}
