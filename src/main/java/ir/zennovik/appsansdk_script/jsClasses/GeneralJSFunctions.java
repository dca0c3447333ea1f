/*
 * Provides setTimeout for scripts in a QuickJS context. The setTimeout function is registered on
 * the global object as a DispatchFunction bound to the given Handler. scheduleTimeout checks the
 * JS arguments, holds the callback function and posts a BounceRunnable that carries the whole
 * argument array, delayed on that Handler. runTimeoutCallback takes the same array shape, with the
 * function first, calls it once and then releases it.
 */
package ir.zennovik.appsansdk_script.jsClasses;

import app.comments.BounceRunnable;

import functions.DispatchFunction;

import android.os.Handler;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

public class GeneralJSFunctions {
    public static void runTimeoutCallback(Object[] args) {
        GeneralJSFunctions.runTimeoutCallbackBody(args);
    }

    public static void addGeneralClasses(QuickJSContext context, Handler handler) {
        GeneralJSFunctions.addSetTimeOutMethod(context, handler);
    }

    private static void addSetTimeOutMethod(QuickJSContext context , Handler handler) {
        DispatchFunction setTimeOutMethod  = new DispatchFunction(context,1 , handler);
        // Only scripts evaluated in this context after this call can see setTimeout.
        context.getGlobalObject().setProperty("setTimeout", setTimeOutMethod);
    }

    public static Object scheduleTimeout(QuickJSContext context , Handler handler ,Object[] args) {
        return GeneralJSFunctions.scheduleTimeoutBody(context,handler,args);
    }

    private static void runTimeoutCallbackBody(Object[] arg){
        // The function is expected at index 0; an empty array or a non-function value there throws
        // in Java.
        JSFunction jsFunction = (JSFunction) arg[0];
        jsFunction.call();
        // Releasing right after the call gives back the reference taken by hold in
        // scheduleTimeoutBody, so the same array must not be run a second time.
        jsFunction.release();
    }

    private static Object scheduleTimeoutBody(QuickJSContext context , Handler handler ,Object[] args) {
        // With no arguments the method throws a JS exception, and null is returned only to satisfy
        // the Java signature.
        if (args.length == 0) {
            context.throwJSException("setTimeout requires at least one argument");
            return null;
        }
        // A missing or non-numeric delay counts as zero; a non-function first argument
        // schedules nothing and throws no error.
        if (args[0] instanceof JSFunction) {
            // For example, a delay of 250.7 becomes 250 through intValue, and a string "100" is
            // not a Number, so it becomes 0.
            int delay = (args.length > 1 && args[1] instanceof Number) ? ((Number) args[1]).intValue() : 0;
            ((JSFunction) args[0]).hold();
            handler.postDelayed(new BounceRunnable(9,args), delay);
        }
        // No timer id is returned, so scripts get nothing they could cancel the timeout with.
        return null;
    }

}
