/*
 * Backs two different script-callable functions, chosen by which constructor built the instance.
 * The first form acts as subscribe(start, next) on a compression request. It checks and holds both
 * callbacks, reads size, quality and format options from the original request's second argument,
 * and starts a new thread running a DeferredTask. The second form acts as an item(index) accessor
 * that reads one element from a script array. The fields source and state hold different objects
 * in each mode, so every cast must match mode.
 */
package app.compress;

import app.tasks.DeferredTask;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.FormDataAppendSetFunction;

import java.util.HashMap;
import java.util.Map;

public class CompressSubscribeFunction implements JSCallFunction
{
    public final Object source;
    public final Object state;
    /**
     * 0 selects subscribe and 1 selects item access. Any value other than 0 takes the item path.
     */
    public final int mode;


    public CompressSubscribeFunction(FormDataAppendSetFunction formDataAppendSetFunction, Object[] args)
    {
        this.mode=0;
        // The arguments of the original compress call. Element 1, when present, must be an object
        // that carries the options.
        this.state = args;
        this.source = formDataAppendSetFunction;
    }

    public CompressSubscribeFunction(QuickJSContext quickJSContext, JSArray arguments)
    {
        this.mode=1;
        this.state = quickJSContext;
        this.source = arguments;
    }

    @Override
    public Object call(Object... args)
    {
        switch (mode)
        {
            case 0:
            {
                FormDataAppendSetFunction source = (FormDataAppendSetFunction) this.source;
                JSFunction startCallback = null;
                // Both callbacks are optional. A non-function in either position throws a script
                // exception and returns before any thread starts.
                if (args.length > 0)
                {
                    if (!(args[0] instanceof JSFunction))
                    {
                        source.context.throwJSException("Invalid argument type in Compressor.compress.subscribe");
                        return null;
                    }
                    startCallback = (JSFunction) args[0];
                    // hold() is called because the function is handed to the compression thread
                    // and used after this call returns.
                    startCallback.hold();
                }
                JSFunction nextFunction = null;
                if (args.length > 1)
                {
                    if (!(args[1] instanceof JSFunction))
                    {
                        source.context.throwJSException("Invalid argument type in Compressor.compress.subscribe");
                        return null;
                    }
                    nextFunction = (JSFunction) args[1];
                    nextFunction.hold();
                }
                Map<String, Object> options = new HashMap<>();
                Object[] theArgs = (Object[]) this.state;
                if (theArgs.length > 1)
                {
                    JSObject secondArgument = (JSObject) theArgs[1];

                    if (secondArgument.getProperty("maxWidth") instanceof Number)
                        options.put("maxWidth", ((Number) secondArgument.getProperty("maxWidth")).intValue());

                    if (secondArgument.getProperty("maxHeight") instanceof Number)
                        options.put("maxHeight", ((Number) secondArgument.getProperty("maxHeight")).intValue());


                    if (secondArgument.getProperty("quality") instanceof Number)
                        options.put("quality", ((Number) secondArgument.getProperty("quality")).intValue());


                    if (secondArgument.getProperty("compressFormat") instanceof String)
                        options.put("compressFormat", (String) secondArgument.getProperty("compressFormat"));
                }

                // Mode 1 tells the task which work to run. The subscribe call returns null without
                // waiting for the thread.
                Thread compressThread = new Thread(new DeferredTask(this, nextFunction, startCallback , options, 1));
                compressThread.start();
                break;
            }
            default:
            {
                // Exactly one numeric argument is required. The index is parsed from the number's
                // text and used directly on the array.
                if (args.length != 1 || !(args[0] instanceof Number))
                {
                    ((QuickJSContext) this.state).throwJSException("Invalid argument in FileList.item() function");
                    return null;
                }
                int index = Integer.parseInt(args[0].toString());
                return ((JSArray) source).get(index);
            }
        }

        return null;
    }
}
