package security.settings;

import prefs.PreferenceFragmentBase;
import prefs.PreferenceScreenHolder;

import app.core.MultiCallback;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/**
 * Settings screen whose one wired preference, "navigate_to_security_page", gets a MultiCallback
 * with code 8 bound to this fragment.
 */
public class SecuritySettingsFragment
        extends PreferenceFragmentBase {
    @Override
    public final void onCreatePreferences(String rootKey) {
        addPreferencesFromResource(2132213765, rootKey);

        // screenHolder or its screen may be null; the preference then stays null and no callback
        // is attached.
        PreferenceScreenHolder header = screenHolder;
        Preference navigateToSecurityPage = null;
        if (header != null) {
            PreferenceGroup preferenceScreen = header.preferenceScreen;
            if (preferenceScreen != null) {
                navigateToSecurityPage = preferenceScreen.findPreference("navigate_to_security_page");
            }
        }

        if (navigateToSecurityPage != null) {
            navigateToSecurityPage.e = new MultiCallback(8,this);
        }
    }
}
