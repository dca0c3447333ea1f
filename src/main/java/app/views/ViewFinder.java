/*
 * Hands the given activity to the SDK's PermissionManager singleton; nothing is kept here.
 */
package app.views;

import android.app.Activity;

import ir.zennovik.appsansdk.PermissionManager;

/** Makes the mini-app activity the one that SDK permission requests are asked through. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static void attach(Activity activity) {
        PermissionManager.getInstance().initialize(activity);
    }
}
