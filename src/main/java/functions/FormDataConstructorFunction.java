/*
 * A QuickJS callable that binds the context and session at construction. On each call it passes
 * them, with the script's arguments, to one static factory picked by mode. Every mode outside 0 to
 * 2 lands on FormData, so a wrong mode number builds a FormData object instead of failing.
 */
package functions;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.FormData;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.File;

/**
 * Session-bound script constructors, chosen by mode: 0 runActionAsObservable, 1 Blob, 2 File,
 * any other value FormData.
 */
public final class FormDataConstructorFunction implements JSCallFunction {
    public final QuickJSContext context;
    public final ZennovikSession session;
    public final int mode;

    public FormDataConstructorFunction(QuickJSContext context, ZennovikSession session, int mode) {
        this.context = context;
        this.session = session;
        this.mode = mode;
    }

    @Override
    public final Object call(Object... args) {
        switch (mode) {
            case 0:
                return ZennovikJSMap.invokeRunActionAsObservable(context, session, args);
            case 1:
                return Blob.invokeBlobConstructor(context, session, args);
            case 2:
                return File.invokeFileConstructor(context, session, args);
            default:
                // Mode 3 and every other unmatched value reach this branch.
                return FormData.newFormDataObject(context, session, args);
        }
    }
}
