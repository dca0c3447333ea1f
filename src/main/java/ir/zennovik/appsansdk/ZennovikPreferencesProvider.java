package ir.zennovik.appsansdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lets the host app choose where SDK preferences are stored; the default opens private
 * SharedPreferences under the given name.
 */
public final class ZennovikPreferencesProvider {

    private static final Provider DEFAULT_PROVIDER = new ZennovikPreferencesProvider.Provider() {
        @Override
        public SharedPreferences getPreferences(Context appId, String name) {
            return getDefaultPreferences(appId, name);
        }
    };
    /**
     * Volatile so a provider set on one thread is seen by readers on other threads.
     */
    private static volatile Provider sProvider = DEFAULT_PROVIDER;

    private ZennovikPreferencesProvider() {
    }

    private static SharedPreferences getDefaultPreferences(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get(Context context, String key) {
        return sProvider.getPreferences(context, key);
    }

    public static void setProvider(Provider provider) {
        // Passing null puts back the default provider, so get never uses a null provider.
        sProvider = provider != null ? provider : DEFAULT_PROVIDER;
    }

    public interface Provider {
        /**
         * @param context The context used to open the preferences
         * @param name The name of the preferences file
         * @return The {@link android.content.SharedPreferences} instance on which to read preferences
         * @see android.content.SharedPreferences
         */
        SharedPreferences getPreferences(Context context, String name);
    }
}
