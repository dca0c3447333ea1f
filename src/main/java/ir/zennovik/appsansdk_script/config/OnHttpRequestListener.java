/*
 * Hooks around an HTTP request made through HTTPMap: a veto through shouldProceed, a start notice,
 * chances to edit the OkHttp Request.Builder and to return a replacement URL, and notices for a
 * response or an error.
 */
package ir.zennovik.appsansdk_script.config;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap;

import okhttp3.Request;
import okhttp3.Response;

public interface OnHttpRequestListener {
    boolean shouldProceed(ZennovikSession session, String url, String method, Object data, HTTPMap.HttpOptions options);

    void onStart(ZennovikSession session, String url, String method, Object data, HTTPMap.HttpOptions options);

    void onCreateRequest(ZennovikSession session, String url, String method, Object data, Request.Builder headers, HTTPMap.HttpOptions options);

    /**
     * The parameter named headers is the Request.Builder. The returned string is the URL.
     */
    String onCreateUrl(ZennovikSession session, String url, String method, Object data, Request.Builder headers);

    /**
     * The parameter named headers is the full OkHttp Response.
     */
    void onResponse(ZennovikSession session, String url, String method, Object data, int code, Response headers, String response, int responseTime);

    void onErrorResponse(ZennovikSession session, String url, String method, int code, Object data, Throwable e);
}
