/*
 * Turns a click on the fingerprint preference into a biometric prompt. The constructor captures
 * the fragment, store, username and preference. Each click builds a fresh toggle runnable, run on
 * a recognised finger, and an error runnable, both with kind 0, and hands them to
 * DeviceSecurityUtils.showBiometricPrompt.
 */
package security.settings;

import androidx.preference.Preference;

import app.callbacks.DeviceSecurityUtils;
import app.callbacks.TaggedHandler;

/**
 * Click on the fingerprint-login preference: the biometric prompt is shown, and a recognised
 * finger toggles fingerprint login for username (FingerprintToggleRunnable); a failure reports
 * through FingerprintErrorRunnable.
 */
public final class FingerprintClickListener implements Preference.OnPreferenceClickListener {
    public final FingerprintPreferencesFragment fragment;
    public final TaggedHandler store;
    public final String username;
    public final Preference preference;

    public FingerprintClickListener(FingerprintPreferencesFragment fragment, TaggedHandler store, String username, Preference preference) {
        this.fragment = fragment;
        this.store = store;
        this.username = username;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        // requireContext throws if the fragment is detached, so the click must arrive while the
        // fragment is shown.
        DeviceSecurityUtils.showBiometricPrompt(fragment.requireContext(),
                new FingerprintToggleRunnable(fragment, store, username, preference, 0),
                new FingerprintErrorRunnable(fragment, 0));
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
