/*
 * A static-only helper, and the private constructor prevents instances.
 */
package app.helpers;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialogs.NetworkWarningSheet;

/**
 * The alert for a server call that failed for want of a connection: the network warning sheet,
 * which offers to switch network. One sheet at a time: while one is shown, another failure adds
 * none.
 */
public final class ConnectionAlerts {
    private ConnectionAlerts() {
    }

    public static void show(FragmentActivity activity) {
        // The tag lookup is the guard: the sheet is shown under that same tag, so a second failure
        // finds the first sheet and adds nothing.
        if (activity.getSupportFragmentManager().findFragmentByTag("no_internet") == null) {
            new NetworkWarningSheet().show(activity.getSupportFragmentManager(), "no_internet");
        }
    }
}
