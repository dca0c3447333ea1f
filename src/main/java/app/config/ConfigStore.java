/*
 * A lazily created singleton. getInstance is synchronized on the class, and saveConfigs on the
 * instance, so concurrent saves do not interleave their map updates.
 */
package app.config;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configs of each mini-app as its offer gives them, by mini-app name; saved before a mini-app
 * is opened. SessionHttpListener reads them as JSON objects (jsConfig: baseUrl, safeUrls); configs
 * that are not a JSON object are not kept.
 */
public final class ConfigStore {
    public static ConfigStore instance;
    public final HashMap<String, JSONObject> configs = new HashMap<>();

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public synchronized void saveConfigs(String miniAppName, String configs) {
        try {
            this.configs.put(miniAppName, new JSONObject(configs));
        } catch (JSONException e) {
            // Removing on a parse error drops any earlier config for that name, so an unparsable
            // string never leaves an old object in place; for example "[1]" or "abc" throws
            // JSONException and removes the entry.
            this.configs.remove(miniAppName);
        }
    }
}
