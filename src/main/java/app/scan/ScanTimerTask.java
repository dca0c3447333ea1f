/*
 * run may be invoked by a Timer or called directly, as MiniAppLinkCallback does. Either way it
 * returns at once and leaves the resume to the activity's UI thread.
 */
package app.scan;

import android.app.Activity;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.TimerTask;

/**
 * Timer task of the scan screen; kind 0 resumes the paused barcode view. The timer runs on its own
 * thread and the camera must be resumed on the main thread, so the work is posted to the activity.
 */
public final class ScanTimerTask extends TimerTask {
    public final int kind;
    public final ProfileFragment fragment;

    public ScanTimerTask(int kind, ProfileFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // A screen that was left while the timer waited has nothing to resume.
        if (activity == null || fragment.binding == null) return;
        // binding is read again when the posted work runs, not when it was posted.
        activity.runOnUiThread(() -> ((DecoratedBarcodeView) fragment.binding.barcodeView).resume());
    }
}
