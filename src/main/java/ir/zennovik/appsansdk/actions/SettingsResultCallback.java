/*
 * Receives the activity result for the location settings dialog and completes the task held by the
 * LocationSettingsCallback that created it.
 */
package ir.zennovik.appsansdk.actions;

import android.content.Intent;

import ir.zennovik.appsansdk.ZennovikActivityResult;

public final class SettingsResultCallback implements ZennovikActivityResult {
    public final LocationSettingsCallback parent;

    public SettingsResultCallback(LocationSettingsCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Intent data) {
        // The intent is ignored, so every returned result ends the task the same way.
        this.parent.task.done();
    }
}
