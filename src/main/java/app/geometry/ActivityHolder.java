/*
 * An immutable one-field holder, so the listener gets the activity fixed at construction.
 */
package app.geometry;

import android.app.Activity;

/**
 * Holds the activity that a confirm dialog closes (ConfirmDialogClickListener action 1).
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
