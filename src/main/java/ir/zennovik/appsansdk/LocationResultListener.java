/*
 * Passes a location lookup's success result to a ResultReadyListener as a string: coordinates when
 * present, otherwise a GPS marker or null.
 */
package ir.zennovik.appsansdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationResultListener implements OnSuccessListener<Location> {
    public final PermissionManager.ResultReadyListener listener;

    public final Context context;

    public LocationResultListener(PermissionManager.ResultReadyListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onSuccess(Location location) {
        if (this.listener != null) {
            if (location != null) {
                // Uses default double formatting, e.g. latitude 1.5 and longitude -2.25 give
                // "1.5,-2.25".
                this.listener.resultObtained(location.getLatitude() + "," + location.getLongitude());
            } else if (!((LocationManager) this.context.getSystemService("location")).isProviderEnabled("gps")) {
                this.listener.resultObtained("gps_disabled");
            } else {
                this.listener.resultObtained(null);
            }
        }
    }
}
