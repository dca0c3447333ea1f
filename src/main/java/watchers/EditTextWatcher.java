/*
 * Wraps one web-page request so that either outcome becomes a reply message. Both callbacks build
 * a JSON object through reply() and send it with the request's uid and the httpRequest message
 * type.
 */
package watchers;

import ir.zennovik.appsansdk_web.webinterface.ZennovikWebHttpCallback;
import ir.zennovik.appsansdk_web.webinterface.ZennovikWebInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a web page's httpRequest message (kind 15): the result goes back to the page as a
 * message of the same type and uid, {"success": true, "data": ...} or {"success": false,
 * "error": ...}.
 */
public final class EditTextWatcher implements ZennovikWebHttpCallback {
    public final ZennovikWebInterface webInterface;
    public final int kind;
    public final JSONObject request;

    public EditTextWatcher(ZennovikWebInterface webInterface, int kind, JSONObject request) {
        this.webInterface = webInterface;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void onResponse(Object data) {
        reply(true, "data", data);
    }

    @Override
    public void onError(Object error) {
        reply(false, "error", error);
    }

    private void reply(boolean success, String key, Object value) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            // org.json removes a key that is put with null, so JSONObject.NULL keeps "data" or
            // "error" present in the reply.
            result.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString gives null when the request has no uid. The reply is sent even if building the
        // JSON threw.
        ZennovikWebInterface.sendMessage(webInterface, request.optString("uid", null), ZennovikWebInterface.getHttpRequestType(), result);
    }
}
