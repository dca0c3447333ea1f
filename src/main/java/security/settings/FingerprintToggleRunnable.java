/*
 * Switches fingerprint login on or off in the EncryptedSharedPreferences held by a TaggedHandler
 * and updates the settings screen to match. With action 0 the runnable only posts a copy with
 * action 1 to the main looper, so the preference and list changes run on the main thread; any
 * other action does the switch. The switch reads fingerprintEnabled and fingerprintUsername. When
 * both show login as on, it clears the flag and removes the username; otherwise it sets the flag
 * and saves the given username through TaggedHandler.saveSetting. Afterwards it shows a snackbar,
 * sets the preference summary to the new state and notifies the list adapter.
 */
package security.settings;

import app.callbacks.DeviceSecurityUtils;
import app.callbacks.TaggedHandler;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.security.crypto.EncryptedSharedPreferences;

public final class FingerprintToggleRunnable implements Runnable {
    public final int action;
    public final FingerprintPreferencesFragment fragment;
    public final TaggedHandler store;
    public final String username;
    public final Preference preference;

    public FingerprintToggleRunnable(FingerprintPreferencesFragment fingerprintPreferencesFragment, TaggedHandler taggedHandler, String str, Preference preference, int i) {
        this.action = i;
        this.fragment = fingerprintPreferencesFragment;
        this.store = taggedHandler;
        this.username = str;
        this.preference = preference;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FingerprintPreferencesFragment fingerprintPreferencesFragment = this.fragment;
                fingerprintPreferencesFragment.getClass();
                new Handler(Looper.getMainLooper() ).post(new FingerprintToggleRunnable(fingerprintPreferencesFragment, this.store, this.username, this.preference, 1));
                return;
            default:
                final FingerprintPreferencesFragment fingerprintPreferencesFragment2 = this.fragment;
                String str = this.username;
                Preference preference = this.preference;
                fingerprintPreferencesFragment2.getClass();
                TaggedHandler taggedHandler = this.store;
                boolean z = ((EncryptedSharedPreferences) taggedHandler.payload).getBoolean("fingerprintEnabled", false);
                String str2 = ((EncryptedSharedPreferences) taggedHandler.payload).getString("fingerprintUsername", "");
                // non-null when fingerprint login is currently enabled and is about to be turned off
                final String str3 = (z && !TextUtils.isEmpty(str2)) ? "ورود با اثر انگشت غیرفعال شد" : null;

                if (str3 != null) {
                    // Two separate editors each apply their own change, so clearing the flag and
                    // removing the username are not one combined write.
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) ((EncryptedSharedPreferences) taggedHandler.payload).edit();
                    editor.putBoolean("fingerprintEnabled", false);
                    editor.apply();
                    SharedPreferences.Editor editor2 = (SharedPreferences.Editor) ((EncryptedSharedPreferences) taggedHandler.payload).edit();
                    editor2.remove("fingerprintUsername");
                    editor2.apply();
                } else {
                    SharedPreferences.Editor editor3 = (SharedPreferences.Editor) ((EncryptedSharedPreferences) taggedHandler.payload).edit();
                    editor3.putBoolean("fingerprintEnabled", true);
                    editor3.apply();

                    // The username is written through TaggedHandler.saveSetting instead of an
                    // editor like the flag above.
                    taggedHandler.saveSetting("fingerprintUsername", str);
                }
                // The message and the summary both follow str3: flag true with a saved name gives
                // the "disabled" message and "غیرفعال", and any other state gives the "enabled"
                // message and "فعال".
                DeviceSecurityUtils.showRtlSnackbar(fingerprintPreferencesFragment2.getView(), str3 != null ? "ورود با اثر انگشت غیرفعال شد" : "ورود با اثر انگشت فعال شد", 0).show();
                final String summary = str3 != null ? "غیرفعال" : "فعال";
                preference.setSummary(summary);
                // The adapter is notified so the list redraws its rows after the change.
                fingerprintPreferencesFragment2.getListView().getAdapter().notifyDataSetChanged();
                return;
        }
    }
}
