/*
 * Declares the five OkHttp WebSocket events a listener receives (message, open, closing, closed
 * and failure), each passed the OkHttp socket involved.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.websocket;

import okhttp3.Response;

public interface WebSocketCallbacks {
    void onMessage(okhttp3.WebSocket webSocket, String data);
    void onOpen(okhttp3.WebSocket webSocket, Response response);
    void onClosed(okhttp3.WebSocket webSocket, int code, String reason);
    void onClosing(okhttp3.WebSocket webSocket1, int code, String reason);
    void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response);


}
