/*
 * Tracks, per app name, the WebSocket objects that scripts open, and closes them when their app is
 * destroyed. registerApp adds each app once and hooks its destroy listener. registerWebSocket and
 * removeWebSocket keep the per-name lists. On destroy, every listed socket is closed and the app's
 * entries are dropped. One lazily created instance holds this state.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.websocket;

import ir.zennovik.appsansdk.models.structure.MiniApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebSocketManager {


    private static WebSocketManager instance;

    public static WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;

    }

    private final List<MiniApp> apps = new ArrayList<>();
    /**
     * Keyed by app name, so app objects that share a name share one socket list.
     */
    private final Map<String, List<WebSocket>> appSockets = new HashMap<>();


    private void onAppDestroyed(MiniApp app) {

        List<WebSocket> webSockets = appSockets.get(app.getAppName());
        if (webSockets != null) {
            // Removing through the iterator while closing empties the list in place, without a
            // concurrent-modification error.
            Iterator<WebSocket> iterator = webSockets.iterator();
            while (iterator.hasNext()) {
                iterator.next().close();
                iterator.remove();
            }

        }

        appSockets.remove(app.getAppName());

        // Dropping the app lets a later registerApp hook its destroy listener again.
        apps.remove(app);

    }

    /**
     * Runs the destroy-time cleanup for an app on the given manager.
     */
    public static void handleMiniApp(WebSocketManager manager, MiniApp app) {
        manager.onAppDestroyed(app);
    }

    public void registerApp(MiniApp app) {
        if (!apps.contains(app)) {
            apps.add(app);
            app.addOnDestroyListener(() -> onAppDestroyed(app));
        }
    }

    public void registerWebSocket(String appName, WebSocket webSocket) {
        List<WebSocket> webSockets = appSockets.get(appName);
        if (webSockets == null) {
            webSockets = new ArrayList<>();
            appSockets.put(appName, webSockets);
        }
        webSockets.add(webSocket);
    }

    public void removeWebSocket(String appName, WebSocket webSocket) {
        List<WebSocket> webSockets = appSockets.get(appName);
        if (webSockets != null) {
            webSockets.remove(webSocket);
        }

    }
}
