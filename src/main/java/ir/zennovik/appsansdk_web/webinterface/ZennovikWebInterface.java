/*
 * Bridge object that WebPage exposes to page JavaScript as Zennovik. Web code either calls the
 * annotated methods directly or sends JSON to postMessage, which reads the type field and handles
 * init, bind, history count, variable get and set, or HTTP requests. Replies are built by
 * sendMessageToWebView as JSON with a type, optional data and optional uid, and handed to
 * webView.post inside a DispatchTask. Variable reads check the session's local variables first,
 * then the app's public variables. Writes always add to the public variables.
 */
package ir.zennovik.appsansdk_web.webinterface;

import app.color.DispatchTask;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ir.zennovik.appsansdk.binds.BindHelper;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap;
import ir.zennovik.appsansdk_web.WebPage;

import watchers.EditTextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ZennovikWebInterface {
    /**
     * Values of the type field. postMessage matches bind without regard to case and every other
     * type exactly.
     */
    private static String MESSAGE_TYPE_ACTION = "action";
    private static String MESSAGE_TYPE_BIND = "bind";
    private static String MESSAGE_TYPE_BACK = "back";
    private static String MESSAGE_TYPE_AVAILABLE_HISTORY_COUNT = "availableHistoryCount";
    private static String MESSAGE_TYPE_GET_VARIABLE = "getVariable";
    private static String MESSAGE_TYPE_SET_VARIABLE = "setVariable";
    private static String MESSAGE_TYPE_HTTP_REQUEST = "httpRequest";
    /**
     * Created with the session in the constructor; used only for httpRequest messages.
     */
    private ZennovikWebHttpClient httpClient;


    private ZennovikSession webSession;
    private WebView webView;
    private WebPage webPage;

    public ZennovikWebInterface(ZennovikSession zennovikSession, WebView webView, WebPage webPage) {
        this.webSession = zennovikSession;
        this.webView = webView;
        this.webPage = webPage;

        this.httpClient = new ZennovikWebHttpClient(webSession);
    }


    @JavascriptInterface
    public void runUpdate(String id) {

    }

    @JavascriptInterface
    public void runAction(String id) {

    }

    @JavascriptInterface
    public String getBind(String bindId) {
        // Resolves a bind expression against the session. Page script can call it directly, and
        // bind messages also go through it.
        String val = BindHelper.parseBind(bindId, webSession);
        return val;
    }

    @JavascriptInterface
    public boolean isZennovik() {
        // Returns true on every call, so script can call it to test whether the bridge is present.
        return true;
    }

    @JavascriptInterface
    public void setProperty(String componentId, String property, String value) {

    }

    /**
     * Keys are added only when present: type always, data unless null, uid unless null. For
     * example, uid u1, type bind and data x give an object with all three. If put throws, the
     * error is printed and the partial object is still sent.
     */
    private void sendMessageToWebView(String uid, String type, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);

            if (data != null) {
                json.put("data", data);
            }

            if (uid != null) {
                json.put("uid", uid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String stringMessage = json.toString();

        // The message is serialised on the calling thread, then handed to webView.post.
        // JavascriptInterface methods run off the UI thread, while WebView calls belong on it.
        webView.post(new DispatchTask(
                this,
                17,
                stringMessage)
        );
    }

    private void postToWebView(String message) {
        // The message is passed as an escaped JavaScript string literal so its content cannot alter the script
        String script = "window.postMessage(" + JSONObject.quote(message) + ", '*')";
        webView.evaluateJavascript(script, null);
    }

    @JavascriptInterface
    public void postMessage(String request, String origin) {
        // Each type is tested with a separate if, not else-if. A missing key or wrong value type
        // throws a JSONException, which ends handling of the whole message and is logged. No reply
        // is sent in that case, so a web-side caller waiting on a uid gets nothing.
        try {
            JSONObject json = new JSONObject(request);
            String type = json.getString("type");


            // Init is echoed back with no uid or data before the page's oninit actions run.
            if (type.equals("init")) {
                sendMessageToWebView(
                        null,
                        type,
                        null);

                webPage.onInitiated();
            }


            if (type.equalsIgnoreCase(MESSAGE_TYPE_BIND)) {
                String dataFromWeb = json.getString("data");
                // The reply reuses the request's uid so the web side can match it. A null bind
                // result leaves data out of the reply.
                String result = getBind(dataFromWeb);
                String responseUId = json.getString("uid");
                sendMessageToWebView(responseUId, type, result);
            }

            if (type.equals(MESSAGE_TYPE_AVAILABLE_HISTORY_COUNT)) {
                // data must be a number or a numeric string, since getInt also accepts a numeric
                // string.
                int count = json.getInt("data");
                webPage.setWebViewHistoryCount(count);
            }

            if (type.equals(MESSAGE_TYPE_GET_VARIABLE)) {
                String id = json.getString("data");
                String responseUId = json.getString("uid");
                // An unknown id makes getVariable return null, so the reply carries only type and
                // uid.
                sendMessageToWebView(
                        responseUId,
                        type,
                        getVariable(id)
                );
            }

            if (type.equals(MESSAGE_TYPE_SET_VARIABLE)) {
                JSONObject obj = json.getJSONObject("data");
                // Goes through setVariable, so the value is stored as a public variable with
                // access 0.
                setVariable(obj.getString("id"), obj.getString("value"));
            }

            if (type.equals(MESSAGE_TYPE_HTTP_REQUEST)) {
                JSONObject payload = json.getJSONObject("data");
                String httpRequestType = payload.getString("type");
                String httpRequestUrl = payload.getString("url");
                // A missing or JSON-null body becomes Java null; any other body is passed as
                // parsed, so an object stays a JSONObject. options is required: without it
                // getJSONObject throws and no request is made.
                Object httpRequestBody = !payload.isNull("body") ? payload.opt("body") : null;
                String httpRequestBodyType = payload.optString("bodyType");
                JSONObject rawHttpRequestOptions = payload.getJSONObject("options");
                HTTPMap.HttpOptions options = httpClient.parseOptions(rawHttpRequestOptions);

                // The callback object receives this bridge and the full request JSON, including
                // its uid.
                httpClient.createRequest(
                        httpRequestType,
                        httpRequestUrl,
                        httpRequestBody,
                        options,
                        new EditTextWatcher(this, 15, json)
                );
            }


        } catch (JSONException e) {
            ZennovikLogManager.getInstance().addError("Error in parsing postMessage: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public JSONObject getVariable(String id) {
        // Lookup order is session local by id, then public variables by id, then public variables
        // by id or uid; the first match wins. For example, a public variable whose uid is v7 but
        // whose id differs is found only by the last pass.
        Variable variable = webSession.getLocalVariable(id);

        if (variable == null) {
            //check in public variables
            for (Variable v : this.webSession.getApp().getPublicVariables()) {
                if (v.getId().equals(id)) {
                    variable = v;
                    break;
                }
            }
        }

        if (variable == null) {
            //check in public variables
            for (Variable v : this.webSession.getApp().getPublicVariables()) {
                if (v.getId().equals(id) || v.getUId().equals(id)) {
                    variable = v;
                    break;
                }
            }
        }

        if (variable != null) {
            JSONObject obj = null;
            try {
                // Returns id, uid and value. Any exception while building the object is printed,
                // and the method then returns null.
                obj = new JSONObject();
                obj.put("id", variable.getId());
                obj.put("uid", variable.getUId());
                obj.put("value", variable.getValue());
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @JavascriptInterface
    public void setVariable(String id, String value) {
        // Uses access level 0; setVariableWithAccess lets the caller choose the level.
        Variable variable = new Variable(id, value, 0);
        this.webSession.getApp().addPublicVariable(variable);
    }

    @JavascriptInterface
    public void setVariableWithAccess(String id, String value, int access) {
        Variable variable = new Variable(id, value, access);
        this.webSession.getApp().addPublicVariable(variable);
    }

    public static String getHttpRequestType() {
        return MESSAGE_TYPE_HTTP_REQUEST;
    }

    /**
     * Static wrappers that let code outside this class reach the private send and post methods of
     * a given bridge.
     */
    public static void sendMessage(ZennovikWebInterface webInterface, String uid, String type, Object data) {
        webInterface.sendMessageToWebView(uid, type, data);
    }

    public static void evaluateMessage(ZennovikWebInterface webInterface, String data) {
        webInterface.postToWebView(data);
    }
}
