/*
 * Bridges socket events, which arrive on OkHttp's thread, to the QuickJS script. Every use of the
 * JS context or object is posted to the handler, so script objects are touched only on its thread.
 * For each event it first posts a task on the script object itself. Then, if eventTable holds a
 * handler under the event's key, it posts a second task that calls that handler.
 */
package listeners;

import android.os.Handler;

import app.comments.TaskDispatcher;
import app.jsbridge.ClosedEventOrUploadRunnable;
import app.jsbridge.OnCloseRunnable;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import dispatch.DispatchTask;

import ir.zennovik.appsansdk_script.jsClasses.webapi.websocket.WebSocketCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Forwards one socket's events to its script object on the script handler: the on* properties of
 * the object and the handlers registered with addEventListener (eventTable).
 */
public final class AppsanRunnable implements WebSocketCallbacks {
    /**
     * Keys are onOpen, onMessage, onClosed and onFailure; a missing key means no handler for that
     * event.
     */
    public final Map eventTable;
    public final Handler handler;
    public final QuickJSContext context;
    public final JSObject jsObject;

    public AppsanRunnable(Map eventTable, Handler handler, QuickJSContext context, JSObject jsObject) {
        this.eventTable = eventTable;
        this.handler = handler;
        this.context = context;
        this.jsObject = jsObject;
    }

    @Override
    public void onMessage(okhttp3.WebSocket webSocket, String data) {
        handler.post(new TaskDispatcher(jsObject, 22, data));
        // The table is checked on the socket thread, so a handler added after this check misses
        // this message.
        if (eventTable.get("onMessage") != null) {
            handler.post(new DispatchTask(context, data, webSocket, eventTable, 3));
        }
    }

    @Override
    public void onOpen(okhttp3.WebSocket webSocket, Response response) {
        handler.post(() -> {
            // An onopen that is not a function, such as null or a string, is skipped rather than
            // called.
            if (jsObject.getProperty("onopen") instanceof JSFunction) {
                ((JSFunction) jsObject.getProperty("onopen")).call();
            }
        });
        if (eventTable.get("onOpen") != null) {
            handler.post(new TaskDispatcher(context, 21, eventTable));
        }
    }

    @Override
    public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
        handler.post(new OnCloseRunnable(jsObject, 0));
        if (eventTable.get("onClosed") != null) {
            handler.post(new ClosedEventOrUploadRunnable(context, code, reason, (HashMap) eventTable));
        }
    }

    /**
     * Scripts get no closing event; onclose follows with onClosed.
     */
    @Override
    public void onClosing(okhttp3.WebSocket webSocket1, int code, String reason) {
    }

    @Override
    public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
        handler.post(new TaskDispatcher(jsObject, 20, t));
        // The cast happens on the socket thread, so the stored value must be a JSFunction or null.
        JSFunction onFailure = (JSFunction) eventTable.get("onFailure");
        if (onFailure != null) {
            handler.post(() -> {
                // The event object is built on the handler's thread, like every other use of the
                // context. A null t.getMessage() sets message to null.
                JSObject event = context.createNewJSObject();
                event.setProperty("type", "error");
                event.setProperty("message", t.getMessage());
                onFailure.call(event);
            });
        }
    }

}
