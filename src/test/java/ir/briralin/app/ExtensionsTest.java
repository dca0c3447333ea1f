/*
 * Opens the web, map and plain map mini-apps on the SDK activity from a signed-in main screen, and
 * drives the developer entry that starts and stops the debug bridge. The web test stands in for a
 * page script by calling the JavaScript interface directly and reads each reply from the last
 * evaluated script through lastMessage. The map tests check centre, zoom, markers, overlays and
 * tiles, and tap markers at their drawn positions through tap. The debug test connects a socket to
 * the bridge's port, reads one forwarded log, and then stops the bridge with the same menu item.
 */
package ir.briralin.app;

import static ir.zennovik.appsansdk.Views.await;
import static ir.zennovik.appsansdk.Views.first;
import static ir.zennovik.appsansdk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.impl.WorkManagerImpl;

import app.account.EditProfileFragment;
import app.account.SignedInUser;
import app.callbacks.MiniAppLauncher;
import app.remote.ApiClient;

import ir.bravifen.appsansdk_osm_map.ParsiMapTileSource;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk_web.webinterface.ZennovikWebInterface;
import ir.zennovik.crm.intr.GetOfferByNameRequest;
import ir.zennovik.crm.intr.Offer;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.osmdroid.tileprovider.modules.SqlTileWriter;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import parcel.DebugServerState;

/** The web page, map and debug bridge extensions that initSdk registers, from a signed-in main screen. */
public class ExtensionsTest extends SignedInUser {

    /** The offer's mini-app, opened by the host as an offer's tap opens it, on its SDK activity. */
    private ZennovikAndroidActivity open(String name) throws Exception {
        // The offer comes from the server so the launch gets the same data a tap on it would.
        Offer offer = ApiClient.getInstance().offerService.getOfferByName(GetOfferByNameRequest.newBuilder().setMiniAppName(name).build()).get();
        // subscribe only starts the launch; the activity start is awaited below.
        MiniAppLauncher.createLaunchCompletable(offer, main.get(), new ZennovikAppOptions()).subscribe();
        await(() -> shadowOf(main.get().getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main.get().getApplication()).getNextStartedActivity();
        assertEquals(ZennovikAndroidActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and the idle lets the page finish drawing its
        // elements.
        ActivityController<ZennovikAndroidActivity> page = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    /** The message the SDK last handed to the page's window.postMessage. */
    private static JSONObject lastMessage(WebView webView) throws Exception {
        // Runs the posted evaluateJavascript before reading it, so the newest reply is the one
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The script has the form window.postMessage(<quoted>, '*'); this keeps only the quoted
        // argument, quotes included.
        String quoted = script.substring("window.postMessage(".length(), script.lastIndexOf(", '*')"));
        // Wrapping the quoted text as a JSON value makes the parser unescape it into a string,
        // which is then parsed as the message; this needs the argument to be a JSON-style
        // double-quoted string.
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void aWebPageChangesTheMiniAppsVariableThroughTheInterface() throws Exception {
        ZennovikAndroidActivity activity = open("web");
        WebView webView = first(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(webView);
        ShadowWebView web = shadowOf(webView);
        // the page the stand-in serves from the mini-app's webdist folder
        assertEquals(server.httpAddress() + "/files/daldeNix/web/app/1.0/webdist/site/", web.getLastLoadedUrl());
        // The SDK registers its bridge on the WebView under the name Zennovik.
        ZennovikWebInterface zennovik = (ZennovikWebInterface) web.getJavascriptInterface("Zennovik");
        // the page's script: init, then it asks for the variable it shows, sets it and asks again
        zennovik.postMessage("{\"type\":\"init\"}", "*");
        assertEquals("init", lastMessage(webView).getString("type"));
        zennovik.postMessage("{\"type\":\"getVariable\",\"data\":\"greeting\",\"uid\":\"greeting\"}", "*");
        JSONObject shown = lastMessage(webView);
        // The reply carries the request's uid back, which is how a page pairs replies with
        // requests.
        assertEquals("greeting", shown.getString("uid"));
        assertEquals("سلام از مینی اپ", shown.getJSONObject("data").getString("value"));
        zennovik.postMessage("{\"type\":\"setVariable\",\"data\":{\"id\":\"greeting\",\"value\":\"درود از صفحه وب\"}}", "*");
        zennovik.postMessage("{\"type\":\"getVariable\",\"data\":\"greeting\",\"uid\":\"greeting\"}", "*");
        assertEquals("درود از صفحه وب", lastMessage(webView).getJSONObject("data").getString("value"));
        // Checks that the change reached the mini-app's own public variable, not only the reply.
        for (Variable variable : Zennovik.getInstance().getMiniApp("web").getPublicVariables())
            if (variable.getId().equals("greeting")) assertEquals("درود از صفحه وب", variable.getValue().toString());
        // and it fetches the note beside it through the SDK's HTTP client
        zennovik.postMessage("{\"type\":\"httpRequest\",\"uid\":\"note\",\"data\":{\"type\":\"get\",\"url\":\"" + web.getLastLoadedUrl()
                + "note.json\",\"body\":null,\"options\":{}}}", "*");
        // HTTP requests answer asynchronously, so the test waits for a reply script mentioning
        // httpRequest.
        await(() -> shadowOf(webView).getLastEvaluatedJavascript().contains("httpRequest"));
        JSONObject note = lastMessage(webView);
        assertEquals("note", note.getString("uid"));
        // The reply's data wraps the response, whose own data holds the fetched JSON.
        assertEquals("پیامی از سرور مینی اپ", note.getJSONObject("data").getJSONObject("data").getString("note"));
    }

    @Test
    public void aMapShowsItsCentreAndMarkersFromTheStandInsTilesAndAMarkerTapRunsItsAction() throws Exception {
        ZennovikAndroidActivity activity = open("map");
        MapView map = first(activity.getWindow().getDecorView(), MapView.class);
        assertNotNull(map);
        // Centre and zoom come from the map element's markup; the tolerance of 1e-3 degrees
        // absorbs float rounding.
        assertEquals(35.6997, map.getMapCenter().getLatitude(), 1e-3);
        assertEquals(51.3380, map.getMapCenter().getLongitude(), 1e-3);
        assertEquals(12, map.getZoomLevelDouble(), 0);
        List<Marker> markers = new ArrayList<>();
        // Markers are taken in overlay order, which the indexes below treat as the markup's order.
        for (Object overlay : map.getOverlays()) if (overlay instanceof Marker) markers.add((Marker) overlay);
        assertEquals(2, markers.size());
        assertEquals("میدان آزادی", markers.get(0).getTitle());
        assertEquals(new GeoPoint(35.7448, 51.3753), markers.get(1).getPosition());
        // the user's location dot and the rotation gesture
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof MyLocationNewOverlay));
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof RotationGestureOverlay));
        // ParsiMapTileSource on the stand-in's tile server
        assertTrue(map.getTileProvider().getTileSource() instanceof ParsiMapTileSource);
        // Tile index 0 is zoom 0, column 0, row 0, so its URL must begin with that tile path on
        // the server.
        assertTrue(((ParsiMapTileSource) map.getTileProvider().getTileSource()).getTileURLString(0).startsWith(server.httpAddress() + "/comapi.svc/tile/parsimap/0/0/0"));
        // onReady, a second after the page is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), texts(activity.getWindow().getDecorView()).contains("نقشه آماده است"));
        // by then the first marker has its icon from the mini-app's assets (Picasso delivers a moment after the load)
        await(() -> ((BitmapDrawable) markers.get(0).getIcon()).getBitmap().getWidth() == 24);
        // the drawn tiles come from the stand-in's tile server, into osmdroid's tile store
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        // The index of the tile that holds the centre at zoom 12.
        long centre = MapTileIndex.getTileIndex(12, MapView.getTileSystem().getTileXFromLongitude(51.3380, 12), MapView.getTileSystem().getTileYFromLatitude(35.6997, 12));
        // The tile is looked for in osmdroid's on-disk tile store, where a downloaded tile is
        // written.
        await(() -> new SqlTileWriter().exists(map.getTileProvider().getTileSource(), centre));
        // a tap on the first marker where the map draws it runs its action
        tap(map, markers.get(0));
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), texts(activity.getWindow().getDecorView()).contains("میدان آزادی انتخاب شد"));
        // the second marker's action moves the map to it, animated, and the move runs onChange
        tap(map, markers.get(1));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("برج میلاد انتخاب شد"));
        // The move is animated, so two seconds pass before the new centre and zoom are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(35.7448, map.getMapCenter().getLatitude(), 1e-3);
        // The second marker's action leaves the map at zoom 14.
        assertEquals(14, map.getZoomLevelDouble(), 0);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("مرکز جابجا شد"));
    }

    @Test
    public void aMapWithoutACentreShowsAsTheOtherElementsDo() throws Exception {
        // The markup gives the map a zoom but no centre.
        Zennovik.getInstance().render("<app><page id=\"home\" title=\"نقشه\" layout=\"linear_vertical\"><text id=\"status\">نقشه تهران</text>"
                + "<osmmap id=\"map\" zoom=\"12\" width=\"match_parent\" height=\"400\"/></page></app>", "plainmap", null, new ZennovikAppOptions());
        Intent intent = shadowOf(main.get().getApplication()).getNextStartedActivity();
        // Skips activities started earlier until the SDK's own start intent is reached.
        while (!intent.getComponent().getClassName().equals(ZennovikAndroidActivity.class.getName()))
            intent = shadowOf(main.get().getApplication()).getNextStartedActivity();
        ActivityController<ZennovikAndroidActivity> page = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = page.get().getWindow().getDecorView();
        assertTrue(texts(screen).contains("نقشه تهران"));
        MapView map = first(screen, MapView.class);
        // The map must be laid out and visible among the page's other elements.
        assertTrue(map != null && map.isShown());
        assertEquals(12, map.getZoomLevelDouble(), 0);
    }

    private static void tap(MapView map, Marker marker) {
        // Drawing first brings the projection up to the map's current size and centre before
        // positions are converted.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        // Converts the marker's position to screen pixels in the map's current projection.
        Point at = map.getProjection().toPixels(marker.getPosition(), null);
        long now = SystemClock.uptimeMillis();
        // The touch lands 10 px above the projected point, with the down and up 50 ms apart.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
        // Lets the tap's handlers and any delayed follow-up run before the caller checks the
        // texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The developer menu (a long press on the entry) and its first item, the development service. */
    private static void service(View entry) {
        // A long press opens the developer menu as an AlertDialog with a list.
        entry.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The same first item starts the service when it is stopped and stops it when it is
        // running.
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    @Test
    public void theDeveloperEntryStartsTheDebugBridgeWhichForwardsTheLogsAndStopsIt() throws Exception {
        DebugServerState.port = 0;   // a free loopback port
        // WorkManager runs work in the app's own process only, which it tells by the application's process name: a
        // device's application info has it, Robolectric's application gives one without it (its package manager's has it)
        Context work = WorkManagerImpl.getInstance(main.get()).getApplicationContext();
        work.getApplicationInfo().processName = work.getPackageManager().getApplicationInfo(work.getPackageName(), 0).processName;
        EditProfileFragment profile = openProfile();
        View entry = profile.binding.refreshButton;
        service(entry);
        // running turns true once the bridge is listening.
        await(() -> DebugServerState.getInstance().running.get());
        // The message names the configured port, 0, not the port the system bound.
        assertTrue(texts(main.get().getWindow().getDecorView()).contains("سرویس توسعه روی درگاه 0 روشن شد."));
        // The real port comes from the bound server socket.
        int port = DebugServerState.getInstance().serverSocket.getLocalPort();
        try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // The log is written only once the bridge has a handler for this client, so it waits
            // for that before logging.
            await(() -> DebugServerState.getInstance().clientHandler != null);
            ZennovikLogManager.getInstance().addLog("پیام: از مینی اپ");
            // readUTF reads one message with its two-byte length prefix, as the bridge writes it.
            String part = new DataInputStream(client.getInputStream()).readUTF();
            assertTrue(part, part.startsWith("0/0|log:"));
            // After the prefix comes the URL-encoded log text up to the first colon, which decodes
            // back to the logged message.
            String message = part.substring("0/0|log:".length());
            assertEquals("پیام: از مینی اپ", URLDecoder.decode(message.substring(0, message.indexOf(':')), StandardCharsets.UTF_8));
        }
        // the start's snackbar (a long one) goes first: a bar queued behind another is held only weakly until it shows,
        // and the garbage collector may take it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Selecting the same item again stops the bridge.
        service(entry);
        await(() -> !DebugServerState.getInstance().running.get());
        await(() -> DebugServerState.getInstance().clientHandler == null);   // no later log is written to the closed client
        await(() -> texts(main.get().getWindow().getDecorView()).contains("سرویس توسعه خاموش شد."));
    }
}
