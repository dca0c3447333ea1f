/*
 * Decides which script HTTP requests may go out, resolves scheme-less URLs against a per-app base
 * URL, adds auth and client headers, and reacts to 401 errors. Per-app rules come from the
 * "jsConfig" object in the app's entry of the shared ConfigStore map, looked up by app name. The
 * bearer token sent in onCreateRequest is the shared value held by RunnableScheduler, which the
 * 401 path blanks when no refresh credentials are stored.
 */
package app.network.interceptor;

import app.config.ConfigStore;
import app.auth.SessionCallback;
import app.callbacks.TaggedHandler;
import app.login.handlers.RunnableScheduler;
import app.remote.AppConfig;
import app.tasks.ClearRunnable;
import app.tasks.UrlBuilder;

import android.os.Handler;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.config.OnHttpRequestListener;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionHttpListener implements OnHttpRequestListener {
    @Override
    public final boolean shouldProceed(ZennovikSession session, String method, String url, Object object, HTTPMap.HttpOptions options) {
        // Apps with debug options shown skip every check below and are always allowed.
        if (session.getApp().isShowDebugOptions()) {
            return true;
        }
        ConfigStore configStore = ConfigStore.getInstance();
        String appName = session.getApp().getAppName();
        JSONObject appConfig = (JSONObject) ((HashMap) configStore.configs).get(appName);
        if (appConfig != null && appConfig.has("jsConfig")) {
            JSONObject jsConfig = appConfig.optJSONObject("jsConfig");
            if (jsConfig != null) {
                // A URL with no scheme is treated as relative and allowed here; onCreateUrl later
                // prefixes it with baseUrl.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.matches(".*://.*")) {
                    return true;
                }
                if (jsConfig.has("baseUrl")) {
                    String baseUrl = jsConfig.optString("baseUrl");
                    if (!TextUtils.isEmpty(baseUrl) && url.startsWith(baseUrl)) {
                        return true;
                    }
                }
                JSONArray safeUrls;
                // Each non-empty safeUrls entry is tried in order as a prefix, and the first match
                // allows the request.
                if (jsConfig.has("safeUrls") && (safeUrls = jsConfig.optJSONArray("safeUrls")) != null) {
                    for (int i = 0; i < safeUrls.length(); i++) {
                        String safeUrl = safeUrls.optString(i);
                        if (!TextUtils.isEmpty(safeUrl) && url.startsWith(safeUrl)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Fallback when no app rule matched or the app has no config: the whole URL must match one
        // of UrlGuard's regexes, otherwise the request is refused.
        for (String pattern : UrlGuard.trustedHostPatterns) {
            if (url.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String onCreateUrl(ZennovikSession session, String method, String url, Object object, Request.Builder requestBuilder) {
        ConfigStore configStore = ConfigStore.getInstance();
        String appName = session.getApp().getAppName();
        JSONObject appConfig = (JSONObject) ((HashMap) configStore.configs).get(appName);
        // Only URLs without an http or https prefix are rewritten, and only when the app has a
        // non-empty baseUrl; otherwise null is returned.
        if (appConfig != null && !url.startsWith("http") && !url.startsWith("https")) {
            JSONObject jsConfig = appConfig.optJSONObject("jsConfig");
            if (jsConfig != null && jsConfig.has("baseUrl") && !TextUtils.isEmpty(jsConfig.optString("baseUrl"))) {
                return UrlBuilder.join(jsConfig.optString("baseUrl"), url);
            }
        }
        return null;
    }

    @Override
    public final void onErrorResponse(ZennovikSession zennovikSession, String method, String url, int statusCode, Object object, Throwable throwable) {
        if (statusCode == 401) {
            // Try to refresh the session with the stored credentials, otherwise drop the token
            TaggedHandler handler = TaggedHandler.getInstance();
            // Refresh needs both the stored username and refresh token from the encrypted
            // preferences held as the TaggedHandler payload.
            String username = ((EncryptedSharedPreferences) handler.payload).getString("username", null);
            String refreshToken = ((EncryptedSharedPreferences) handler.payload).getString("userRefreshToken", null);
            if (username != null && refreshToken != null) {
                // The refresh runs through the mini-app service with a SessionCallback, and this
                // method returns at once without touching the current token.
                AppConfig.getInstance().miniAppService.refreshToken(username, refreshToken, new SessionCallback(handler, username, zennovikSession, 17));
                return;
            }
            // With no stored credentials the shared token is blanked, so later requests send an
            // empty bearer value, and ClearRunnable is posted to the session's main looper.
            RunnableScheduler.getInstance().accessToken = "";
            new Handler(zennovikSession.getContext().getMainLooper()).post(new ClearRunnable(5));
        }
    }

    @Override
    public final void onCreateRequest(ZennovikSession zennovikSession, String method, String url, Object object, Request.Builder requestBuilder, HTTPMap.HttpOptions options) {
        // header() replaces any earlier value with the same name, so these three headers are set
        // on every request, whatever host shouldProceed allowed.
        requestBuilder.header("Authorization", "Bearer " + ((String) RunnableScheduler.getInstance().accessToken));
        requestBuilder.header("Client-Name", "vendor");
        requestBuilder.header("Client-Platform", "android");
    }

    /**
     * Successful responses need no handling here.
     */
    @Override
    public final void onResponse(ZennovikSession session, String method, String url, Object object, int statusCode, Response response, String responseString, int startTime) {

    }

    @Override
    public final void onStart(ZennovikSession session, String method, String url, Object object, HTTPMap.HttpOptions options) {

    }
}
