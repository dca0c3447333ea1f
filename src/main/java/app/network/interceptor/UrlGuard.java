/*
 * Holds the fixed HTTPS host regexes SessionHttpListener falls back to when no per-app rule
 * matches, plus a synchronized reset that closes the shared connection.
 */
package app.network.interceptor;

import app.remote.AppConfig;

public abstract class UrlGuard {

    public static final String[] trustedHostPatterns = {
            "https:\\/\\/[a-zA-Z0-9.-]+\\.apps\\.prod\\.vendor\\.example\\/.*",
            "https:\\/\\/[a-zA-Z0-9.-]+\\.apps\\.lab\\.partner\\.example\\/.*",
    };

    public static synchronized void reset() {
        if (AppConfig.getInstance().connection != null) {
            AppConfig.getInstance().connection.close();
        }
    }
}
