/*
 * Bridges HTTP calls from QuickJS scripts to OkHttp. The object built by getObject exposes get,
 * post, put, delete, patch and setDefaultOptions to the script. Each verb returns an object with a
 * subscribe function, and each call to subscribe starts one request through createRequest.
 * createRequest runs on the calling thread, holds the callbacks and collects any FormData parts,
 * then starts a worker thread. On that thread performRequest consults the configured listener,
 * builds and runs the blocking call, and posts handleResponse to mainHandler, where the script
 * callbacks are invoked. The companion's defaultOptions is shared by every instance and replaced
 * by setDefaultOptions.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest

import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface
import com.whl.quickjs.wrapper.JSArray
import com.whl.quickjs.wrapper.JSCallFunction
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.JSObject
import com.whl.quickjs.wrapper.QuickJSContext
import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode
import ir.zennovik.appsansdk_script.ZennovikJSScriptExtension
import ir.zennovik.appsansdk_script.HTTPRequestZennovikLog
import ir.zennovik.appsansdk_script.config.OnHttpRequestListener
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJS.DownloadUtils
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJS.HTTPUtils
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.BlobManager
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.File
import ir.zennovik.appsansdk_script.utils.JSUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.SecureRandom
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * context creates JS objects and raises JS exceptions; session supplies the app name for blob
 * lookup, the content resolver and the progress bar; mainHandler is where every script callback
 * and rejection runs.
 */
class HTTPMap(var context: QuickJSContext, var session: ZennovikSession?, var mainHandler: Handler) {
    /**
     * Base client, built once in init. Per-request clients with custom timeouts are derived from
     * it through newBuilder in updateClientOptions.
     */
    private val okHttpClient: OkHttpClient

    companion object {
        /**
         * Used by get, post, put, patch and delete whenever the script passes no options object.
         * It lives in the companion, so setDefaultOptions on one instance changes the defaults for
         * all instances.
         */
        private var defaultOptions = HttpOptions()

        /**
         * Installed as the uncaught exception handler of each request thread in createRequest, so
         * a throw that escapes performRequest is printed and recorded in the log manager instead
         * of going unreported.
         */
        @JvmStatic fun logThreadError(thread: Thread, e: Throwable) {
            e.printStackTrace()
            Log.e("HTTPRequest Thread", "HTTP Thread Finished with error: " + e.message)
            ZennovikLogManager.getInstance().addError("Could not complete request: " + e.message)
        }

        /**
         * Static entry point that forwards to the instance method, raising the JS exception in
         * that map's context.
         */
        @JvmStatic fun rejectUnsafeUrl(map: HTTPMap, url: String?) {
            map.rejectUnsafeUrl(url)
        }

        /**
         * Builds the base client. Each timeout is applied only when it is zero or more, so -1
         * keeps OkHttp's default. Any failure is rethrown as RuntimeException, which makes
         * construction of HTTPMap fail from init.
         */
        private fun getUnsafeOkHttpClient(options: HttpOptions?): OkHttpClient {
            try {
                val trustAllCerts: Array<TrustManager> =
                    arrayOf<TrustManager>(TrustAllManager())
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustAllCerts, SecureRandom())

                val sslSocketFactory = sslContext.socketFactory
                val builder = OkHttpClient.Builder()

                // untrusted certificate chains and hosts are only accepted when the config allows it
                if (ZennovikJSScriptExtension.getInstanceConfig() != null && ZennovikJSScriptExtension.getInstanceConfig().isAllowUntrustedChains()) {
                    builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                    builder.hostnameVerifier(AllowAllHostnameVerifier())
                }

                // Timeouts are in milliseconds. init passes null options, so the base client never
                // gets a timeout from this path.
                if (options != null && options.connectTimeout >= 0) builder.connectTimeout(
                    options.connectTimeout,
                    TimeUnit.MILLISECONDS
                )

                if (options != null && options.readTimeout >= 0) builder.readTimeout(
                    options.readTimeout,
                    TimeUnit.MILLISECONDS
                )
                if (options != null && options.writeTimeout >= 0) builder.writeTimeout(
                    options.writeTimeout,
                    TimeUnit.MILLISECONDS
                )
                return builder.build()
            } catch (e: Throwable) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Native callback handed to FormData.forEach: arguments[0] is the entry value and arguments[1]
     * its key. A JSObject value is resolved to a Blob by app name and pointer, and a String is
     * stored as is. Repeated keys append to the same list in call order, so two files under "img"
     * become two parts named "img". Fewer than two arguments, or an unknown blob, adds nothing.
     */
    private fun putBodyPart(map: HashMap<String, MutableList<Any>>, arguments: Array<out Any?>): Any? {
        if (arguments.size < 2) return null
        val key = arguments[1]!!.toString()
        val p1 = arguments[0]
        if (p1 is JSObject) {
            val obj = p1

            val blob =
                BlobManager.getInstance().findBlobByPointer(session!!.getApp().getAppName(), obj.getPointer())
            if (blob == null) {
                ZennovikLogManager.getInstance().addError("Could not find blob object, skipping key: $key")
                return null
            }
            map.getOrPut(key) { ArrayList() }.add(blob)
        } else if (p1 is String) {
            map.getOrPut(key) { ArrayList() }.add(p1)
        } else {
            ZennovikLogManager.getInstance().addError("Body must be of type String or FormData, skipping key: $key")
        }
        return null
    }

    /**
     * Raises a JS exception in this map's context. performRequest posts it to mainHandler when the
     * listener refuses a request.
     */
    fun rejectUnsafeUrl(url: String?) {
        context.throwJSException("The url $url " + "is not registered as a safe url.")
    }

    /**
     * Runs on mainHandler after performRequest has read the body. A 2xx code goes to successCb;
     * any other code goes to failCb with a {code, body} object. In every case the finally block
     * hides the progress bar and then calls finallyCb. For example, a 404 with body "nf" calls
     * failCb({code: 404, body: "nf"}) and records a serverError.
     */
    private fun handleResponse(
        code: Int,
        response: Response,
        res: String?,
        log: HTTPRequestZennovikLog,
        url: String?,
        method: String?,
        finalRequest: Request,
        successCb: JSFunction?,
        failCb: JSFunction?,
        finallyCb: JSFunction?
    ) {
        var result: Any? = res
        try {
            // Inclusive range, so 204 and 299 count as success. Only a JSON content type triggers
            // parsing; for any other type, res is passed to the success callback unchanged.
            if (code in 200..299) {
                if (response.header("Content-Type") != null && response.header("Content-Type")!!
                        .contains("application/json")
                ) {
                    try {
                        // a response starting with '[' is parsed as a JSON array
                        if (res!!.trim().startsWith("["))
                            // Trace: "[1,2]" becomes a JS array and {"a":1} becomes a JS object.
                            // "42" fails in JSONObject, is logged as a parseError, and successCb
                            // still runs with null.
                            result = JSUtil.ArrayFromJsonArray(JSONArray(res), this.context)
                        else
                            result =
                                JSUtil.ObjectFromJsonObject(JSONObject(res), this.context)
                    } catch (e: Throwable) {
                        log.setErrorType(HTTPRequestZennovikLog.ErrorType.parseError)
                        log.setMessage("Could not parse request response. URL: \"$url")
                        log.setErrorReason(e.message)
                        ZennovikLogManager.getInstance().addError(log)
                        logRequest(method, url, finalRequest.toString(), response.toString())
                        result = null
                    }
                }
                // successCb receives the parsed JS value, the raw string, or null after a parse
                // failure.
                if (successCb != null) {
                    successCb.call(result)
                }
            } else {
                if (failCb != null) {
                    // The error object is created in the callback's own context, so it belongs to
                    // the same runtime that receives it.
                    val errorObject = failCb.getContext().createNewJSObject()
                    errorObject.setProperty("code", response.code)
                    if (res != null) {
                        errorObject.setProperty("body", res)
                    }

                    Log.d(
                        "error  ufnv",
                        "createRequest: " + failCb.toString() + "////" + failCb.stringify() + "////" + failCb.getPointer()
                    )
                    Log.d(
                        "error  ufnv",
                        "createRequest: " + errorObject.toString() + "////" + errorObject.stringify() + "////" + errorObject.getPointer()
                    )

                    failCb.call(errorObject)
                }
                // A positive code means the server answered, so it is logged as serverError; zero
                // or below is treated as networkError.
                val errorType =
                    if (code > 0) HTTPRequestZennovikLog.ErrorType.serverError else HTTPRequestZennovikLog.ErrorType.networkError
                log.setErrorType(errorType)
                log.setMessage("Could not complete request. URL: \"$url\". Code: $code")
                ZennovikLogManager.getInstance().addError(log)
            }
        } catch (t: Throwable) {
            // Reached when a callback or conversion throws. failCb is then called with no
            // argument. The nested catch still records the log if failCb itself throws.
            try {
                t.printStackTrace()
                if (failCb != null) failCb.call()
                log.setErrorType(
                    if (code > 0) HTTPRequestZennovikLog.ErrorType.serverError else HTTPRequestZennovikLog.ErrorType.networkError
                )
                log.setMessage("Could not complete request. URL: \"$url\". Code: $code")
                log.setErrorReason(t.message)
                ZennovikLogManager.getInstance().addError(log)
            } catch (t2: Throwable) {
                t2.printStackTrace()
                log.setErrorType(
                    if (code > 0) HTTPRequestZennovikLog.ErrorType.serverError else HTTPRequestZennovikLog.ErrorType.networkError
                )
                log.setMessage("Could not complete request. URL: \"$url\". Code: $code")
                log.setErrorReason(t.message)
                ZennovikLogManager.getInstance().addError(log)
            }
        } finally {
            // Runs on every outcome. The session and app are checked for null here because this
            // runs later on the main thread.
            try {
                val session = this.session
                if (session != null && session.getApp() != null) session.getApp()
                    .hideProgressBar()
                if (finallyCb != null) finallyCb.call()
                // Only a request whose log still has no error type records methodEndTime and is
                // logged again as a success.
                if (log.getErrorType() == HTTPRequestZennovikLog.ErrorType.none) {
                    log.getResponseTimes().methodEndTime = System.currentTimeMillis()
                    ZennovikLogManager.getInstance().addLog(log)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Runs on the worker thread started by createRequest and blocks it until the response is read.
     * Every script callback is reached only through mainHandler.post.
     */
    private fun performRequest(
        method: String?,
        url: String?,
        body: Any?,
        options: HttpOptions?,
        bodyString: String?,
        isFormData: Boolean?,
        bodyParts: HashMap<String, MutableList<Any>>,
        successCb: JSFunction?,
        failCb: JSFunction?,
        finallyCb: JSFunction?
    ) {
        var res: String? = null

        val config = ZennovikJSScriptExtension.getInstanceConfig()


        var httpRequestListener: OnHttpRequestListener? = null
        if (config != null) httpRequestListener = config.getHttpRequestListener()

        // Listener hooks run in this order: onStart, shouldProceed, onCreateUrl, onCreateRequest,
        // then onResponse or onErrorResponse.
        if (httpRequestListener != null) {
            httpRequestListener.onStart(session, method, url, body, options)
            val shouldProceed = httpRequestListener.shouldProceed(
                session, method, url, body, options
            )
            // A refused request calls none of the script callbacks and never shows the progress
            // bar; the only effect is the JS exception posted to the main handler.
            if (!shouldProceed) {
                // reject request
                mainHandler.post { rejectUnsafeUrl(url) }
                return
            }
        }

        val requestBuildStartTime = System.currentTimeMillis()
        val zennovikLog = HTTPRequestZennovikLog(url)
        zennovikLog.setUrl(url)
        zennovikLog.setMethod(method)
        // String bodies are logged verbatim and plain objects as their stringified JSON. FormData
        // has no bodyString, so it is logged as the placeholder.
        if (body is String) zennovikLog.setBody(body)
        else zennovikLog.setBody(if (bodyString != null) bodyString else "[object object]")
        zennovikLog.getResponseTimes().startTime = requestBuildStartTime

        try {
            val requestBuilder =
                Request.Builder()

            // Headers are added before the body and URL are set, so onCreateRequest can still
            // adjust them later.
            if (options != null) for (key: String? in options.headers.keys) requestBuilder.addHeader(
                key!!, options.headers.get(key)!!
            )

            val finalRequest: Request
            // isFormData was computed in createRequest, and bodyParts was filled there by
            // putBodyPart before this thread started.
            if ((body is JSObject) && isFormData == true) {
                val multipartBuilder = MultipartBody.Builder()
                multipartBuilder.setType(MultipartBody.FORM)
                for ((key, parts) in bodyParts) for (part in parts) {
                    // A blob backed by a URI is streamed from the content resolver. Its type falls
                    // back from the blob type to the resolver type to "plain/text", and its name
                    // falls back from the blob name to File.getFileName.
                    if (part is Blob) {
                        val fileUri = part.getUri()

                        if (fileUri != null) {
                            //part has file uri
                            val cr = session!!.getContext().getContentResolver()
                            var fileType = part.getType()
                            if (fileType == null) fileType = cr.getType(part.getUri())
                            if (fileType == null) fileType = "plain/text"


                            var fileName = part.getFileName()
                            if (fileName == null) fileName = File.getFileName(cr, part.getUri())

                            multipartBuilder.addFormDataPart(
                                key, fileName,
                                URIRequestBody.create(
                                    fileType.toMediaTypeOrNull(),
                                    cr, part.getUri()
                                )
                            )
                        } else {
                            // An in-memory blob is sent from its byte array, with "blob" as the
                            // file name when it has none.
                            var fileType = part.getType()
                            if (fileType == null) fileType = "plain/text"
                            var fileName = part.getFileName()
                            if (fileName == null) fileName = "blob"


                            multipartBuilder.addFormDataPart(
                                key, fileName,
                                RequestBody.create(
                                    fileType.toMediaTypeOrNull(),
                                    part.getDataAsByteArray()
                                )
                            )
                        }
                    } else if (part is ByteArray) {
                        multipartBuilder.addFormDataPart(
                            key, null,
                            RequestBody.create(null, part)
                        )
                    } else if (part is String) {
                        // String entries become plain form fields without a file name.
                        multipartBuilder.addFormDataPart(
                            key,
                            part
                        )
                    }
                }

                val multipartData: MultipartBody = multipartBuilder.build()

                // Methods match case-insensitively. GET and DELETE are built without the multipart
                // body. A method outside these five leaves OkHttp's default GET, and a null method
                // throws into the outer catch.
                when {
                    method!!.equals("get", ignoreCase = true) -> requestBuilder.get()
                    method.equals("post", ignoreCase = true) -> requestBuilder.post(multipartData)
                    method.equals("put", ignoreCase = true) -> requestBuilder.put(multipartData)
                    method.equals("delete", ignoreCase = true) -> requestBuilder.delete()
                    method.equals("patch", ignoreCase = true) -> requestBuilder.patch(multipartData)
                }

            } else if ((body is JSObject) && bodyString != null) {
                when {
                    method!!.equals("get", ignoreCase = true) -> requestBuilder.get()
                    method.equals("post", ignoreCase = true) -> requestBuilder.post(
                        RequestBody.create(
                            null,
                            bodyString
                        )
                    )

                    method.equals("put", ignoreCase = true) -> requestBuilder.put(
                        RequestBody.create(
                            null,
                            bodyString
                        )
                    )

                    method.equals("delete", ignoreCase = true) -> requestBuilder.delete()
                    method.equals("patch", ignoreCase = true) -> requestBuilder.patch(
                        RequestBody.create(
                            null,
                            bodyString
                        )
                    )
                }
            } else if (body is String || body == null) {
                when {
                    method!!.equals("get", ignoreCase = true) -> requestBuilder.get()
                    method.equals("post", ignoreCase = true) -> requestBuilder.post(
                        RequestBody.create(
                            null,
                            body as String
                        )
                    )

                    method.equals("put", ignoreCase = true) -> requestBuilder.put(
                        RequestBody.create(
                            null,
                            body as String
                        )
                    )

                    method.equals("delete", ignoreCase = true) -> requestBuilder.delete()
                    method.equals("patch", ignoreCase = true) -> requestBuilder.patch(
                        RequestBody.create(
                            null,
                            body as String
                        )
                    )
                }
            } else {
                // Reached only for a body type the earlier branches do not take; it returns
                // without any callback or progress bar.
                ZennovikLogManager.getInstance().addError("Body must be of type String or FormData")
                return
            }

            if (options != null && options.headers.get("Content-Type") != null && (options.headers.get(
                    "Content-Type"
                )!!.equals("", ignoreCase = true))
            ) {
            }


            // The listener may rewrite the URL, and a null result keeps the original.
            // onCreateRequest and the log still receive the original url.
            var urlToCall = url; // finalize custom url creation
            if (httpRequestListener != null) {
                val surl = httpRequestListener.onCreateUrl(
                    session, method, url, body, requestBuilder
                )
                if (surl != null) urlToCall = surl
            }

            requestBuilder.url(urlToCall!!)

            if (httpRequestListener != null) {
                httpRequestListener.onCreateRequest(
                    session, method, url, body, requestBuilder, options
                )
            }

            // Timing trace: start 1000, build 1012, client 1015 gives requestBuildDuration 12 and
            // clientBuildDuration 3, all in milliseconds.
            finalRequest = requestBuilder.build()
            zennovikLog.getResponseTimes().requestBuildTime = System.currentTimeMillis()
            zennovikLog.getResponseTimes().requestBuildDuration =
                zennovikLog.getResponseTimes().requestBuildTime - requestBuildStartTime

            // Only a positive timeout builds a per-request client. With connectTimeout 0 and the
            // others -1, the shared base client is used unchanged.
            val requestClient =
                if (options != null && (options.connectTimeout > 0 || (options.readTimeout > 0 || options.writeTimeout > 0))) updateClientOptions(
                    options
                )
                else okHttpClient

            zennovikLog.getResponseTimes().clientBuildTime = System.currentTimeMillis()
            zennovikLog.getResponseTimes().clientBuildDuration =
                zennovikLog.getResponseTimes().clientBuildTime - zennovikLog.getResponseTimes().requestBuildTime


            zennovikLog.setMessage("$method request to $url")

            // The log is added here before execution; handleResponse adds it again on success or
            // as an error.
            ZennovikLogManager.getInstance().addLog(zennovikLog)

            // Shown here and hidden in handleResponse's finally block or in the network-error post
            // below.
            session!!.getApp().showProgressBar()

            try {
                // A synchronous execute blocks only this worker thread; callbacks are posted back
                // to the main handler.
                val response = requestClient.newCall(finalRequest).execute()
                try {
                    zennovikLog.getResponseTimes().responseTime = System.currentTimeMillis()
                    zennovikLog.getResponseTimes().responseDuration =
                        System.currentTimeMillis() - zennovikLog.getResponseTimes().clientBuildTime

                    val code = response.code
                    val responseBody = response.body

                    // The body is consumed here, before the close below. handleResponse runs later
                    // and reads only the code, headers and string form of the closed response.
                    res = if (responseBody != null) getResult(
                        response,
                        options
                    ) else null
                    zennovikLog.setResponse(res)
                    zennovikLog.setCode(code)

                    if (httpRequestListener != null) {
                        httpRequestListener.onResponse(
                            session,
                            method,
                            url,
                            body,
                            0,
                            response,
                            res,
                            code
                        )
                    }


                    // These vals are captured by the posted lambda; res is a var and is copied so
                    // the lambda sees a fixed value.
                    val finalCode = code
                    val finalRes = res
                    val finalZennovikLog: HTTPRequestZennovikLog = zennovikLog

                    mainHandler.post {
                        handleResponse(
                            finalCode,
                            response,
                            finalRes,
                            finalZennovikLog,
                            url,
                            method,
                            finalRequest,
                            successCb,
                            failCb,
                            finallyCb
                        )
                    }
                } finally {
                    // Always closes the response, including when getResult or the listener throws.
                    response.close()
                }
            } catch (e: Throwable) {
                // Covers execution failures and failures while reading the response. failCb runs
                // without an argument, and the try/finally makes sure the progress bar is hidden
                // and finallyCb runs even if failCb throws.
                e.printStackTrace()

                mainHandler.post {
                    try {
                        failCb?.call()
                    } finally {
                        session?.getApp()?.hideProgressBar()
                        finallyCb?.call()
                    }
                }
                ZennovikLogManager.getInstance().addError("Could not complete request: " + e.message)
                zennovikLog.setErrorType(HTTPRequestZennovikLog.ErrorType.networkError)
                zennovikLog.setMessage("No response.")
                zennovikLog.setErrorReason(e.message)
                ZennovikLogManager.getInstance().addError(zennovikLog)

                if (httpRequestListener != null) httpRequestListener.onErrorResponse(
                    session,
                    method,
                    url,
                    0,
                    body,
                    e
                )
            }
        } catch (e: Throwable) {
            // Covers failures before execution, such as a URL OkHttp cannot parse, which makes
            // requestBuilder.url throw. Here failCb and finallyCb run, but the progress bar is not
            // touched.
            mainHandler.post {
                try {
                    failCb?.call()
                } finally {
                    finallyCb?.call()
                }
            }
            zennovikLog.setErrorType(HTTPRequestZennovikLog.ErrorType.networkError)
            zennovikLog.setMessage("Could not complete request.")
            zennovikLog.setErrorReason(e.message)
            ZennovikLogManager.getInstance().addError(zennovikLog)
            if (httpRequestListener != null) {
                // A listener exception on this path is swallowed so it cannot escape the worker
                // thread.
                try {
                    httpRequestListener.onErrorResponse(session, method, url, 0, body, e)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun getResult(pairResponse: Response, options: HttpOptions?): String {
        val contentType = pairResponse.header("Content-Type")
        val responseBody = pairResponse.body

        if (contentType != null) {
            if (pairResponse.header("Content-Type")!!.contains("application/json")) return responseBody!!.string()
            else if (HTTPUtils.isContentDownloadable(pairResponse.header("Content-Type")) || options!!.downloadAsFile) {
                return DownloadUtils.downloadFile(pairResponse, session!!)
            }
        }
        return responseBody!!.string()
    }

    /**
     * Entry point for the script's get(url, options?). It returns the subscribe object from get;
     * for bad arguments it raises a JS exception and returns null. An explicit null options value
     * uses defaultOptions.
     */
    fun invokeObjectGet(ctx: QuickJSContext, arguments: Array<out Any?>): Any? {
        if (arguments.size < 1) {
            ctx.throwJSException("HTTPClient.get() requires at least 1 argument.")
            return null
        }
        val p0 = arguments[0]
        if (p0 !is String) {
            ctx.throwJSException("HTTPClient.get() requires a string as first argument.")
            return null
        }
        if (arguments.size == 1) return get(p0, null)
        val p1 = arguments[1]

        if (p1 is JSObject || p1 == null) return get(p0, p1 as JSObject?)

        ctx.throwJSException("HTTPClient.get() requires an object as second argument.")
        return null
    }

    /**
     * post(url, body?, options?). The body is passed through unchecked here and its type is sorted
     * out in invokePost and createRequest; only the options argument is type-checked.
     */
    fun invokeObjectPost(ctx: QuickJSContext, arguments: Array<out Any?>): Any? {
        if (arguments.size < 1) {
            ctx.throwJSException("HTTPClient.post() requires at least 1 argument.")
            return null
        }
        val p0 = arguments[0]
        if (p0 !is String) {
            ctx.throwJSException("HTTPClient.post() requires a string as first argument.")
            return null
        }
        if (arguments.size == 1) return post(p0, null, null)
        if (arguments.size == 2) return post(p0, arguments[1], null)
        val p2 = arguments[2]

        if (p2 is JSObject || p2 == null) return post(p0, arguments[1], p2 as JSObject?)

        ctx.throwJSException("HTTPClient.post() requires an object as third argument.")
        return null
    }

    /**
     * Same checks as post, but each rejection is also written to the log manager before the JS
     * exception.
     */
    fun invokeObjectPut(ctx: QuickJSContext, arguments: Array<out Any?>): Any? {
        if (arguments.size < 1) {
            ZennovikLogManager.getInstance().addError("HTTPClient.put() requires at least 1 argument.")
            ctx.throwJSException("HTTPClient.put() requires at least 1 argument.")
            return null
        }
        val p0 = arguments[0]
        if (p0 !is String) {
            ZennovikLogManager.getInstance().addError("HTTPClient.put() requires a string as first argument.")
            ctx.throwJSException("HTTPClient.put() requires a string as first argument.")
            return null
        }
        if (arguments.size == 1) return put(p0, null, null)
        if (arguments.size == 2) return put(p0, arguments[1], null)
        val p2 = arguments[2]

        if (p2 is JSObject || p2 == null) return put(p0, arguments[1], p2 as JSObject?)

        ZennovikLogManager.getInstance().addError("HTTPClient.put() requires an object as third argument.")
        ctx.throwJSException("HTTPClient.put() requires an object as third argument.")
        return null
    }

    /**
     * delete(url, options?), with the same logging of rejections as put.
     */
    fun invokeObjectDelete(ctx: QuickJSContext, arguments: Array<out Any?>): Any? {
        if (arguments.size < 1) {
            ZennovikLogManager.getInstance().addError("HTTPClient.delete() requires at least 1 argument.")
            ctx.throwJSException("HTTPClient.delete() requires at least 1 argument.")
            return null
        }
        val p0 = arguments[0]
        if (p0 !is String) {
            ZennovikLogManager.getInstance().addError("HTTPClient.delete() requires a string as first argument.")
            ctx.throwJSException("HTTPClient.delete() requires a string as first argument.")
            return null
        }
        if (arguments.size == 1) return delete(p0, null)
        val p1 = arguments[1]

        if (p1 is JSObject || p1 == null) return delete(p0, p1 as JSObject?)

        ZennovikLogManager.getInstance().addError("HTTPClient.delete() requires an object as second argument.")
        ctx.throwJSException("HTTPClient.delete() requires an object as second argument.")
        return null
    }

    /**
     * patch(url, body?, options?), mirroring put.
     */
    fun invokeObjectPatch(ctx: QuickJSContext, arguments: Array<out Any?>): Any? {
        if (arguments.size < 1) {
            ZennovikLogManager.getInstance().addError("HTTPClient.patch() requires at least 1 argument.")
            ctx.throwJSException("HTTPClient.patch() requires at least 1 argument.")
            return null
        }
        val p0 = arguments[0]
        if (p0 !is String) {
            ZennovikLogManager.getInstance().addError("HTTPClient.patch() requires a string as first argument.")
            ctx.throwJSException("HTTPClient.patch() requires a string as first argument.")
            return null
        }
        if (arguments.size == 1) return patch(p0, null, null)
        if (arguments.size == 2) return patch(p0, arguments[1], null)
        val p2 = arguments[2]

        if (p2 is JSObject || p2 == null) return patch(p0, arguments[1], p2 as JSObject?)

        ZennovikLogManager.getInstance().addError("HTTPClient.patch() requires an object as third argument.")
        ctx.throwJSException("HTTPClient.patch() requires an object as third argument.")
        return null
    }

    /**
     * Requires an object and hands it to setDefaultOptions, which changes the defaults for every
     * instance.
     */
    fun invokeObjectSetDefaultOptions(ctx: QuickJSContext, arguments: Array<out Any?>): Any? {
        if (arguments.size < 1) {
            ctx.throwJSException("HTTPClient.setDefaultOptions() requires at least 1 argument.")
            return null
        }
        val p0 = arguments[0]
        if (p0 !is JSObject) {
            ctx.throwJSException("HTTPClient.setDefaultOptions() requires an object as first argument.")
            return null
        }
        setDefaultOptions(p0)
        return null
    }

    /**
     * newBuilder shares the base client's connection pool and dispatcher and copies its settings.
     * Only non-negative timeouts are overridden. Trace: readTimeout 5000 gives a 5 s read timeout,
     * with the other timeouts inherited from the base client.
     */
    private fun updateClientOptions(options: HttpOptions): OkHttpClient {
        val client: OkHttpClient

        val clientBuilder = okHttpClient.newBuilder()

        if (options.connectTimeout >= 0) clientBuilder.connectTimeout(
            options.connectTimeout,
            TimeUnit.MILLISECONDS
        )
        if (options.readTimeout >= 0) clientBuilder.readTimeout(
            options.readTimeout,
            TimeUnit.MILLISECONDS
        )
        if (options.writeTimeout >= 0) clientBuilder.writeTimeout(
            options.writeTimeout,
            TimeUnit.MILLISECONDS
        )

        client = clientBuilder.build()
        return client
    }

    /**
     * Runs on the thread that called subscribe. It prepares everything that needs JS objects,
     * namely callbacks, bodyString and form parts, before the worker thread starts. Example: body
     * {a:1} gives bodyString "{\"a\":1}" and isFormData false.
     */
    fun createRequest(
        method: String?,
        url: String?,
        body: Any?,
        options: HttpOptions?,
        successCb: JSFunction?,
        failCb: JSFunction?,
        finallyCb: JSFunction?
    ) {
        // Each callback is held so it stays usable when invoked later from the main handler, after
        // this call has returned.
        successCb?.hold()
        failCb?.hold()
        finallyCb?.hold()

        var bodyString: String? = null
        val isFormData = (body is JSObject) && JSUtil.isFormData(
            context,
            (body)
        )


        if (!isFormData) {
            if (body is JSObject) {
                bodyString = (body).stringify()
            } else if (body is String) {
                bodyString = body
            }
        }

        // Numbers, booleans and other values are rejected here without calling any callback.
        // invokePost, invokePut and invokePatch already turn them into strings.
        if (body != null && body !is String && body !is JSObject) {
            ZennovikLogManager.getInstance().addError("Body must be of type String or FormData")
            return
        }


        val bodyParts: HashMap<String, MutableList<Any>> = HashMap<String, MutableList<Any>>()
        // forEach calls putBodyPart synchronously, so bodyParts is complete before the worker
        // thread reads it.
        if ((body is JSObject) && isFormData) {
            val args = arrayOf<Any>(JSCallFunction { p1 -> putBodyPart(bodyParts, p1) })
            (body).getJSFunction("forEach").call(*args)
        }


        // Each request gets its own new thread; no pool limits how many run at once.
        val t: Thread = Thread {
            performRequest(
                method,
                url,
                body,
                options,
                bodyString,
                isFormData,
                bodyParts,
                successCb,
                failCb,
                finallyCb
            )
        }

        t.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, e -> logThreadError(thread, e) }
        t.start()
    }

    private fun markThreadAsDead(thread: Thread) {
    }

    /**
     * Writes one JSON record in requests log mode. handleResponse calls it only after a JSON parse
     * failure.
     */
    private fun logRequest(type: String?, url: String?, request: String?, response: String?) {
        try {
            val log = JSONObject()
            log.put("requestType", type)
            log.put("url", url)
            log.put("request", request)
            log.put("response", response)

            ZennovikLogManager.getInstance().addLog(ZennovikLog(log.toString(), LogMode.requests))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun destroy() {
    }

    /**
     * Exposes six functions on a new JS object. Each closure captures the given context, which is
     * used to raise argument errors.
     */
    fun getObject(context: QuickJSContext): JSObject {
        val httpClient = context.createNewJSObject()

        httpClient.setProperty(
            "get",
            JSCallFunction { args -> invokeObjectGet(context, args) }
        )

        httpClient.setProperty(
            "post",
            JSCallFunction { args -> invokeObjectPost(context, args) }
        )
        httpClient.setProperty(
            "put",
            JSCallFunction { args -> invokeObjectPut(context, args) }
        )
        httpClient.setProperty(
            "delete",
            JSCallFunction { args -> invokeObjectDelete(context, args) }
        )

        httpClient.setProperty(
            "patch",
            JSCallFunction { args -> invokeObjectPatch(context, args) }
        )

        httpClient.setProperty(
            "setDefaultOptions",
            JSCallFunction { args -> invokeObjectSetDefaultOptions(context, args) }
        )

        return httpClient
    }

    /**
     * Reads only keys with the expected JS type. The script key "connectionTimeout" maps to
     * connectTimeout. Any timeout that does not arrive as an Int becomes -1. Example: {headers:
     * {A: "x", B: 1}, readTimeout: 3000} gives headers {A: x}, readTimeout 3000, and the other
     * timeouts -1.
     */
    private fun parseOptions(optionsMap: JSObject): HttpOptions {
        var optionValue: Any?

        val options = HttpOptions()

        optionValue = optionsMap.getProperty("observe")
        if (optionValue is String) options.observe = optionValue

        optionValue = optionsMap.getProperty("headers")
        if (optionValue is JSObject) {
            val headers: JSArray = optionValue.getNames()

            for (i in 0 until headers.length()) {
                val key = headers[i]
                if (key is String) {
                    val value = optionValue.getProperty(key)
                    if (value is String) {
                        options.headers.put(key, value)
                    }
                }
            }
        }

        options.connectTimeout =
            if (optionsMap.getProperty("connectionTimeout") is Int) (optionsMap.getProperty("connectionTimeout") as Int).toLong() else -1
        options.readTimeout =
            if (optionsMap.getProperty("readTimeout") is Int) (optionsMap.getProperty("readTimeout") as Int).toLong() else -1
        options.writeTimeout =
            if (optionsMap.getProperty("writeTimeout") is Int) (optionsMap.getProperty("writeTimeout") as Int).toLong() else -1

        if (optionsMap.getProperty("downloadAsFile") is Boolean) options.downloadAsFile =
            optionsMap.getProperty("downloadAsFile") as Boolean

        return options
    }

    /**
     * JSON variant, which reads only observe, headers and the three timeouts; it does not read
     * downloadAsFile. Timeouts are accepted as Int or numeric String, so "3000" gives 3000.
     * Missing keys stay -1, and a JSONException returns fresh defaults.
     */
    fun parseOptions(json: JSONObject): HttpOptions {
        try {
            val options = HttpOptions()
            if (json.has("observe") && json.get("observe") is String) {
                options.observe = json.getString("observe")
            }
            if (json.has("headers") && json.get("headers") is JSONObject) {
                val keys = json.getJSONObject("headers").keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (json.getJSONObject("headers").get(key) is String) {
                        options.headers.put(key, json.getJSONObject("headers").getString(key))
                    }
                }
            }
            if (json.has("connectionTimeout")) {
                if (json.get("connectionTimeout") is Int) {
                    options.connectTimeout = (json.get("connectionTimeout") as Int).toLong()
                }
                if (json.get("connectionTimeout") is String) {
                    options.connectTimeout = Integer.parseInt(json.get("connectionTimeout") as String).toLong()
                }
            }
            if (json.has("writeTimeout")) {
                if (json.get("writeTimeout") is Int) {
                    options.writeTimeout = (json.get("writeTimeout") as Int).toLong()
                }
                if (json.get("writeTimeout") is String) {
                    options.writeTimeout = Integer.parseInt(json.get("writeTimeout") as String).toLong()
                }
            }
            if (json.has("readTimeout")) {
                if (json.get("readTimeout") is Int) {
                    options.readTimeout = (json.get("readTimeout") as Int).toLong()
                }
                if (json.get("readTimeout") is String) {
                    options.readTimeout = Integer.parseInt(json.get("readTimeout") as String).toLong()
                }
            }
            return options
        } catch (e: JSONException) {
            return HttpOptions()
        }
    }

    @JavascriptInterface
    fun get(url: String, options: JSObject?): JSObject {
        val optionsObj = if (options == null) defaultOptions else parseOptions(options)

        val result = context.createNewJSObject()
        result.setProperty(
            "subscribe",
            JSCallFunction { args -> invokeGet(url, optionsObj, args) }
        )
        return result
    }

    @JavascriptInterface
    fun post(url: String, body: Any?, options: JSObject?): JSObject {
        val optionsObj = if (options == null) defaultOptions else parseOptions(options)

        // Holding the body keeps it usable when subscribe runs later and passes it to
        // createRequest.
        if (body is JSObject) (body).hold()

        val result = context.createNewJSObject()
        result.setProperty(
            "subscribe",
            JSCallFunction { args -> invokePost(body, url, optionsObj, args) }
        )

        return result
    }

    @JavascriptInterface
    fun put(url: String, body: Any?, options: JSObject?): JSObject {
        val optionsObj = if (options == null) defaultOptions else parseOptions(options)

        if (body is JSObject) (body).hold()

        val result = context.createNewJSObject()
        result.setProperty(
            "subscribe",
            JSCallFunction { args -> invokePut(body, url, optionsObj, args) }
        )

        return result
    }

    @JavascriptInterface
    fun patch(url: String, body: Any?, options: JSObject?): JSObject {
        val optionsObj = if (options == null) defaultOptions else parseOptions(options)

        if (body is JSObject) (body).hold()

        val result = context.createNewJSObject()
        result.setProperty(
            "subscribe",
            JSCallFunction { args -> invokePatch(body, url, optionsObj, args) }
        )

        return result
    }

    @JavascriptInterface
    fun delete(url: String, options: JSObject?): JSObject {
        val optionsObj = if (options == null) defaultOptions else parseOptions(options)

        val result = context.createNewJSObject()
        result.setProperty(
            "subscribe",
            JSCallFunction { args -> invokeDelete(url, optionsObj, args) }
        )
        return result
    }

    @JavascriptInterface
    fun setDefaultOptions(options: JSObject?) {
        defaultOptions = if (options == null) HttpOptions() else parseOptions(options)
    }

    /**
     * Unlike the other subscribe handlers, this one rejects non-function callbacks with a JS
     * exception before any request starts.
     */
    fun invokeGet(url: String, options: HttpOptions?, arguments: Array<out Any?>): Any? {
        if (arguments[0] !is JSFunction) {
            context.throwJSException("subscribe function's first argument must be a function")
            return null
        }
        if (arguments.size > 1 && arguments[1] !is JSFunction) {
            context.throwJSException("subscribe function's second argument must be a function")
            return null
        }
        if (arguments.size > 2 && arguments[2] !is JSFunction) {
            context.throwJSException("subscribe function's third argument must be a function")
            return null
        }

        val successCb = arguments[0]
        val failCb: Any? = if (arguments.size > 1) arguments[1] else null
        val finallyCb: Any? = if (arguments.size > 2) arguments[2] else null

        createRequest(
            "get",
            url,
            null,
            options,
            successCb as JSFunction?,
            failCb as JSFunction?,
            finallyCb as JSFunction?
        )
        return null
    }

    // valid body types are String, FormData and any other object, which is sent as its string value
    fun invokePost(
        body: Any?,
        url: String,
        options: HttpOptions?,
        arguments: Array<out Any?>
    ): Any? {
        // Callbacks are cast without checks. A non-function value throws ClassCastException back
        // into the script's subscribe call.
        val successCb = arguments[0]
        val failCb: Any? = if (arguments.size > 1) arguments[1] else null
        val finallyCb: Any? = if (arguments.size > 2) arguments[2] else null

        when (body) {
            is JSObject -> createRequest(
                "post", url, (body),
                options, successCb as JSFunction?,
                failCb as JSFunction?, finallyCb as JSFunction?
            )
            is String -> createRequest(
                "post", url, body, options,
                successCb as JSFunction?,
                failCb as JSFunction?, finallyCb as JSFunction?
            )
            // null becomes "", so the String branch sends an empty body. Any other non-object
            // value is sent as its toString, so 42 is sent as "42".
            null -> createRequest(
                "post", url, "", options,
                successCb as JSFunction?,
                failCb as JSFunction?, finallyCb as JSFunction?
            )
            else -> createRequest(
                "post",
                url,
                body.toString(), options, successCb as JSFunction?,
                failCb as JSFunction?, finallyCb as JSFunction?
            )
        }
        return null
    }

    fun invokePut(
        body: Any?,
        url: String,
        options: HttpOptions?,
        arguments: Array<out Any?>
    ): Any? {
        val successCb = arguments[0]
        val failCb: Any? = if (arguments.size > 1) arguments[1] else null
        val finallyCb: Any? = if (arguments.size > 2) arguments[2] else null

        // Unlike invokePost, exceptions from createRequest, including callback cast failures, are
        // logged and swallowed, and subscribe returns null.
        try {
            when (body) {
                is JSObject -> {
                    createRequest(
                        "put", url, body, options,
                        successCb as JSFunction?, failCb as JSFunction?, finallyCb as JSFunction?
                    )
                }
                is String -> createRequest(
                    "put", url, body, options, successCb as JSFunction?,
                    failCb as JSFunction?, finallyCb as JSFunction?
                )
                null -> createRequest(
                    "put", url, "", options, successCb as JSFunction?,
                    failCb as JSFunction?, finallyCb as JSFunction?
                )
                else -> createRequest(
                    "put", url, body.toString(), options,
                    successCb as JSFunction?, failCb as JSFunction?, finallyCb as JSFunction?
                )
            }
        } catch (e: Throwable) {
            ZennovikLogManager.getInstance().addError("Could not complete request: " + e.message)
            e.printStackTrace()
        }
        return null
    }

    fun invokePatch(
        body: Any?,
        url: String,
        options: HttpOptions?,
        arguments: Array<out Any?>
    ): Any? {
        val successCb = arguments[0]
        val failCb: Any? = if (arguments.size > 1) arguments[1] else null
        val finallyCb: Any? = if (arguments.size > 2) arguments[2] else null
        // Same handling as invokePut, using the PATCH method.
        try {
            when (body) {
                is JSObject -> {
                    createRequest(
                        "patch", url, body, options,
                        successCb as JSFunction?, failCb as JSFunction?, finallyCb as JSFunction?
                    )
                }
                is String -> createRequest(
                    "patch", url, body, options, successCb as JSFunction?,
                    failCb as JSFunction?, finallyCb as JSFunction?
                )
                null -> createRequest(
                    "patch", url, "", options, successCb as JSFunction?,
                    failCb as JSFunction?, finallyCb as JSFunction?
                )
                else -> createRequest(
                    "patch", url, body.toString(), options,
                    successCb as JSFunction?, failCb as JSFunction?, finallyCb as JSFunction?
                )
            }
        } catch (e: Throwable) {
            ZennovikLogManager.getInstance().addError("Could not complete request: " + e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * No body and no callback type checks. A cast failure propagates to the script.
     */
    fun invokeDelete(
        url: String,
        options: HttpOptions?,
        arguments: Array<out Any?>
    ): Any? {
        val successCb = arguments[0]
        val failCb: Any? = if (arguments.size > 1) arguments[1] else null
        val finallyCb: Any? = if (arguments.size > 2) arguments[2] else null

        createRequest(
            "delete",
            url,
            null,
            options,
            successCb as JSFunction?,
            failCb as JSFunction?,
            finallyCb as JSFunction?
        )
        return null
    }

    init {
        // Runs after the property initializers, so the base client exists before any request
        // method can be called.
        okHttpClient = getUnsafeOkHttpClient(null)
    }

    // options: {headers: key/value of headers, observe: String}
    class HttpOptions {
        /**
         * Defaults to "body" and is set from the "observe" key by either parseOptions.
         */
        var observe: String = "body"
        /**
         * Only string values are copied in, and each entry becomes a header added through
         * addHeader in performRequest.
         */
        var headers: MutableMap<String, String> = HashMap()
        /**
         * Milliseconds, where -1 means unset. Zero or more is applied by updateClientOptions, but
         * only a positive value makes performRequest build a per-request client.
         */
        var connectTimeout: Long = -1
        var writeTimeout: Long = -1
        var readTimeout: Long = -1

        /**
         * The JvmName makes the getter visible to Java as isDownloadAsFile(). When true, getResult
         * saves any non-JSON response that has a Content-Type.
         */
        @get:JvmName("isDownloadAsFile")
        var downloadAsFile: Boolean = false
    }
}
