/*
 * Implements the Google API client connection callbacks with empty bodies, so connecting or
 * suspending the client triggers no action here.
 */
package ir.zennovik.appsansdk.actions;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
