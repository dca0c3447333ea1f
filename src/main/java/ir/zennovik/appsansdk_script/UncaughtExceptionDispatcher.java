/*
 * Passes each uncaught exception to a static handler chosen by the integer type fixed at
 * construction. Types 0 to 3 go to the session-ready, JS-context init, JS-thread and HTTP-request
 * handlers. Any other value falls back to the web HTTP client's logger.
 */
package ir.zennovik.appsansdk_script;

import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap;
import ir.zennovik.appsansdk_web.webinterface.ZennovikWebHttpClient;

public final class UncaughtExceptionDispatcher implements Thread.UncaughtExceptionHandler {

    public static final int JS_CONTEXT_EXCEPTION_HANDLER = 1;
    public static final int SESSION_READY_EXCEPTION_HANDLER = 0;
    public static final int JS_THREAD_EXCEPTION_HANDLER = 2;
    public static final int HTTPRequest_EXCEPTION_HANDLER = 3;
    /**
     * One of the constants above; any other int, for example 4, takes the default branch.
     */
    public final int type;

    public UncaughtExceptionDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Routes the exception to the handler selected by type
        switch (type) {
            case JS_CONTEXT_EXCEPTION_HANDLER:
                ZennovikJSScriptElement.onInitThreadException(t, e);
                break;
            case SESSION_READY_EXCEPTION_HANDLER:
                ZennovikJSScriptElement.onSessionThreadException(t, e);
                break;
            case JS_THREAD_EXCEPTION_HANDLER:
                JSThread.handleUncaughtException(t, e);
                break;
            case HTTPRequest_EXCEPTION_HANDLER:
                HTTPMap.logThreadError(t, e);
                break;
            default:
                // The fallback for every type not listed above.
                ZennovikWebHttpClient.logThreadException(t, e);

        }

    }

}
