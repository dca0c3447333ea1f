/*
 * Delivers a finished file to a script callback. run() turns the file's path into a file Uri and
 * wraps it as a script-side File object using the stored context and session. It then calls the
 * callback with that object as its only argument. Every value of kind, including unknown ones,
 * takes the same steps, so kind does not change the outcome.
 */
package app.compress;

import android.net.Uri;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.io.File;

public class FileReadyRunnable implements Runnable
{
    public final JSFunction callback;
    public final File file;
    public final QuickJSContext context;
    public final ZennovikSession session;
    public final int kind;

    public FileReadyRunnable(JSFunction callback, File file, QuickJSContext context, ZennovikSession session, int kind)
    {
        this.kind = kind;
        this.callback = callback;
        this.file = file;
        this.context = context;
        this.session = session;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
            {
                // The callback is invoked without a null check, so it must be set before run()
                // executes.
                callback.call(new Object[]{ir.zennovik.appsansdk_script.jsClasses.webapi.file.File.fromUri(Uri.fromFile(file), context, session)});
                break;
            }
            case 1:
            {
                callback.call(new Object[]{ir.zennovik.appsansdk_script.jsClasses.webapi.file.File.fromUri(Uri.fromFile(file), context, session)});
                break;
            }
            case 2:
            {
                callback.call(new Object[]{ir.zennovik.appsansdk_script.jsClasses.webapi.file.File.fromUri(Uri.fromFile(file), context, session)});
                break;
            }

            case 3:
            {
                callback.call(new Object[]{ir.zennovik.appsansdk_script.jsClasses.webapi.file.File.fromUri(Uri.fromFile(file), context, session)});
                break;
            }

            default:
            {
                callback.call(new Object[]{ir.zennovik.appsansdk_script.jsClasses.webapi.file.File.fromUri(Uri.fromFile(file), context, session)});
                break;
            }
        }
    }
}
