/*
 * Performs one of several small deferred map actions chosen by the kind code, with jsonMap and
 * value as untyped operands whose real types depend on that code. Kind 0 finishes a Google marker
 * once its icon is loaded, kind 1 sets an osmdroid marker icon and redraws the map view, and kind
 * 2 hands JSON data to the session's start runnable. Kinds above 3, including 4, try a token
 * refresh from stored credentials. MarkerIconLoader creates kind 0 instances and posts them to the
 * UI thread.
 */
package app.maps.callbacks;

import app.callbacks.TaggedHandler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.IconLoadCallback;
import ir.zennovik.appsansdk.elements.map.Marker;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.bravifen.appsansdk_osm_map.OSMMapElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.osmdroid.views.MapView;

import osm.MarkerItem;

import app.remote.AppConfig;

public final class MapActionRunnable extends ExtendedRunnable {
    public final Object jsonMap;
    public final Object value;
    public final int kind;

    public MapActionRunnable(Object jsonMap, int i, Object o) {
        super();
        kind = i;
        this.jsonMap = jsonMap;
        value = o;
    }

    /**
     * This form stores its second argument in value and its third in jsonMap, the reverse of the
     * other constructor, so callers must pass operands in this order.
     */
    public MapActionRunnable(int i, Object jsonMap, Object value, boolean pureSafe) {
        super();
        kind = i;
        this.value = jsonMap;
        this.jsonMap = value;
    }

    @Override
    public boolean canDone() {
        // Kind 4 always reports itself as done; other kinds use the ExtendedRunnable rule.
        switch (kind) {
            case 4: {
                return true;
            }
            default: {
                return super.canDone();
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Here jsonMap is the MarkerIconLoader, whose target is the element Marker and
                // element the GoogleMap, and value is the loaded BitmapDescriptor. The icon goes
                // into the options before addMarker, since the Google marker is built from them;
                // the returned marker is saved so click listeners can match it by id.
                Marker marker = (Marker) ((MarkerIconLoader) jsonMap).target;
                ((Marker) ((MarkerIconLoader) jsonMap).target).markerOptions.icon((BitmapDescriptor) value);
                marker.marker = ((GoogleMap) ((MarkerIconLoader) jsonMap).element).addMarker(((Marker) ((MarkerIconLoader) jsonMap).target).markerOptions);
            }
            break;
            case 1:
                // Here jsonMap is an IconLoadCallback holding the MarkerItem, the OSMMapElement
                // and the MapView, and value is the Bitmap.
                IconLoadCallback iconLoadCallback = (IconLoadCallback) jsonMap;
                ((MarkerItem) iconLoadCallback.target).marker.setIcon(new BitmapDrawable(((OSMMapElement) iconLoadCallback.element).session.getContext().getResources(), (Bitmap) value));
                ((MapView) iconLoadCallback.attributes).invalidate();
                break;
            case 2:
                // Here value is the session and jsonMap the JSON payload; with no start runnable
                // the data is dropped.
                ExtendedRunnable startRunnable = ((ZennovikSession) value).getStartRunnable();
                if (startRunnable != null) startRunnable.setData(VariableValue.fromJSONObject((JSONObject) jsonMap));
                break;
            case 3:
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("inputs", (Map) value);
                dataMap.put("command", (String) jsonMap);
                break;
            default:
                // Reads the saved user name and refresh token from the handler's encrypted
                // preferences; the refresh is only requested when both exist, and LoginCallback
                // gets this runnable and the code 15.
                TaggedHandler taggedHandler = TaggedHandler.getInstance();
                String username = ((EncryptedSharedPreferences) taggedHandler.payload).getString("username", null);
                String password = ((EncryptedSharedPreferences) taggedHandler.payload).getString("userRefreshToken", null);
                if (username == null || password == null) break;
                AppConfig.getInstance().miniAppService.refreshToken(username, password, new callbacks.LoginCallback(this, 15, taggedHandler));
                break;
        }
    }
}
