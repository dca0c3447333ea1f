/*
 * Logs the error code of a failed Google API client connection at debug level under the tag
 * "Location error", and takes no other action.
 */
package ir.zennovik.appsansdk.actions;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Location error", "Location error " + connectionResult.getErrorCode());
    }
}
