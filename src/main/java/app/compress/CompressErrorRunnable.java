/*
 * Turns an integer error code from image compression into a JavaScript Error and hands it to a
 * script callback. Each instance carries one code. run() builds the Error by evaluating a
 * constructor expression in the stored script context and passes it to the callback once. Because
 * it is a Runnable, the caller decides which thread run() executes on.
 */
package app.compress;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

public class CompressErrorRunnable  implements Runnable
{
    /**
     * Script function that receives the Error. It may be null; run() then still builds the Error
     * but passes it to no one.
     */
    public final JSFunction callback;
    public final QuickJSContext context;
     public final int errorCode;

    public CompressErrorRunnable(QuickJSContext context, JSFunction callback, int errorCode)
    {
        this.errorCode = errorCode;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Codes 1, 4 and 5 share the compressing-failed message, and codes 3 and 7 share the
        // temp-file message, so the message alone does not tell those codes apart. Any code
        // outside 0 to 9, for example 42, also gets the temp-file message.
        switch (errorCode)
        {
            case 1 :
            {
                // The cast to JSObject relies on the evaluated expression producing an object,
                // which new Error(...) does.
                JSObject error = (JSObject) context.evaluate("new Error('Error in compressing file in Compressor.compress')");
                if(callback != null)
                    callback.call(error);
                break;
            }
            case 2 :
            {
                JSObject error = (JSObject) context.evaluate("new Error('Unsupported image file type in Compressor.compress')");
                if(callback != null)
                    callback.call(error);
                break;
            }
            case 3 :
                JSObject error3 = (JSObject) context.evaluate("new Error('Error in creating temp file in Compressor.compress')");
                if (callback != null)
                    callback.call(error3);
                break;

            case 4 :
            {
                JSObject error4 = (JSObject) context.evaluate("new Error('Error in compressing file in Compressor.compress')");
                if (callback != null)
                    callback.call(error4);
                break;
            }
            case 5 :
            {
                JSObject error5 = (JSObject) context.evaluate("new Error('Error in compressing file in Compressor.compress')");
                if (callback != null)
                    callback.call(error5);
                break;
            }
            case 6 :
            {
                JSObject error6 = (JSObject) context.evaluate("new Error('Only image files are supported for compression in Compressor.compress')");
                if (callback != null)
                    callback.call(error6);
                break;
            }
            case 7 :
            {
                JSObject error7 = (JSObject) context.evaluate("new Error('Error in creating temp file in Compressor.compress')");
                if (callback != null)
                    callback.call(error7);
                break;
            }
            case 8 :
            {
                JSObject error8 = (JSObject) context.evaluate("new Error('Invalid image data type in Compressor.compress')");
                if (callback != null)
                    callback.call(error8);
                break;
            }
            case 9 :
            {
                JSObject error9 = (JSObject) context.evaluate("new Error('image data can not be null in Compressor.compress')");
                if (callback != null)
                    callback.call(error9);
                break;
            }
            // Code 0 is the only one that reports a wrong argument count.
            case 0: {
                JSObject error0 = (JSObject) context.evaluate("new Error('Invalid number of arguments in Compressor.compress')");
                if (callback != null)
                    callback.call(error0);
                break;
            }
            default:
            {
                JSObject error0 = (JSObject) context.evaluate("new Error('Error in creating temp file in Compressor.compress')");
                if (callback != null)
                    callback.call(error0);
                break;
            }
        }
    }
}
