/*
 * Delivers a close event to JavaScript. run() builds a fresh object in the QuickJS context holding
 * the code, the reason, wasClean true and type "close". It then calls the "onClosed" function from
 * the listener map with that object as its only argument.
 */
package app.jsbridge;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor sets mode, and mode decides how target, reason, code and callback are cast in
 * run().
 */
public final class ClosedEventOrUploadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object reason;
    public final int code;
    public final Object callback;

    public ClosedEventOrUploadRunnable(QuickJSContext context, int code, String reason, HashMap listeners) {
        this.mode = 0;
        this.target = context;
        this.code = code;
        this.reason = reason;
        this.callback = listeners;
    }

    @Override
    public final void run() {
        // Only mode 0 does anything, and the constructor always sets 0.
        switch (this.mode) {
            case 0:
                Object[] objArr = new Object[1];
                final JSObject createNewJSObject = ((QuickJSContext) this.target).createNewJSObject();
                objArr[0] = createNewJSObject;
                // The object is filled before the call, so the JavaScript handler sees every
                // property at once.
                createNewJSObject.setProperty("code", this.code);
                createNewJSObject.setProperty("reason", (String) this.reason);
                createNewJSObject.setProperty("wasClean", true);
                createNewJSObject.setProperty("type", "close");
                ((JSFunction) ((Map) this.callback).get("onClosed")).call(objArr);
                break;
        }
    }
}
