/*
 * Keeps one lazily created background thread with its own Looper and returns a Handler bound to
 * it, so posted work runs in order on that thread. getHandler replaces the thread when it has died
 * or was interrupted, then yields until run() has set the handler.
 */
package ir.zennovik.appsansdk_script;

import android.os.Handler;
import android.os.Looper;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public class JSThread extends Thread {
    private static JSThread jsThread;

    /**
     * Volatile so that the spin loop in getHandler sees the handler written by run() on the other
     * thread.
     */
    private volatile Handler jsHandler;


    public static void handleUncaughtException(Thread t, Throwable e) {
        reportError(t, e);
    }

    public static Handler getHandler() {
        // Recreate the thread if it was interrupted or has died
        if (jsThread != null && (jsThread.isInterrupted() || !jsThread.isAlive()))
            jsThread = null;
        if (jsThread == null) {
            jsThread = new JSThread();
            // Type 2 sends uncaught errors back to handleUncaughtException, which logs their
            // message.
            jsThread.setUncaughtExceptionHandler(new UncaughtExceptionDispatcher(UncaughtExceptionDispatcher.JS_THREAD_EXCEPTION_HANDLER));
            jsThread.start();
            // Waits until run() has prepared the new thread's looper and made its handler.
            while (jsThread.jsHandler == null) Thread.yield();
        }
        return jsThread.jsHandler;
    }

    private static void reportError(Thread t, Throwable e) {
        e.printStackTrace();
        ZennovikLogManager.getInstance().addError(e.getMessage());
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        jsHandler = new Handler();
        Looper.loop();

    }

}
