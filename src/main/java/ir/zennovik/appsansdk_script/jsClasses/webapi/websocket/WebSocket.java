/*
 * Keeps a browser-style readyState on top of OkHttp. The state starts at CONNECTING, and the inner
 * Listener updates it from OkHttp's events before forwarding each event to the current
 * WebSocketCallbacks, if one is set. The state and the callbacks field are volatile because
 * OkHttp's thread and the caller's thread both read and write them. All instances share one lazily
 * created OkHttpClient.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * A script WebSocket over OkHttp's WebSocket. The connection opens when the object is made; the
 * listener set with setWebSocketListener receives the events, on OkHttp's thread.
 */
public class WebSocket {
    /**
     * The values match the readyState constants of the web API.
     */
    public static final int CONNECTING = 0;
    public static final int OPEN = 1;
    public static final int CLOSING = 2;
    public static final int CLOSED = 3;

    /**
     * Created on first use in getClient. Sharing it means all sockets share one connection pool
     * and dispatcher.
     */
    private static OkHttpClient client;

    private volatile int readyState = CONNECTING;
    private volatile WebSocketCallbacks webSocketListener;
    private final okhttp3.WebSocket socket;

    public WebSocket(String url) {
        this(url, new String[0]);
    }

    public WebSocket(String url, String protocol) {
        this(url, new String[]{protocol});
    }

    public WebSocket(String url, String[] protocols) {
        Request.Builder builder = new Request.Builder().url(url);
        // Requested subprotocols go in one header, comma separated.
        if (protocols.length > 0) {
            builder.header("Sec-WebSocket-Protocol", String.join(", ", protocols));
        }
        // The connection starts here, so events may fire before setWebSocketListener is called;
        // any that arrive while the listener is still null are not forwarded.
        socket = getClient().newWebSocket(builder.build(), new Listener());
    }

    /**
     * Synchronized so that two sockets made at once cannot create two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public int getReadyState() {
        return readyState;
    }

    public void setWebSocketListener(WebSocketCallbacks webSocketListener) {
        this.webSocketListener = webSocketListener;
    }

    public void send(String message) {
        // OkHttp queues the text without blocking. Its boolean result, false when the socket is
        // closing or closed, is not returned.
        socket.send(message);
    }

    /**
     * Closes with the normal closure code 1000.
     */
    public void close() {
        // Moves CONNECTING or OPEN to CLOSING but never moves CLOSED back.
        if (readyState < CLOSING) {
            readyState = CLOSING;
        }
        socket.close(1000, null);
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(okhttp3.WebSocket webSocket, Response response) {
            readyState = OPEN;
            // The field is read once into a local, so a concurrent setWebSocketListener cannot
            // change it between the null check and the call.
            WebSocketCallbacks l = webSocketListener;
            if (l != null) l.onOpen(webSocket, response);
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, String text) {
            WebSocketCallbacks l = webSocketListener;
            if (l != null) l.onMessage(webSocket, text);
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            readyState = CLOSING;
            // Answer the peer's close so the connection completes.
            webSocket.close(code == 1005 ? 1000 : code, null);
            WebSocketCallbacks l = webSocketListener;
            if (l != null) l.onClosing(webSocket, code, reason);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            readyState = CLOSED;
            WebSocketCallbacks l = webSocketListener;
            if (l != null) l.onClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            // A failure ends the socket without onClosed, so the state goes straight to CLOSED
            // here.
            readyState = CLOSED;
            WebSocketCallbacks l = webSocketListener;
            if (l != null) l.onFailure(webSocket, t, response);
        }
    }
}
