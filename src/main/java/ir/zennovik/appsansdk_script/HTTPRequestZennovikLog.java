/*
 * Records one HTTP request in the requests log mode: URL, method, options, body, status code,
 * error kind and reason, response body and a set of timings. The setters fill these fields as the
 * request goes on. getJsonObject adds all of them to the base class's JSON, with the timings
 * nested under "responseTimes". The clipboard text is the base class's getJsonString().
 */
package ir.zennovik.appsansdk_script;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPRequestZennovikLog extends ZennovikLog {
    private String url;
    private String method;
    private String options;
    private String body;
    /**
     * Stays none until setErrorType records a failure.
     */
    private ErrorType errorType = ErrorType.none;
    private String errorReason;
    /**
     * Stays 0 until a status code is set, so 0 in the JSON means none was recorded.
     */
    private int code = 0;
    private String responseBody;

    /**
     * Every timing starts at 0. Because the inner class is non-static, each instance belongs to
     * this log.
     */
    private HTTPResponseTime responseTimes = new HTTPResponseTime();

    public HTTPRequestZennovikLog(String log) {
        super(log, LogMode.requests);
    }

    public String getBody() {
        return body;
    }

    @Override
    public String getClipBoardText() {
        return getJsonString();
    }

    public int getCode() {
        return code;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public JSONObject getJsonObject() {
        // Starts from the base object so that fields written by the superclass are kept.
        JSONObject object = super.getJsonObject();
        try {
            object.put("url", url);
            object.put("method", method);
            object.put("body", body);
            object.put("options", options);
            object.put("errorType", errorType);
            object.put("responseBody", responseBody);
            object.put("code", code);
            object.put("errorReason", errorReason);

            // The local name hides the field, so the timing values are read through
            // this.responseTimes.
            JSONObject responseTimes = new JSONObject();
            responseTimes.put("requestBuildTime", this.responseTimes.requestBuildTime);
            responseTimes.put("startTime", this.responseTimes.startTime);
            responseTimes.put("requestBuildDuration", this.responseTimes.requestBuildDuration);
            responseTimes.put("clientBuildTime", this.responseTimes.clientBuildTime);
            responseTimes.put("clientBuildDuration", this.responseTimes.clientBuildDuration);
            responseTimes.put("responseTime", this.responseTimes.responseTime);
            responseTimes.put("responseDuration", this.responseTimes.responseDuration);
            responseTimes.put("methodEndTime", this.responseTimes.methodEndTime);
            object.put("responseTimes", responseTimes);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getMethod() {
        return method;
    }

    public String getOptions() {
        return options;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public HTTPResponseTime getResponseTimes() {
        return responseTimes;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    /**
     * Stores the value returned by getResponseBody and serialized as "responseBody".
     */
    public void setResponse(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The kind of failure for the request; none is the default.
     */
    public enum ErrorType {
        none,
        networkError,
        serverError,
        parseError
    }

    /**
     * Public mutable timing values. Callers write them directly, and getJsonObject copies each one
     * under the same key.
     */
    public class HTTPResponseTime {
        public long requestBuildTime = 0;
        public long startTime = 0;
        public long requestBuildDuration = 0;

        public long clientBuildTime = 0;
        public long clientBuildDuration = 0;

        public long responseTime = 0;
        public long responseDuration = 0;
        public long methodEndTime = 0;
    }


}
