package security.settings;

import client.ClientActivityProvider;

import prefs.PreferenceFragmentBase;
import prefs.PreferenceScreenHolder;

import app.callbacks.TaggedHandler;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.f_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.security.crypto.EncryptedSharedPreferences;

import fingerprint.FingerprintSupport;

public class FingerprintPreferencesFragment extends PreferenceFragmentBase {


    @Override
    public final void onCreatePreferences(String rootKey) {
        addPreferencesFromResource(2132213766, rootKey);

        // Without a context FingerprintSupport cannot be built below, so the screen gets no status
        // text and no click callback.
        if (getContext() == null) {
            return;
        }
        TaggedHandler taggedHandler;
        // The casts below rely on payload being the EncryptedSharedPreferences store.
        taggedHandler = TaggedHandler.getInstance();

        PreferenceScreenHolder header = screenHolder;
        Preference fingerprintLogin;
        PreferenceGroup preferenceScreen;
        if (header != null && (preferenceScreen = header.preferenceScreen) != null) {
            fingerprintLogin = preferenceScreen.findPreference("finger_print_login");
        } else {
            fingerprintLogin = null;
        }

        String nonNullValue;

        // A missing username becomes "", and that value is what the toggle later stores when
        // enabling.
        String yourString = ((EncryptedSharedPreferences) taggedHandler.payload).getString("username", null);

        nonNullValue = yourString != null ? yourString : "";

        Context context = getContext();
        ClientActivityProvider clientActivityProvider = new ClientActivityProvider(context, 0);
        FingerprintSupport fingerprintSupport = new FingerprintSupport(clientActivityProvider);
        int value = fingerprintSupport.getAuthenticationStatus();

        // A non-zero status means the device cannot use fingerprint login: disable the preference
        if (value != 0 && fingerprintLogin != null) {
            if (fingerprintLogin.o) {
                fingerprintLogin.o = false;
                fingerprintLogin.k(fingerprintLogin.C());
                fingerprintLogin.j();
            }
            fingerprintLogin.B("دستگاه شما از اثر انگشت پشتیبانی نمی\u200cکند");
        }

        // Runs also after the unsupported branch above. The status uses the same rule as
        // FingerprintToggleRunnable: flag true and a non-empty stored username.
        if (fingerprintLogin != null) {
            boolean isFingerprintEnabled = ((EncryptedSharedPreferences) taggedHandler.payload).getBoolean("fingerprintEnabled", false);
            String savedUsername = ((EncryptedSharedPreferences) taggedHandler.payload).getString("fingerprintUsername", "");

            String statusText;
            if (isFingerprintEnabled && !TextUtils.isEmpty(savedUsername)) {
                statusText = "فعال";  // Enabled
            } else {
                statusText = "غیرفعال";  // Disabled
            }
            fingerprintLogin.B(statusText);

            // The callback receives the login username resolved above, not the stored fingerprint
            // username.
            fingerprintLogin.e = new f_2(this, taggedHandler, nonNullValue, fingerprintLogin);
        }
    }
}
