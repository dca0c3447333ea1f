/*
 * Calls the JavaScript object's "onclose" property as a function with no arguments when it holds a
 * JSFunction, and does nothing otherwise. Both branches of the mode switch behave the same, so
 * mode does not change the outcome.
 */
package app.jsbridge;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;

public final class OnCloseRunnable implements Runnable {
    public final int mode;
    public final JSObject jsObject;

    public OnCloseRunnable(JSObject jsObject, int mode) {
        this.mode = mode;
        this.jsObject = jsObject;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                JSObject jSObject = this.jsObject;
                // The property is read twice, once for the type check and once for the call, and a
                // non-function value is skipped without error.
                if (jSObject.getProperty("onclose") instanceof JSFunction) {
                    ((JSFunction) jSObject.getProperty("onclose")).call();
                    break;
                }
                break;
            default:
                JSObject jSObject2 = this.jsObject;
                if (jSObject2.getProperty("onclose") instanceof JSFunction) {
                    ((JSFunction) jSObject2.getProperty("onclose")).call();
                    break;
                }
                break;
        }
    }
}
