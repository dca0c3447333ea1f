/*
 * Shows the message "fingerprint was not recognized" through DeviceSecurityUtils.showRtlSnackbar
 * on the fragment's view. With action 0 the runnable only posts a copy of itself with action 1 to
 * a Handler on the main looper, so the snackbar is shown from the main thread whichever thread ran
 * the first one. Any other action value shows the snackbar directly.
 */
package security.settings;

import app.callbacks.DeviceSecurityUtils;

import android.os.Handler;
import android.os.Looper;

public final class FingerprintErrorRunnable
  implements Runnable {
    public final int action;
    public final FingerprintPreferencesFragment fragment;

    public FingerprintErrorRunnable(FingerprintPreferencesFragment fingerprintPreferencesFragment, int i) {
        this.action = i;
        this.fragment = fingerprintPreferencesFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FingerprintPreferencesFragment fingerprintPreferencesFragment = this.fragment;
                fingerprintPreferencesFragment.getClass();
                new Handler(Looper.getMainLooper()).post(new FingerprintErrorRunnable(fingerprintPreferencesFragment, 1));
                return;
            default:
                DeviceSecurityUtils.showRtlSnackbar(this.fragment.getView(), "اثر انگشت شناسایی نشد.", 0).show();
                return;
        }
    }
}
