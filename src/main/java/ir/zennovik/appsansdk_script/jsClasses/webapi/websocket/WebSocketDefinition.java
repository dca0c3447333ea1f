/*
 * Exposes a browser-style WebSocket constructor to QuickJS scripts. A native global __web_socket__
 * is registered, and a JS function named WebSocket forwards to it. Each call checks the URL and
 * protocols, builds a WebSocket and records it with the WebSocketManager singleton under the
 * session's app name. It returns a JS object carrying url, protocols, readyState and native send,
 * close and addEventListener functions. addEventListener fills a per-socket map, and that same map
 * is handed to the AppsanRunnable set as the socket's listener.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.websocket;

import android.os.Handler;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import listeners.AppsanRunnable;

import java.util.HashMap;
import java.util.Map;

public class WebSocketDefinition {

    public static String NAME = "WebSocket";

    /**
     * A JS constructor that returns an object makes new yield that object, so both new
     * WebSocket(...) and a plain WebSocket(...) call return the native-built object.
     */
    private static final String webSocketDefinition ="function WebSocket(url, protocols) { return __web_socket__(url, protocols);}";

    public static void registerConstructorFunction(QuickJSContext quickJSContext,
                                                   ZennovikSession session,
                                                   Handler handler) {

        // The lambda captures the context, handler and session, so every socket a script creates
        // is tied to this session's app.
        JSCallFunction ctor = args -> constructWebSocket(quickJSContext, handler, session, args);

        // The script looks up __web_socket__ when WebSocket runs, not when the definition is
        // evaluated.
        quickJSContext.getGlobalObject().setProperty("__web_socket__", ctor);

        quickJSContext.evaluate(webSocketDefinition);

    }

    public static Object constructWebSocket(QuickJSContext quickJSContext,Handler handler,
                                             ZennovikSession session,
                                             Object[] args) {

        return createWebSocketJsObject(quickJSContext,handler,session,args);

    }

    public static JSObject createWebSocketJsObject(QuickJSContext quickJSContext,
                                                   Handler handler, ZennovikSession session,
                                                   Object[] args) {

        // registerApp ignores an app already in its list, so repeated constructions add the
        // destroy listener only once.
        WebSocketManager.getInstance().registerApp(session.getApp());

        JSObject webSocketJsObject = quickJSContext.createNewJSObject();

        // Accepted forms are one or two arguments: a string URL, then optionally null, a string,
        // or a JSArray whose first element is a string. Only that first element is type-checked.
        if (args.length < 1) {
            quickJSContext.throwJSException("Invalid number of arguments in WebSocket constructor");
        }

        if (!(args[0] instanceof String)) {
            quickJSContext.throwJSException("Invalid argument type in WebSocket constructor");
        }

        if (args.length > 2) {
            quickJSContext.throwJSException("Invalid number of arguments in WebSocket constructor");
        }

        if (args.length == 2 && args[1] != null && !(args[1] instanceof String) && !(args[1] instanceof JSArray)) {
            quickJSContext.throwJSException("Invalid argument type in WebSocket constructor. Protocols must be string or string array");
        }

        if (args.length == 2 && args[1] instanceof JSArray && ((JSArray) args[1]).length() > 0 && !(((JSArray) args[1]).get(0) instanceof String)) {
            quickJSContext.throwJSException("Invalid argument type in WebSocket constructor. Protocols must be string or string array");
        }

        String url = (String) args[0];

        // A null second argument gives null protocols, so the URL-only constructor is chosen.
        Object protocols = args.length == 2 ? args[1] : null;

        WebSocket webSocket;

        if (protocols == null) {
            webSocket = new WebSocket(url);
        } else if (protocols instanceof String) {
            webSocket = new WebSocket(url, (String)protocols);
        } else {
            // Example: ["chat", "v2"] becomes a two-element String[] {"chat", "v2"} passed to the
            // array constructor.
            String[] protocolsArray = new String[((JSArray) protocols).length()];
            for (int i = 0; i < ((JSArray) protocols).length(); i++) {
                protocolsArray[i] = (String) ((JSArray) protocols).get(i);
            }
            webSocket = new WebSocket(url, protocolsArray);

        }

        // Recording the socket under the app name lets the manager close it when the app is
        // destroyed.
        WebSocketManager.getInstance().registerWebSocket(session.getApp().getAppName(), webSocket);

        //set properties
        webSocketJsObject.setProperty("url", url);
        if (protocols instanceof JSArray) {
            webSocketJsObject.setProperty("protocols",(JSArray)protocols);
        } else {
            // When protocols is null, this String overload receives null.
            webSocketJsObject.setProperty("protocols",(String)protocols);
        }
        // readyState is set here from the socket's state at construction time.
        webSocketJsObject.setProperty("readyState", webSocket.getReadyState());

        // The send and close closures capture this socket, so each JS object drives only its own
        // connection.
        JSCallFunction send = args1 -> sendMessage(quickJSContext, webSocket, args1);
        webSocketJsObject.setProperty("send", send);

        JSCallFunction close = args1 -> closeSocket(webSocket, session, args1);
        webSocketJsObject.setProperty("close", close);

        // Maps a callback key (onMessage, onOpen, onClosed or onFailure) to a held JSFunction.
        // addEventListener fills it after construction.
        Map eventTable = new HashMap();
        webSocket.setWebSocketListener(new AppsanRunnable(eventTable, handler, quickJSContext, webSocketJsObject));

        JSCallFunction addEventListener = args1 -> addEventListener(quickJSContext, eventTable, args1);
        webSocketJsObject.setProperty("addEventListener", addEventListener);

        return webSocketJsObject;

    }

    /**
     * Needs exactly one string argument, which is passed to WebSocket.send.
     */
    private static Object sendMessage(QuickJSContext quickJSContext, WebSocket webSocket, Object[] args) {

        if (args.length != 1 || !(args[0] instanceof String)) {
            quickJSContext.throwJSException("Invalid argument in WebSocket.send");
        }
        webSocket.send((String)args[0]);
        return null;
    }

    /**
     * Any code or reason arguments are ignored. Removing the socket from the manager's list means
     * app-destroy cleanup will not close it again.
     */
    private static Object closeSocket(WebSocket webSocket,ZennovikSession session, Object[] args) {

        webSocket.close();

        WebSocketManager.getInstance().removeWebSocket(session.getApp().getAppName(), webSocket);

        return null;
    }

    private static Object addEventListener(QuickJSContext quickJSContext,
                                           Map eventTable, Object[] args) {

        // Example: addEventListener("message", fn) stores fn under onMessage. Calling it again for
        // the same event replaces the earlier listener, because the map keeps one per key.
        if (args.length != 2 || !(args[0] instanceof String) || !(args[1] instanceof JSFunction)) {
            quickJSContext.throwJSException("Invalid arguments in WebSocket.addEventListener");
        }


        String event = (String) args[0];
        JSFunction listener = (JSFunction)args[1];
        // hold keeps the JS function alive after this call returns, so it can be invoked on later
        // socket events.
        listener.hold();
        if (event.equals("message")) {
            eventTable.put("onMessage", listener);
        } else if (event.equals("open")) {
            eventTable.put("onOpen", listener);
        } else if (event.equals("close")) {
            eventTable.put("onClosed", listener);
        } else if (event.equals("error")) {
            eventTable.put("onFailure", listener);
        } else {
            quickJSContext.throwJSException("Invalid event type in WebSocket.addEventListener");
        }

        return null;

    }

}
