/*
 * Builds the fingerprint login settings screen from a preference resource, then finds the
 * finger_print_login preference and sets its summary and click listener from the
 * EncryptedSharedPreferences held by TaggedHandler.getInstance(). BiometricManager.canAuthenticate
 * decides whether the preference is disabled. The stored fingerprintEnabled flag together with
 * fingerprintUsername decides whether the summary reads enabled or disabled. The click listener
 * receives the fragment, the handler, the current username and the preference, the same four
 * values that FingerprintToggleRunnable takes besides its action.
 */
package security.settings;

import app.callbacks.TaggedHandler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;

public class FingerprintPreferencesFragment extends PreferenceFragmentCompat {


    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132213766, rootKey);

        // Without a context BiometricManager cannot be built below, so the screen gets no status
        // text and no click callback.
        if (getContext() == null) {
            return;
        }
        TaggedHandler taggedHandler;
        taggedHandler = TaggedHandler.getInstance();

        PreferenceManager header = getPreferenceManager();
        Preference fingerprintLogin;
        PreferenceGroup preferenceScreen;
        // Either the manager or its screen can be null; that leaves fingerprintLogin null, and
        // every later step on it is skipped.
        if (header != null && (preferenceScreen = header.getPreferenceScreen()) != null) {
            fingerprintLogin = preferenceScreen.findPreference("finger_print_login");
        } else {
            fingerprintLogin = null;
        }

        String nonNullValue;

        String yourString = ((EncryptedSharedPreferences) taggedHandler.payload).getString("username", null);

        // A missing username becomes the empty string, so the click listener always gets a
        // non-null value.
        nonNullValue = yourString != null ? yourString : "";

        Context context = getContext();
        BiometricManager fingerprintSupport = BiometricManager.from(context);
        int value = fingerprintSupport.canAuthenticate();

        // A non-zero status means the device cannot use fingerprint login: disable the preference
        if (value != 0 && fingerprintLogin != null) {
            if (fingerprintLogin.isEnabled()) {
                fingerprintLogin.setEnabled(false);
            }
            fingerprintLogin.setSummary("دستگاه شما از اثر انگشت پشتیبانی نمی\u200cکند");
        }

        if (fingerprintLogin != null) {
            boolean isFingerprintEnabled = ((EncryptedSharedPreferences) taggedHandler.payload).getBoolean("fingerprintEnabled", false);
            String savedUsername = ((EncryptedSharedPreferences) taggedHandler.payload).getString("fingerprintUsername", "");

            String statusText;
            // Both the flag and a non-empty saved username are needed for "فعال" (enabled); for
            // example, flag true with an empty username still shows "غیرفعال" (disabled).
            if (isFingerprintEnabled && !TextUtils.isEmpty(savedUsername)) {
                statusText = "فعال";  // Enabled
            } else {
                statusText = "غیرفعال";  // Disabled
            }
            fingerprintLogin.setSummary(statusText);

            // The username is captured when the screen is built, not read again when the
            // preference is clicked.
            fingerprintLogin.setOnPreferenceClickListener(new FingerprintClickListener(this, taggedHandler, nonNullValue, fingerprintLogin));
        }
    }
}
