/*
 * A QuickJS callable that forwards each call to one of two static helpers, chosen by the mode set
 * at construction. Each constructor fills state and extra with different types, and call casts
 * them back. So mode 0 must come from the array-and-session constructor, and any other mode from
 * the context-and-handler one.
 */
package functions;

import android.os.Handler;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.GeneralJSFunctions;
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;

/**
 * Mode 0 is subscribe on an observable action (state holds the runActionAsObservable arguments,
 * extra the session); mode 1 is setTimeout (state is the context, extra the script handler).
 */
public final class DispatchFunction implements JSCallFunction {
    public final Object state;
    public final int mode;
    public final Object extra;

    public DispatchFunction(Object[] args, int mode, ZennovikSession session) {
        this.state = args;
        this.mode = mode;
        this.extra = session;
    }

    public DispatchFunction(QuickJSContext context, int mode, Handler handler) {
        this.state = context;
        this.mode = mode;
        this.extra = handler;
    }

    @Override
    public final Object call(Object... args) {
        switch (mode) {
            case 0:
                // The script's arguments are passed through unchanged, together with the stored
                // array and session.
                return ZennovikJSMap.invokeSubscribe((Object[]) state, (ZennovikSession) extra, args);
            default:
                return GeneralJSFunctions.scheduleTimeout((QuickJSContext) state, (Handler) extra, args);
        }
    }
}
