/*
 * Runs runtime permission requests for mini apps and collects the data each one unlocks.
 * getPermissions gives every Permission a request id, keeps it in pendingPermissions and starts
 * requestData. When the system must ask the user, requestData returns early. The host later passes
 * the answer to notifyPermissionAnswered, which either reruns requestData for the matching
 * permissions or reports them denied. Results reach each Permission's ReadyListener, which
 * getPermissions sets to a PermissionResultCollector built with a shared result map, a counter and
 * the FinishListener.
 */
package ir.zennovik.appsansdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.elements.Permission;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 *  Requests runtime permissions and obtains the data behind them
 *  (stored phone number, location, audio recording access).
 */


public class PermissionManager {

    /**
     * Matched against input ignoring case by getPermissionType.
     */
    private static final String PERMISSION_KEY_PHONE_NUMBER = "phone";
    private static final String PERMISSION_KEY_LOCATION = "location";
    private static final String PERMISSION_KEY_RECORD_AUDIO = "record_audio";
    private static PermissionManager permissionManager;
    /**
     * Codes returned by getPermissionType; requestData acts only on the first three.
     */
    public static final int PERMISSION_TYPE_PHONE_NUMBER = 0;
    public static final int PERMISSION_TYPE_LOCATION = 1;
    public static final int PERMISSION_TYPE_RECORD_AUDIO = 2;
    public static final int PERMISSION_TYPE_NONE = -1;

    /**
     * Set by initialize. When present, requestData prefers it over the fallbacks when it needs an
     * Activity for a system dialog, except for location requests from a ZennovikAndroidActivity.
     */
    private Activity activity;
    /**
     * Permissions waiting for an answer. Their request ids are kept distinct, and
     * notifyPermissionAnswered matches answers against them.
     */
    ArrayList<Permission> pendingPermissions;
    /**
     * Replaced on every loop pass of getPermissions, so afterwards it holds the holder for the
     * last permission's listener.
     */
    private PermissionResultHolder resultDelegate;
    private boolean initialized = false;

    private PermissionManager() {
        pendingPermissions = new ArrayList<>();
    }

    public static PermissionManager getInstance() {
        if (permissionManager == null)
            permissionManager = new PermissionManager();
        return permissionManager;
    }

    /**
     * Maps a key to a type: "Location" gives 1 and "camera" gives -1. A null argument throws
     * NullPointerException.
     */
    public static int getPermissionType(String str) {
        if (str.equalsIgnoreCase(PERMISSION_KEY_PHONE_NUMBER)) {
            return PERMISSION_TYPE_PHONE_NUMBER;
        } else if (str.equalsIgnoreCase(PERMISSION_KEY_LOCATION)) {
            return PERMISSION_TYPE_LOCATION;
        } else if (str.equalsIgnoreCase(PERMISSION_KEY_RECORD_AUDIO)){
            return PERMISSION_TYPE_RECORD_AUDIO;
        }
        return PERMISSION_TYPE_NONE;
    }

    /**
     * Delivers a result to listener, either at once or after an asynchronous location lookup,
     * unless a permission must first be requested. Types other than the three known ones do
     * nothing and never call the listener.
     */
    private void requestData(int permissionType, final ResultReadyListener listener, final Context context, Permission permission) {
        if (permissionType == PERMISSION_TYPE_PHONE_NUMBER) {
            // The file name equals Constants.PREF_NAME. A missing number yields an empty string,
            // and a null listener skips delivery.
            SharedPreferences prefs = ZennovikPreferencesProvider.get(context, "instatapp");
            if(listener != null)
                listener.resultObtained(prefs.getString(Constants.USER_CELLPHONE_KEY, ""));
        } else if (permissionType == PERMISSION_TYPE_LOCATION) {
            // Location counts as granted when either fine or coarse access is held.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ZennovikActivityInterface ins = permission.getSession().getApp().getZennovikActivity();
                // Asks through the mini app's own activity when it is an ZennovikAndroidActivity,
                // and otherwise through the activity set by initialize or the SDK context, which
                // must then be an Activity.
                if (ins instanceof ZennovikAndroidActivity)
                    ActivityCompat.requestPermissions(((Activity) ins), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permission.getRequestId());
                else {
                    Activity activeActivity = (Activity) (this.activity != null ? this.activity : Zennovik.getInstance().getContext());
                    ActivityCompat.requestPermissions((activeActivity), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permission.getRequestId());
                }
                // No result is delivered now; the permission stays pending until
                // notifyPermissionAnswered gets its request id.
                return;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both the GPS and network providers off, the result is the string
            // location_disabled.
            if (!gps_enabled && !network_enabled) {
                listener.resultObtained("location_disabled");
                return;
            }
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            // The listener is handed to LocationResultListener, which is attached only to the
            // success path of the last-known-location task.
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new LocationResultListener(listener, context));
        }
        else if(permissionType == PERMISSION_TYPE_RECORD_AUDIO){
            // When recording access is already held, the listener gets null at once. Otherwise
            // only the system request is made.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                // Here the fallback is the mini app activity's context, cast to Activity.
                Activity activeActivity = (Activity) (this.activity != null ? this.activity : permission.getSession().getApp().getZennovikActivity().getContext());
                ActivityCompat.requestPermissions((activeActivity), new String[]{Manifest.permission.RECORD_AUDIO}, permission.getRequestId());
            }
            else
                listener.resultObtained(null);
        }
    }


    /**
     * Starts every permission in the list in order. Results that are ready at once, such as the
     * phone number, can arrive before the loop finishes. The caller's FinishListener and the list
     * size go into each collector.
     */
    public void getPermissions(ArrayList<Permission> permissions, final FinishListener finishListener, final Context context) {

        final Map<Permission, String> map = new HashMap<>();
        final int size = permissions.size();
        // One-element array, so every collector shares and updates the same count.
        final Integer[] counter = {0};

        for (Permission permission : permissions) {
            // The id is derived from the current time within a minute (0 to 59999); for example,
            // 12 s and 345 ms give 12345. An id already held by a pending permission is moved on
            // to the next free value.
            int requestId = Calendar.getInstance().get(Calendar.MILLISECOND) + Calendar.getInstance().get(Calendar.SECOND) * 1000;
            // If 12345 is already pending, the id becomes 12346, or higher until a free id is
            // found.
            while (isRequestIdPending(requestId))
                requestId++;
            permission.setRequestId(requestId);
            pendingPermissions.add(permission);
            permission.setReadyListener(new PermissionResultCollector(this, map, permission, counter, size, finishListener));
            int type = permission.getType();
            PermissionManager.ResultReadyListener resultReadyListener = permission.getReadyListener();
            // Each pass builds a fresh holder pointing at this permission's collector.
            PermissionResultHolder resultHolder = new PermissionResultHolder();
            resultHolder.listener = resultReadyListener;
            resultDelegate = resultHolder;
            requestData(permission.getType(), permission.getReadyListener(), context, permission);
        }
    }

    private boolean isRequestIdPending(int requestId) {
        for (Permission pending : pendingPermissions) {
            if (pending.getRequestId() == requestId)
                return true;
        }
        return false;
    }

    /**
     * Checks the platform grant state through the session's context; no request is made.
     */
    public boolean hasPermission(String permission, ZennovikSession session) {
        return ContextCompat.checkSelfPermission(session.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Records the activity used for later permission dialogs and sets initialized.
     */
    public void initialize(Activity activity) {
        this.activity = activity;
        this.initialized = true;
    }

    /**
     * Returns true whenever the system says no rationale should be shown for the permission. The
     * mini app's activity must be an Activity for the cast to succeed.
     */
    public boolean isPermissionDenied(String permission, ZennovikSession session) {
        ZennovikActivityInterface activityInterface = session.getApp().getZennovikActivity();
        return !ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityInterface, permission);
    }

    /**
     * Location requests ask for fine and coarse access together, so granting only coarse still
     * counts. An empty grantResults array leaves anyGranted false and reports permission_denied.
     */
    public void notifyPermissionAnswered(int requestCode, String[] permissions, int[] grantResults) {
        // Any granted result decides the outcome for every pending permission that shares this
        // request code.
        boolean anyGranted = false;
        for (int grantResult : grantResults)
            if (grantResult == PackageManager.PERMISSION_GRANTED)
                anyGranted = true;
        if (anyGranted) {
            // A copy is walked: a permission's listener removes it from pendingPermissions once
            // its result is in.
            for (Permission permission : new ArrayList<>(pendingPermissions)) {
                if (permission.getRequestId() == requestCode) {
                    // Reruns with the SDK context, so a location permission now granted goes on to
                    // the provider check and lookup.
                    requestData(permission.getType(), permission.getReadyListener(), Zennovik.getInstance().getContext(), permission);
                }
            }
        } else {
            for (Permission permission : new ArrayList<>(pendingPermissions)) {
                if (permission.getRequestId() == requestCode) {
                    permission.getReadyListener().resultObtained("permission_denied");
                }
            }
        }
    }

    /**
     * Uses the fixed request code 0 and adds nothing to pendingPermissions, so
     * notifyPermissionAnswered matches its answer only against pending permissions with id 0.
     */
    public void requestPermission(String permission, ZennovikSession session){
        ActivityCompat.requestPermissions((Activity) session.getApp().getZennovikActivity(), new String[]{permission}, 0);
    }

    /**
     * Receives the map from each Permission to its result string.
     */
    public interface FinishListener {
        void finished(Map<Permission, String> result);
    }

    /**
     * Results produced here are the stored phone number, location_disabled, permission_denied, or
     * null for granted recording access. Location values come from LocationResultListener.
     */
    public interface ResultReadyListener {
        void resultObtained(String result);
    }

}
