/*
 * Bridges a QuickJS console to the app's log handling. Each console call from a script, whether
 * info, warn, error or plain log, is turned into a numeric level. It is then posted as a
 * MultiRunnable to a Handler on the application context's main looper, so the call returns before
 * anything is logged. The static logWithLevel and clearLogs methods write straight to the log
 * manager singleton, choosing its add method by level or resetting it.
 */
package ir.zennovik.appsansdk_script.jsClasses;

import app.comments.MultiRunnable;

import app.tasks.ClearRunnable;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public class Console implements QuickJSContext.Console {

    /**
     * Only the levels 0, 1 and 2 are mapped by logWithLevelBody; any other level is passed through
     * and nothing is logged.
     */
    public static final int LOG_LEVEL_ERROR = 2;
    public static final int LOG_LEVEL_WARN = 1;
    public static final int LOG_LEVEL_INFO = 0;

    @Override
    public void info(String info) {
        log(info, LOG_LEVEL_INFO);
    }

    @Override
    public void warn(String info) {
        log(info, LOG_LEVEL_WARN);
    }

    @Override
    public void error(String info) {
        log(info, LOG_LEVEL_ERROR);
    }

    @Override
    public void log(String msg) {
        // Plain console.log messages are treated as info level.
        log(msg, LOG_LEVEL_INFO);
    }

    @JavascriptInterface
    public void clear() {
        // The post goes to the main looper, so the ClearRunnable runs later on the main thread
        // rather than on the calling thread.
        new Handler(Zennovik.getInstance().getContext().getMainLooper()).post(new ClearRunnable(2));
    }

    public void log(String msg, int level) {
        // The call only queues the work; the message is handled after this method returns, in
        // main-thread order with the other posted logs.
        new Handler(Zennovik.getInstance().getContext().getMainLooper()).post(new MultiRunnable(level, 1, msg));
    }

    public static void logWithLevel(int level, String message) {
        Console.logWithLevelBody(message, level);
    }

    public static void clearLogs() {
        Console.clearLogsBody();
    }

    private static void logWithLevelBody(String str, int level) {

        // A null message is logged as the text "null", so the log manager never receives null.
        if (str == null) {
            str = "null";
        }
        // A level outside 0–2, for example 5, falls through every branch and is dropped without
        // notice.
        if (level == LOG_LEVEL_INFO) {
            ZennovikLogManager.getInstance().addLog(str);
        }
        else if (level == LOG_LEVEL_WARN) {
            ZennovikLogManager.getInstance().addWarning(str);
        }
        else if (level == LOG_LEVEL_ERROR) {
            ZennovikLogManager.getInstance().addError(str);
        }
    }

    private static void clearLogsBody(){
        ZennovikLogManager.getInstance().reset();
    }

}
