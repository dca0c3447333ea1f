/*
 * Loads the security settings screen from a preference resource. When the preference manager, its
 * screen and the navigate_to_security_page preference all exist, it sets a MultiCallback built
 * with 8 and this fragment as that preference's click listener. If any of these lookups gives
 * null, no listener is set.
 */
package security.settings;

import app.core.MultiCallback;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

public class SecuritySettingsFragment
        extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132213765, rootKey);

        PreferenceManager header = getPreferenceManager();
        Preference navigateToSecurityPage = null;
        if (header != null) {
            PreferenceGroup preferenceScreen = header.getPreferenceScreen();
            if (preferenceScreen != null) {
                navigateToSecurityPage = preferenceScreen.findPreference("navigate_to_security_page");
            }
        }

        if (navigateToSecurityPage != null) {
            navigateToSecurityPage.setOnPreferenceClickListener(new MultiCallback(8,this));
        }
    }
}
