/*
 * Shows one short Snackbar on the activity's root view when run, so it has to run on the main
 * thread while the activity's window still exists.
 */
package app.callbacks;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Posted to the main thread when opening a mini-app fails: tells the user on the activity's
 * screen. Kind 0 follows a failed lookup of the stored copy, kind 1 a failed download.
 */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActionTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The message and duration are fixed; the decor view's root view is used so the Snackbar
        // can find a parent anywhere in the window.
        Snackbar.make(activity.getWindow().getDecorView().getRootView(), "خطا در بازیابی سرویس", Snackbar.LENGTH_SHORT).show();
    }
}
