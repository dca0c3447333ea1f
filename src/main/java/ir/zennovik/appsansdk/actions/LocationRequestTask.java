/*
 * Wraps a location request as a runnable action that, when run, hands itself, its text and its
 * session to a DelayedTask posted on the main thread.
 */
package ir.zennovik.appsansdk.actions;

import app.task2.DelayedTask;

import android.os.Handler;
import android.os.Looper;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public final class LocationRequestTask extends ExtendedRunnable {
    public final String text;
    public final ZennovikSession session;

    public LocationRequestTask(String str, ZennovikSession zennovikSession) {
        this.text = str;
        this.session = zennovikSession;
    }

    @Override
    public final boolean canDone() {
        // Always reports that the action can complete.
        return true;
    }

    @Override
    public final void run() {
        // Posting to the main looper makes the DelayedTask run on the UI thread whichever thread
        // calls run; 15 is passed through unchanged.
        new Handler(Looper.getMainLooper()).post(new DelayedTask(this, this.text, this.session, 15));
    }
}
