/*
 * Both network checks read the capabilities of the currently active network. With no active
 * network, isVpnActive answers false and isOffline answers true. vpnSheet is the single shared
 * slot for the warning sheet; it is set and cleared outside this class, and onConnectionLost only
 * dismisses it.
 */
package app.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Holds the one "VPN detected" sheet of the app and answers what the active network is.
 */
public final class DialogHolder {
    /** The sheet on screen, or null; its dismiss listener clears it. */
    public static BottomSheetDialogFragment vpnSheet;

    private static NetworkCapabilities activeCapabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // With no default network there are no capabilities to read, so null is returned and both
        // checks treat it as their no-network case.
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    public static boolean isVpnActive(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isOffline(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        // Only the internet capability is checked, not whether the network has been validated.
        return capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * With no connection there is no VPN to warn about: a sheet still shown is dismissed.
     */
    public static void onConnectionLost(Context context) {
        if (vpnSheet != null) {
            vpnSheet.dismiss();
        }
    }
}
