/*
 * Runs one action on a ZennovikSession, picking the behaviour in run() from the integer actionType
 * and reading its parameters from the argument string. Some actions act on the session directly,
 * such as storing preferences, dismissing a snack or running renderer updates. Others post tasks
 * to the main looper, launch activities, or send eKYC requests whose futures report back to
 * callbacks that receive this runnable. canDone() marks the types finished that way, while run()
 * calls done() itself for script runs and sign-manager setup.
 */
package ir.zennovik.appsansdk.actions

import app.task2.DelayedTask

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.github.drjacky.imagepicker.ImagePickerActivity
import com.github.drjacky.imagepicker.constant.ImageProvider
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors

import app.remote.ApiClient
import app.remote.AppConfig

import ir.zennovik.appsansdk.ZennovikPreferencesProvider
import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager
import ir.zennovik.appsansdk_script.ZennovikJSScriptElement
import ir.zennovik.crm.intr.EKYCDataInquiryRequest
import ir.zennovik.crm.intr.EKYCTokenRequest
import ir.zennovik.crm.intr.InquiryType
import ir.briralin.app.signing.ZennovikSigningExtension
import ir.briralin.app.signing.SignManager

import app.callbacks.TaggedHandler

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.signing.actions.TokenCallback

import java.util.HashMap

/**
 * Each instance handles one action: argument holds that action's parameters in a type-specific
 * text format, and any actionType outside 0..15 falls through to run()'s eKYC token-generation
 * branch.
 */
class ActionRunnable(val argument: String, val session: ZennovikSession, val actionType: Int) :
    ExtendedRunnable() {

    /**
     * Same fields as the primary constructor with the first two parameters swapped, so callers may
     * pass the session first.
     */
    constructor(session: ZennovikSession, argument: String, actionType: Int) : this(argument, session, actionType)

    override fun run() {
        when (actionType) {
            A_EXECUTE -> {
                session.app.zennovikActivity.showProgress()
                val elementMap = HashMap<String, Any?>()
                elementMap["inputs"] = session.inputsMap
                elementMap["update"] = argument
            }

            A_PLAY -> {
                var url = argument
                url = url.substring(url.indexOf("/") + 1)
                val vidIntent = Intent(Intent.ACTION_VIEW)
                vidIntent.setDataAndType(Uri.parse(url), "video/*")
                session.context.startActivity(vidIntent)
            }

            A_SNACK -> {
                // Takes the second colon-separated field, e.g. "snack:s1" gives "s1"; an argument
                // with no colon makes the index-1 lookup throw.
                val snackId = argument.split(":")[1]
                // Dismisses only when the lookup yields a Snack; any other element, or none, is
                // ignored.
                if (session.findElementById(snackId) is ir.zennovik.appsansdk.elements.Snack) {
                    (session.findElementById(snackId) as ir.zennovik.appsansdk.elements.Snack).dismiss()
                }
            }

            A_INPUT -> {
                // Posted to the main looper so the task runs on the UI thread after run() returns,
                // whichever thread called run().
                Handler(Looper.getMainLooper()).post(DelayedTask(this, session, argument, 13))
            }

            A_TRACK -> session.renderer.runAction(argument)

            A_SCRIPT_TRIGGER -> {
                // Same main-thread posting as A_INPUT, differing only in the code passed to
                // DelayedTask.
                Handler(Looper.getMainLooper()).post(DelayedTask(this, session, argument, 14))
            }

            A_SERVER -> {
                val argumentMap = HashMap<String, Any?>()
                argumentMap["inputs"] = session.inputsMap
                argumentMap["command"] = argument
            }

            A_STORE -> {
                // Splits at the first colon only, so "name:Ann:Lee" stores "Ann:Lee" under "name";
                // without a colon indexOf is -1 and substring(0, -1) throws.
                val varName = argument.substring(0, argument.indexOf(":"))
                val value = argument.substring(varName.length + 1)
                val preferences =
                    ZennovikPreferencesProvider.get(session.context, session.app.appName).edit()
                // apply() commits to memory at once and writes to disk in the background.
                preferences.putString(varName, value).apply()
            }

            A_BROWSER -> {
                // Browser and download actions post the same runnable type to the main thread,
                // differing only in its last argument.
                Handler(Looper.getMainLooper()).post(
                    PermissionOrSnackbarRunnable(
                        argument,
                        session,
                        0
                    )
                )
            }

            A_UPDATE -> {
                // Any Throwable from the renderer update is caught and printed, so a failed update
                // does not escape run().
                try {
                    session.renderer.runUpdate(argument)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            A_DOWNLOAD -> {
                Handler(Looper.getMainLooper()).post(
                    PermissionOrSnackbarRunnable(
                        argument,
                        session,
                        1
                    )
                )
            }

            A_OPEN_URL -> {
                try {
                    // ACTION_VIEW lets the system pick a handler for the parsed argument; when
                    // none exists startActivity throws and the catch shows a short toast through
                    // the app context.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(argument))
                    session.context.startActivity(intent)
                } catch (ignore: Exception) {
                    Toast.makeText(
                        session.app.context,
                        "لینک مورد نظر یافت نشد.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            A_SCRIPT_RUN -> {
                // Removes every "script/" occurrence, then splits at the first colon:
                // "script/s1:onTap" gives scriptId "s1" and functionName "onTap", while
                // "script/s1" leaves functionName null.
                val scriptParts = argument.replace("script/", "")
                var scriptId: String? = null
                var functionName: String? = null
                if (scriptParts.contains(":")) {
                    functionName = scriptParts.substring(scriptParts.indexOf(":") + 1)
                    scriptId = scriptParts.substring(0, scriptParts.indexOf(":"))
                } else scriptId = scriptParts

                val scriptElement = session.findElementById(scriptId)
                // A missing element is logged as a warning, while an element of another type is
                // skipped silently.
                if (scriptElement is ZennovikJSScriptElement) {
                    val parent = parentRunnable
                    // The script receives the parent runnable's data when a parent exists,
                    // otherwise this runnable's own data.
                    val value = if (parent != null) parent.data else data
                    scriptElement.trigger(functionName, value)
                } else if (scriptElement == null) ZennovikLogManager.getInstance()
                    .addWarning("No script found by id: $scriptId")

                // Reached on every path of this branch, whether or not a script ran.
                done()
            }

            A_INPUT_CAMERA -> {
                // Starts from an empty Intent, so an argument other than camera, gallery or
                // gallery_multiple launches an intent with no action or component.
                var intent = Intent()
                if ("camera".equals(argument, ignoreCase = true)) {
                    // Image picker limited to the camera
                    val activity = session.app.zennovikActivity as Activity
                    // Explicit intent to the image picker, with extras selecting the camera
                    // provider and turning off cropping and multiple selection.
                    intent = Intent(activity, ImagePickerActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("extra.image_provider", ImageProvider.CAMERA)
                    bundle.putStringArray("extra.mime_types", arrayOf<String>())
                    bundle.putBoolean("extra.crop_oval", false)
                    bundle.putBoolean("extra.crop_free_style", false)
                    bundle.putBoolean("extra.crop", false)
                    bundle.putBoolean("extra.multiple", false)
                    bundle.putFloat("extra.crop_x", 0.0f)
                    bundle.putFloat("extra.crop_y", 0.0f)
                    bundle.putSerializable("extra.output_format", null)
                    bundle.putInt("extra.max_width", 0)
                    bundle.putInt("extra.max_height", 0)
                    bundle.putBoolean("extra.keep_ratio", false)
                    intent.putExtras(bundle)
                } else if ("gallery".equals(argument, ignoreCase = true)) {
                    // Lets the user pick image files; EXTRA_ALLOW_MULTIPLE is the only difference
                    // from the gallery_multiple case.
                    intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    intent.setType("image/*")
                } else if ("gallery_multiple".equals(argument, ignoreCase = true)) {
                    intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.setType("image/*")
                }
                // Below API 29 the read-storage permission is checked, and 0 is
                // PackageManager.PERMISSION_GRANTED; if it is not granted, it is requested with
                // code 0 and no picker starts in this call.
                if (Build.VERSION.SDK_INT < 29
                    && ContextCompat.checkSelfPermission(
                        session.app.context,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) != 0
                ) {
                    ActivityCompat.requestPermissions(
                        session.app.zennovikActivity as Activity,
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                        0
                    )
                } else {
                    // The result arrives under request code 10
                    session.app.zennovikActivity.addWaitingForResult(10, ActivityResultHandler(this, 2))
                    (session.app.zennovikActivity as Activity).startActivityForResult(intent, 10)
                }
            }

            A_EKYC_GET_TOKEN_DATA -> {
                // Drops the first 17 characters; an argument shorter than that makes substring
                // throw before the empty check.
                var parameters = argument.substring(17)
                
                if (parameters.isEmpty()) {
                    ZennovikLogManager.getInstance().addError("No parameters provided in ekyc/getTokenData action.")
                    return
                }
                
                // Remove surrounding parentheses if present
                if (parameters.startsWith("(")) {
                    // Only a leading parenthesis is stripped here; the last character is then
                    // removed by substring(0, length - 1), so "(x)" is split as "x".
                    parameters = parameters.substring(1)
                }

                // Get parameters list by splitting content
                val paramList = ZennovikSigningExtension.splitString(parameters.substring(0, parameters.length - 1))

                // With fewer than two parameters nothing is sent and nothing is logged.
                if (paramList.isNotEmpty() && paramList.size >= 2) {
                    try {
                        val appName = session.app.appName
                        // toInt() and InquiryType.valueOf() throw on malformed text or an unknown
                        // enum name; the catch below logs either case and no request is sent.
                        val authenticationData = paramList[0].trim().toInt()
                        val inquiryTypeString = paramList[1].trim()
                        val inquiryType = InquiryType.valueOf(inquiryTypeString)

                        // Check if additional data is provided
                        if (paramList.size == 3) {
                            val additionalDataString = paramList[2].trim()
                        }

                        AppConfig.getInstance().settingsStore
                        var additionalData = HashMap<String, String>()

                        val apiClient = ApiClient.getInstance()
                        // With directExecutor the callback runs on whichever thread completes the
                        // future, or at once if it is already done.
                        val future = apiClient.ekycService.getTokenData(
                            EKYCDataInquiryRequest.newBuilder()
                                .setAuthenticationData(authenticationData)
                                .setInquiryType(inquiryType)
                                .setMiniAppName(appName)
                                .putAllAdditionalData(additionalData)
                                .build()
                        )

                        // The request completes asynchronously, and TokenCallback handles the
                        // result.
                        Futures.addCallback(future, TokenCallback(this), MoreExecutors.directExecutor())
                    } catch (e: Exception) {
                        ZennovikLogManager.getInstance().addError("Failed to get token data: ${e.message}")
                        e.printStackTrace() // Log the error for debugging
                    }
                }
            }

            A_INITIALIZE_SIGN_MANAGER -> {
                // Drops the first 23 characters, and the last character is dropped before
                // splitting.
                val parameters = argument.substring(23) // Extract content inside parentheses
                
                if (parameters.isEmpty()) {
                    ZennovikLogManager.getInstance().addError("No parameters provided in signmanager/initialize action.")
                    return
                }
                
                // Get parameters list by splitting content
                val paramList = ZennovikSigningExtension.splitString(parameters.substring(0, parameters.length - 1))

                // Any count other than nine logs an error and leaves the action without done().
                if (paramList.size == 9) {
                    // Extract parameters
                    val actionType = paramList[0].trim()
                    // The local actionType above shadows the class property, so the first
                    // parameter string, not the integer code, is passed on.
                    val userId = paramList[1].trim()
                    val userType = paramList[2].trim()
                    val userClient = paramList[3].trim()
                    val driverUniqueId = paramList[4].trim()
                    val currentTimeStamp = paramList[5].trim()
                    val iban = paramList[6].trim()
                    val smsRemoteSenderAddress = paramList[7].trim()
                    val smsRemoteSenderPattern = paramList[8].trim()

                    // Initialize the singleton instance
                    SignManager.initializeInstance(
                        session.app,
                        session.context,
                        actionType,
                        userId,
                        userType,
                        userClient,
                        driverUniqueId,
                        currentTimeStamp,
                        iban,
                        smsRemoteSenderAddress,
                        smsRemoteSenderPattern
                    )

                    done() // Mark the action as completed
                } else {
                    ZennovikLogManager.getInstance().addError("Invalid number of parameters in signmanager/initialize action.")
                }
            }

            else -> {
                // Reached for A_EKYC_GENERATE_TOKEN and any code without its own branch; drops the
                // first 18 characters, then parses like the get-token branch.
                var parameters = argument.substring(18)
                
                if (parameters.isEmpty()) {
                    ZennovikLogManager.getInstance().addError("No parameters provided in ekyc/generateToken action.")
                    return
                }
                
                // Remove surrounding parentheses if present
                if (parameters.startsWith("(")) {
                    parameters = parameters.substring(1)
                }

                // Get parameters list by splitting content
                val paramList = ZennovikSigningExtension.splitString(parameters.substring(0, parameters.length - 1))

                // Accepts two or three parameters, but only the scope and card serial number are
                // read.
                if (paramList.size == 2 || paramList.size == 3) {
                    val appName = session.app.appName
                    val scope = paramList[0].trim()
                    val cardSerialNo = paramList[1].trim()
                    AppConfig.getInstance().settingsStore
                    var additionalData = HashMap<String, String>()

                    val apiClient = ApiClient.getInstance()
                    // The callback URL is a fixed intent URI whose {token} and {tokenSignature}
                    // placeholders stay literal here; the result goes to TaggedHandler on the
                    // completing thread.
                    val future = apiClient.ekycService.generateToken(
                        EKYCTokenRequest.newBuilder()
                            .setMiniAppName(appName)
                            .setCallbackUrl("intent:#Intent;action=ir.briralin.app.notary;category=android.intent.category.DEFAULT;category=android.intent.category.BROWSABLE;S.token={token};S.tokenSignature={tokenSignature};end")
                            .setScope(scope)
                            .setCardSerialNo(cardSerialNo)
                            .putAllAdditionalData(additionalData)
                            .build()
                    )

                    Futures.addCallback(future, TaggedHandler(17, this), MoreExecutors.directExecutor())
                } else {
                    ZennovikLogManager.getInstance().addError("Invalid number of parameters in ekyc/generateToken action.")
                }
            }
        }
    }

    /**
     * True for the types that call done() themselves or hand this runnable to a posted task,
     * activity-result handler or future callback; others use ExtendedRunnable's answer.
     */
    override fun canDone(): Boolean {
        return when (actionType) {
            A_INPUT_CAMERA -> true
            A_INPUT, A_SCRIPT_TRIGGER -> true
            A_SCRIPT_RUN -> true
            A_INITIALIZE_SIGN_MANAGER -> true
            A_EKYC_GET_TOKEN_DATA, A_EKYC_GENERATE_TOKEN -> true
            else -> super.canDone()
        }
    }

    /**
     * Codes compared against actionType in run() and canDone(); A_EKYC_GENERATE_TOKEN has no
     * explicit branch in run() and lands in its else case.
     */
    private companion object {
        const val A_EXECUTE = 0
        const val A_PLAY = 1
        const val A_SNACK = 2
        const val A_INPUT = 3
        const val A_TRACK = 4
        const val A_SCRIPT_TRIGGER = 5
        const val A_SERVER = 6
        const val A_STORE = 7
        const val A_BROWSER = 8
        const val A_UPDATE = 9
        const val A_DOWNLOAD = 10
        const val A_OPEN_URL = 11
        const val A_SCRIPT_RUN = 12
        const val A_INPUT_CAMERA = 13
        const val A_EKYC_GET_TOKEN_DATA = 14
        const val A_INITIALIZE_SIGN_MANAGER = 15
        const val A_EKYC_GENERATE_TOKEN = 16
    }
}
