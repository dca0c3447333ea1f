/*
 * Runs HTTP requests for script code on a background thread with OkHttp and hands the decoded
 * result back through a ZennovikWebHttpCallback. createRequest turns the body into a string or a
 * map of form fields and starts a thread that calls sendRequest. sendRequest asks the configured
 * OnHttpRequestListener for permission, builds the request, runs it synchronously and routes the
 * response to onResponse or onError. Along the way it records timings and errors in one
 * HTTPRequestZennovikLog. One OkHttpClient is built per instance, and a copy is derived from it
 * only for calls that carry their own timeouts.
 */
package ir.zennovik.appsansdk_web.webinterface

import android.util.Log

import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode
import ir.zennovik.appsansdk_script.ZennovikJSScriptExtension
import ir.zennovik.appsansdk_script.HTTPRequestZennovikLog
import ir.zennovik.appsansdk_script.config.OnHttpRequestListener
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJS.DownloadUtils
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJS.HTTPUtils
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap

import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * The session is read on every request, so replacing it affects later calls. sendRequest needs it
 * to be non-null to show the progress bar, and file downloads need it as well.
 */
class ZennovikWebHttpClient(internal var session: ZennovikSession?) {
    /**
     * This client is built once in init and reused by every call. updateClientOptions derives
     * per-call copies from it, so the TLS setup chosen at construction carries over to those
     * copies.
     */
    private val okHttpClient: OkHttpClient

    init {
        // Called with null options, so this base client keeps OkHttp's default timeouts.
        okHttpClient = getUnsafeOkHttpClient(null)
    }

    /**
     * The response body can be read only once, so exactly one branch consumes it. A JSON
     * Content-Type is checked before the download test, which means downloadAsFile never applies
     * to JSON responses. Downloadable content types, or the downloadAsFile option, return whatever
     * string DownloadUtils.downloadFile produces instead of the body text.
     */
    private fun getResult(response: Response, options: HTTPMap.HttpOptions?): String? {
        val mime = response.header("Content-Type")
        val rawBody = response.body!!

        var result: String?
        if (mime != null) {
            if (response.header("Content-Type")!!.contains("application/json")) {
                result = rawBody.string()
            } else if (HTTPUtils.isContentDownloadable(response.header(
                    "Content-Type"
                )) || (options != null && options.downloadAsFile)
            ) {
                // download file
                result = DownloadUtils.downloadFile(response, session!!)
            } else {
                result = rawBody.string()
            }
        } else {
            result = rawBody.string()
        }
        return result
    }

    /**
     * body is what createRequest passed on: a String (JSON objects already serialized), a
     * ZennovikWebFormData, or null. mapString holds the form fields and is used only for form
     * data. strBody is the serialized text. logData is the caller's original body and is handed to
     * the listener's onErrorResponse. The call blocks until the response is handled, so it must
     * run off the main thread.
     */
    private fun sendRequest(
        method: String,
        url: String,
        body: Any?,
        options: HTTPMap.HttpOptions?,
        mapString: Map<String, Any>,
        strBody: String?,
        onResponse: ZennovikWebHttpCallback?,
        logData: Any?
    ) {
        val config = ZennovikJSScriptExtension.getInstanceConfig()
        val listener: OnHttpRequestListener? = config?.httpRequestListener
        // The listener is told about the request first and can then veto it. A veto only logs an
        // error and returns, and no callback on onResponse is invoked.
        if (listener != null) {
            listener.onStart(session, method, url, body, options)
            val safe = listener.shouldProceed(session, method, url, body, options)
            if (!safe) {
                ZennovikLogManager.getInstance().addError("The url $url" + "is not registered as a safe url.")
                return
            }
        }
        val startTime = System.currentTimeMillis()
        val request: HTTPRequestZennovikLog = HTTPRequestZennovikLog(url)
        request.setUrl(url)
        request.setMethod(method)
        // Anything that is not a String, including null and form data, is logged under the same
        // placeholder text.
        request.setBody(if (body is String) body else "[object object]")
        request.getResponseTimes().startTime = startTime
        try {
            val requestBuilder = Request.Builder()
            //Add Headers
            if (options != null) {
                // Each header value is cast to String. A non-String value throws here, and the
                // outermost catch reports it through onError(null).
                for (headerName in options.headers.keys) {
                    requestBuilder.addHeader(headerName, options.headers.get(headerName) as String)
                }
            }
            // Form data becomes a multipart/form-data body. Byte arrays and strings are added as
            // parts, and other value types in mapString are left out.
            if (body is ZennovikWebFormData) {
                val formBodyBuilder = MultipartBody.Builder()
                formBodyBuilder.setType(MultipartBody.FORM)
                for (element in mapString) {
                    val value = element.value
                    val key = element.key
                    if (value is ByteArray) {
                        formBodyBuilder.addFormDataPart(key, null, RequestBody.create(null, value))
                    } else if (value is String) {
                        formBodyBuilder.addPart(MultipartBody.Part.createFormData(
                            key,
                            null,
                            value.toRequestBody(null)
                        ))
                    }
                }
                val multipartBody = formBodyBuilder.build()
                // GET and DELETE are sent without the multipart body, and only POST, PUT and PATCH
                // attach it.
                if (method.equals("get", ignoreCase = true)) {
                    requestBuilder.get()
                } else if (method.equals("post", ignoreCase = true)) {
                    requestBuilder.post(multipartBody)
                } else if (method.equals("put", ignoreCase = true)) {
                    requestBuilder.put(multipartBody)
                } else if (method.equals("delete", ignoreCase = true)) {
                    requestBuilder.delete()
                } else if (method.equals("patch", ignoreCase = true)) {
                    requestBuilder.patch(multipartBody)
                }
                // A Content-Type header is added only when the caller supplied none, or supplied
                // an empty one.
                if (options == null || options.headers.get("Content-Type") == null || (options.headers.get(
                        "Content-Type"
                    ) as String).equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    requestBuilder.addHeader("Content-Type", "multipart/form-data")
                }
            } else if (body is JSONObject || body is String || body == null) {
                // For POST, PUT and PATCH, strBody must be non-null. A null body with those
                // methods throws at the !! and ends in the outermost catch.
                if (method.equals("get", ignoreCase = true)) {
                    requestBuilder.get()
                } else if (method.equals("post", ignoreCase = true)) {
                    requestBuilder.post(
                        RequestBody.create(
                            null,
                            strBody!!)
                    )
                } else if (method.equals("put", ignoreCase = true)) {
                    requestBuilder.put(
                        RequestBody.create(
                            null,
                            strBody!!)
                    )
                } else if (method.equals("delete", ignoreCase = true)) {
                    requestBuilder.delete()
                } else if (method.equals("patch", ignoreCase = true)) {
                    requestBuilder.patch(
                        RequestBody.create(
                            null,
                            strBody!!)
                    )
                }
            } else {
                ZennovikLogManager.getInstance().addError("Body must be of type String or FormData")
                return
            }
            if (options != null) {
                if (options.headers.get("Content-Type") != null) {
                    (options.headers.get("Content-Type") as String).equals("", ignoreCase = true)
                }
            }
            // The listener may return a replacement URL. Null keeps the original URL.
            if (listener != null) {
                val createdUrl = listener.onCreateUrl(session, method, url, body, requestBuilder)
                if (createdUrl == null) {
                    requestBuilder.url(url)
                } else {
                    requestBuilder.url(createdUrl)
                }
            } else {
                requestBuilder.url(url)
            }
            if (listener != null) {
                // This runs after the URL is set and before build, so the listener sees and may
                // change the final builder.
                listener.onCreateRequest(session, method, url, body, requestBuilder, options)
            }
            val request1 = requestBuilder.build()
            // The timings form a chain. For example, start 1000, built 1004, client ready 1005 and
            // response 1200 give build 4 ms, client 1 ms and response about 195 ms.
            request.getResponseTimes().requestBuildTime = System.currentTimeMillis()
            request.getResponseTimes().requestBuildDuration =
                    request.getResponseTimes().requestBuildTime - startTime
            var client: OkHttpClient = okHttpClient
            if (options != null) {
                // A derived client is made only when at least one timeout is positive. For
                // example, connect 5000, read -1 and write 0 become connect 5000 ms and write 0,
                // where 0 means no timeout in OkHttp, while read keeps the base value.
                if (options.connectTimeout > 0L || (options.readTimeout > 0L || options.writeTimeout > 0L)) {
                    client = updateClientOptions(options)
                }
            }
            request.getResponseTimes().clientBuildTime = System.currentTimeMillis()
            request.getResponseTimes().clientBuildDuration =
                    request.getResponseTimes().clientBuildTime - request.getResponseTimes().requestBuildTime
            val start: String = method + " request to " + url
            request.setMessage(start)
            // The log entry is added before sending and added again in the finally block when no
            // error was recorded.
            ZennovikLogManager.getInstance().addLog(request)
            // The progress bar shown here is hidden either in the finally block or in the catch
            // below it.
            session!!.app.showProgressBar()
            try {
                // execute blocks this worker thread. use closes the response once handling
                // finishes.
                client.newCall(request1).execute().use { response ->
                    // BEGIN Response
                    request.getResponseTimes().responseTime = System.currentTimeMillis()
                    request.getResponseTimes().responseDuration =
                            System.currentTimeMillis() - request.getResponseTimes().clientBuildTime
                    // Get response code
                    val code = response.code
                    //Get result string
                    val result = if (response.body != null) getResult(response, options) else null
                    request.setResponse(result)
                    request.setCode(code)
                    listener?.onResponse(
                            session,
                            method,
                            url,
                            body,
                            code,
                            response,
                            result,
                            code
                    )
                    try {
                        val resultJson: Any?
                        if (code >= 200 && code <= 299) {
                            // Stuff that should happen if the request was a success.
                            // Make sure the response is JSON
                            val contentType = response.header("Content-Type")
                            if (contentType != null && response.header(
                                    "Content-Type"
                                )!!.contains("application/json")
                            ) {
                                resultJson = try {
                                    // Leading whitespace is ignored when choosing the type. For
                                    // example, " [1,2]" becomes a JSONArray, while "{}" and any
                                    // other text is parsed as a JSONObject. A null result throws
                                    // at the !! and lands in this same catch.
                                    if (result!!.trim { it <= ' ' }.startsWith("[")) JSONArray(result) else JSONObject(
                                            result)
                                } catch (e: Throwable) {
                                    request.setErrorType(HTTPRequestZennovikLog.ErrorType.parseError)
                                    request.setMessage(
                                        "Could not parse request response. URL: \"" + url
                                    )
                                    request.setErrorReason(e.message)
                                    ZennovikLogManager.getInstance().addError(request)
                                    logRequest(method, url, request1.toString(), response.toString())
                                    // After a parse failure the success callback still runs, but
                                    // with null.
                                    null
                                }
                            } else {
                                // A non-JSON success passes the raw text, or the download result,
                                // through unchanged.
                                resultJson = result
                            }
                            onResponse?.onResponse(
                                    resultJson
                            )
                        } else {
                            // Stuff that should happen if the request was a failure.
                            if (onResponse != null) {
                                // The error object carries the code and, when a body was read, the
                                // body text, for example {"code":404,"body":"Not found"}.
                                val errorContent = JSONObject()
                                errorContent.put("code", response.code)
                                if (result != null) {
                                    errorContent.put("body", result)
                                }
                                onResponse.onError(errorContent)
                            }
                            // The listener gets a null throwable here, which separates HTTP error
                            // codes from exceptions.
                            listener?.onErrorResponse(
                                    session,
                                    method,
                                    url,
                                    code,
                                    logData,
                                    null
                            )
                            // Any response with a positive code is filed as a server error.
                            request.setErrorType(
                                    if (code > 0) HTTPRequestZennovikLog.ErrorType.serverError else HTTPRequestZennovikLog.ErrorType.networkError
                            )
                            request.setMessage(
                                "Could not complete request. URL: \"" + url + "\". Code: " + code
                            )
                            ZennovikLogManager.getInstance().addError(request)
                        }
                    } catch (error: Throwable) {
                        // Errors while handling the response
                        try {
                            error.printStackTrace()
                            onResponse?.onError(null)
                            request.setErrorType(
                                    if (response.code > 0) HTTPRequestZennovikLog.ErrorType.serverError else HTTPRequestZennovikLog.ErrorType.networkError
                            )
                            request.setMessage(
                                "Could not complete request. URL: \"" + url + "\". Code: " + response.code
                            )
                            request.setErrorReason(error.message)
                            ZennovikLogManager.getInstance().addError(request)
                        } catch (ee: Throwable) {
                            // Reached when onError itself throws. The failure is recorded again
                            // without calling back a second time.
                            ee.printStackTrace()
                            request.setErrorType(
                                    if (response.code > 0) HTTPRequestZennovikLog.ErrorType.serverError else HTTPRequestZennovikLog.ErrorType.networkError
                            )
                            request.setMessage(
                                "Could not complete request. URL: \"" + url + "\". Code: " + response.code
                            )
                            request.setErrorReason(error.message)
                            ZennovikLogManager.getInstance().addError(request)
                        }
                    } finally {
                        try {
                            // The progress bar is hidden here even when handling failed. The
                            // session is re-read because the field may have changed while the call
                            // was running.
                            val currentSession = session
                            if (currentSession != null && currentSession.app != null) {
                                currentSession.app.hideProgressBar()
                            }
                            // Only requests that recorded no error get their end time and a
                            // completion log entry.
                            if (request.getErrorType() === HTTPRequestZennovikLog.ErrorType.none) {
                                request.getResponseTimes().methodEndTime = System.currentTimeMillis()
                                ZennovikLogManager.getInstance().addLog(request)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                session?.app?.hideProgressBar()
                onResponse?.onError(null)
                ZennovikLogManager.getInstance().addError("Could not complete request: " + e.message)
                request.setErrorType(HTTPRequestZennovikLog.ErrorType.networkError)
                request.setMessage("No response.")
                request.setErrorReason(e.message)
                ZennovikLogManager.getInstance().addError(request)
                listener?.onErrorResponse(session, method, url, 0, logData, e)
                return
            }
        } catch (e: Throwable) {
            request.setErrorType(HTTPRequestZennovikLog.ErrorType.networkError)
            request.setMessage("Could not complete request.")
            request.setErrorReason(e.message)
            onResponse?.onError(null)
            ZennovikLogManager.getInstance().addError(request)
            if (listener != null) {
                try {
                    listener.onErrorResponse(session, method, url, 0, logData, e)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Writes a single request and response pair as a JSON string under LogMode.requests. Any
     * failure while doing so is only printed.
     */
    private fun logRequest(requestType: String, url: String, requestBody: String, response: String) {
        try {
            val obj = JSONObject()
            obj.put("requestType", requestType)
            obj.put("url", url)
            obj.put("request", requestBody)
            obj.put("response", response)
            ZennovikLogManager.getInstance().addLog(ZennovikLog(
                obj.toString(),
                LogMode.requests
            ))
        } catch (ee: Throwable) {
            ee.printStackTrace()
        }
    }

    /**
     * newBuilder copies the shared client's settings, TLS setup included. Timeouts are in
     * milliseconds, and negative values keep the base client's value.
     */
    private fun updateClientOptions(options: HTTPMap.HttpOptions): OkHttpClient {
        val builder = okHttpClient.newBuilder()
        if (options.connectTimeout >= 0L) {
            builder.connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS)
        }
        if (options.readTimeout >= 0L) {
            builder.readTimeout(options.readTimeout, TimeUnit.MILLISECONDS)
        }
        if (options.writeTimeout >= 0L) {
            builder.writeTimeout(options.writeTimeout, TimeUnit.MILLISECONDS)
        }
        return builder.build()
    }

    /**
     * Normalizes the body, copies form fields, then starts one new thread per call, so callbacks
     * run on that worker thread. For example, a JSONObject {"a":1} becomes the string {"a":1} for
     * both the body and the data. An Int body is rejected before any thread starts.
     */
    fun createRequest(
        method: String,
        url: String,
        body: Any?,
        options: HTTPMap.HttpOptions?,
        onResponse: ZennovikWebHttpCallback?
    ) {
        // Form data gets no string body. JSON objects are serialized, strings pass through, and
        // any other type yields null.
        val requestBody: String? = if (body !is ZennovikWebFormData) {
            when (body) {
                is JSONObject -> body.toString()
                is String -> body
                else -> null
            }
        } else {
            null
        }
        // JSON and string bodies are sent as strings
        val requestData: Any? = if (body is JSONObject || body is String) {
                requestBody
            } else {
                body
            }
        // Any type other than String, form data or null is rejected here. In that case no request
        // is made and no callback fires.
        if (requestData != null && requestData !is String && requestData !is ZennovikWebFormData) {
            ZennovikLogManager.getInstance().addError("Body must be of type String or FormData")
            return
        }
        val bodyFormData: MutableMap<String, Any> =
            HashMap()
        // Only String values are copied into the field map. Blob values are dropped without a log
        // entry, and any other type is logged and skipped.
        if (requestData is ZennovikWebFormData) {
            for (key in requestData.keys) {
                val currentValue: Any? = requestData.get(key)
                if (currentValue is ZennovikWebBlob) {
                    // Blobs are not sent
                    continue
                } else if (currentValue is String) {
                    // Post a form with a String as the value.
                    bodyFormData[key] = currentValue
                    continue
                }
                ZennovikLogManager.getInstance().addError("Body must be of type String or FormData, skipping key: $key")
            }
        }
        val thread = Thread(object :
            Runnable {
            override fun run() {
                // The original body is passed as logData, so the listener's error callback sees
                // what the caller supplied.
                sendRequest(
                    method,
                    url,
                    requestData,
                    options,
                    bodyFormData,
                    requestBody,
                    onResponse,
                    body
                )
            }
        })
        // Anything that escapes sendRequest is logged instead of reaching the default thread
        // handler.
        thread.setUncaughtExceptionHandler { ignoredThread, ex -> logThreadException(ignoredThread, ex) }
        thread.start()
    }

    fun destroy() {}

    companion object {
        /**
         * This is shared by every instance, because it lives on the companion, and
         * setDefaultOptions replaces it.
         */
        internal var defaultOptions = HTTPMap.HttpOptions()

        /**
         * The configuration is read once, when the client is built, so changing it later has no
         * effect on existing instances. Any failure while creating the TLS context is rethrown as
         * a RuntimeException, which makes the constructor fail.
         */
        private fun getUnsafeOkHttpClient(options: HTTPMap.HttpOptions?): OkHttpClient {
            try {

                // Create a trust manager that does not validate certificate chains
                val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                    }

                    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate> {
                        return arrayOf()
                    }
                })

                // Install the all-trusting trust manager
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustAllCerts, SecureRandom())

                // Create an ssl socket factory with our all-trusting manager
                val sslSocketFactory = sslContext.socketFactory
                val builder = OkHttpClient.Builder()
                // When the configuration is missing or the flag is false, the builder keeps
                // OkHttp's default TLS settings.
                if (ZennovikJSScriptExtension.getInstanceConfig() != null && ZennovikJSScriptExtension.getInstanceConfig()?.isAllowUntrustedChains!!) {
                    builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                    // Host names are only left unchecked when untrusted chains are allowed
                    builder.hostnameVerifier(object : HostnameVerifier {
                        override fun verify(hostname: String, sslSession: SSLSession): Boolean {
                            return true
                        }
                    })
                }
                // Timeouts follow the same rule as updateClientOptions: values of zero or more are
                // applied in milliseconds, and negative values are left alone.
                if (options != null) {
                    if (options.connectTimeout >= 0L) {
                        builder.connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS)
                    }
                    if (options.readTimeout >= 0L) {
                        builder.readTimeout(options.readTimeout, TimeUnit.MILLISECONDS)
                    }
                    if (options.writeTimeout >= 0L) {
                        builder.writeTimeout(options.writeTimeout, TimeUnit.MILLISECONDS)
                    }
                }

                return builder.build()
            } catch (e: Throwable) {
                throw RuntimeException(e)
            }
        }

        /**
         * Uncaught exceptions from request threads are written to Logcat and to the log manager,
         * but no callback is told.
         */
        @JvmStatic fun logThreadException(ignoredThread: Thread, ex: Throwable) {
            ex.printStackTrace()
            Log.e("HTTPRequest Thread", "HTTP Thread Finished with error: " + ex.message)
            ZennovikLogManager.getInstance().addError("Could not complete request: " + ex.message)
        }
    }

    /**
     * Converts a script options object into HttpOptions. Entries of the wrong type are ignored
     * rather than rejected. The JSON key connectionTimeout feeds connectTimeout.
     */
    fun parseOptions(options: JSONObject): HTTPMap.HttpOptions {
        val result = HTTPMap.HttpOptions()

        val observe = options.opt("observe")
        if (observe is String) {
            result.observe = observe
        }

        val headersObject = options.opt("headers")
        // Only String header values are kept. For example, {"X-A":"1","X-B":2} keeps only X-A.
        if (headersObject is JSONObject) {
            val keys = headersObject.keys()
            while (keys.hasNext()) {
                val name = keys.next()
                val value = headersObject.opt(name)
                if (value is String) {
                    result.headers[name] = value
                }
            }
        }
        var connectionTimeout = options.opt("connectionTimeout")
        // Only values stored as Int are accepted. A missing entry, or one such as 5000.5 stored as
        // a Double, becomes -1, which leaves the client's timeout unchanged.
        if (connectionTimeout is Int) {
            result.connectTimeout = connectionTimeout.toLong()
        } else {
            result.connectTimeout = -1L
        }
        connectionTimeout = options.opt("readTimeout")
        if (connectionTimeout is Int) {
            result.readTimeout = connectionTimeout.toLong()
        } else {
            result.readTimeout = -1L
        }
        connectionTimeout = options.opt("writeTimeout")
        if (connectionTimeout is Int) {
            result.writeTimeout = connectionTimeout.toLong()
        } else {
            result.writeTimeout = -1L
        }
        // downloadAsFile is changed only by a real Boolean. Otherwise it keeps the HttpOptions
        // default.
        if (options.opt("downloadAsFile") != null && options.opt("downloadAsFile") is Boolean) {
            result.downloadAsFile = (options.opt("downloadAsFile") as Boolean?)!!
        }
        return result
    }

    fun setDefaultOptions(jsOpt: JSONObject?) {
        // A null argument resets to fresh HttpOptions. Because the value is shared, the change
        // affects every instance.
        defaultOptions = jsOpt?.let { parseOptions(it) } ?: HTTPMap.HttpOptions()
    }
}
