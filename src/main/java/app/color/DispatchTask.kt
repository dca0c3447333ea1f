/*
 * Runs one of several UI or network actions on a posted Runnable. The integer kind picks the
 * branch, and each branch casts target and payload to the types it needs. A wrong pairing fails
 * with a ClassCastException when the task runs. Most branches update views, dialogs or activities
 * after a result arrives. One branch does a blocking HTTP fetch and reports the outcome to a
 * FutureCallback. Any kind without its own branch falls through to the date-picker branch at the
 * end.
 */
package app.color

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import app.account.DismissDialogListener
import app.callbacks.DeviceSecurityUtils
import app.callbacks.TaggedHandler
import app.comments.PayloadClickListener
import app.dispatch2.NationalCodeView
import app.dispatch2.RegisterForm
import app.handlers.ExitMiniAppClickListener
import app.handlers.OfferToolbarAdapter
import app.helpers.ConnectionAlerts
import app.login.handlers.PhoneCallback
import app.login.handlers.ResultDispatcher
import app.login.handlers.RunnableScheduler
import app.login.handlers.TaskCallback
import app.remote.AppConfig
import app.miniapp.MiniAppHolder
import app.ui.dialogs.MessageSheet

import binding.EditTextWatcher

import callbacks.LoginCallback

import com.google.common.util.concurrent.FutureCallback
import com.squareup.picasso.Picasso

import io.grpc.Metadata

import ir.zennovik.appsansdk.ZennovikRenderer
import ir.zennovik.appsansdk.elements.Element
import ir.zennovik.appsansdk.elements.ParentElement
import ir.zennovik.appsansdk.elements.Permission
import ir.zennovik.appsansdk.elements.PermissionDialog
import ir.zennovik.appsansdk.elements.PermissionResultListener
import ir.zennovik.appsansdk.utils.AttributeSet
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap
import ir.zennovik.appsansdk_web.webinterface.ZennovikWebInterface
import ir.zennovik.appsansdkinterface.HTTPFailureException
import ir.zennovik.crm.intr.Offer
import ir.briralin.app.R
import ir.briralin.app.activities.MainActivity
import ir.briralin.app.activities.changePhone.ChangePhoneActivity
import ir.briralin.app.activities.login.LoginActivity
import ir.briralin.app.activities.login.LoginOTPEntryViewHolder
import ir.briralin.app.ui.views.BottomNav
import ir.briralin.app.ui.views.ButtonView

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Objects

import ir.hamsaa.persiandatepicker.api.PersianPickerDate

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import phone.PhoneClickListener
import phone.PhoneView

import register.RegisterCallback

import watchers.PhoneTextWatcher

/**
 * A posted task; [kind] selects the action, which works on [target] and [payload].
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Dispatches on kind; each branch reads target and payload only through the casts it makes, so
     * callers must pair every kind with matching object types.
     */
    override fun run() {
        // Only kind 25 uses this, to hold the decoded server message; it stays null when no
        // message bytes are present.
        var s: String? = null
        when (kind) {
            9 -> {
                // Fetches the URL and hands the body or the failure to the callback.
                val futureCallback = payload as FutureCallback<String>
                // The request URL is target taken verbatim as a String, with no validation before
                // it is built.
                val requestBuilder = Request.Builder()
                requestBuilder.url(target as String)
                val request = requestBuilder.build()
                try {
                    // The OkHttpClient is the payload of one lazily created static TaggedHandler,
                    // so every kind-9 task shares one client.
                    if (TaggedHandler.fallbackInstance == null) {
                        TaggedHandler.fallbackInstance = TaggedHandler(9)
                    }
                    (TaggedHandler.fallbackInstance.payload as OkHttpClient).newCall(request).execute().use { response ->
                        val body = response.body
                        // A null body or a non-2xx status becomes an HTTPFailureException carrying
                        // the status code and reason, so the callback sees exactly one of success
                        // or failure.
                        if (body != null && response.isSuccessful) {
                            futureCallback.onSuccess(body.string())
                        } else {
                            futureCallback.onFailure(HTTPFailureException(response.code, response.message))
                        }
                    }
                } catch (e: IOException) {
                    // The callback is told first, then the trace is printed; a thrown IOException
                    // never reaches the success path.
                    futureCallback.onFailure(e)
                    e.printStackTrace()
                }
            }
            13 -> {
                ZennovikRenderer.updateElement(target as ParentElement, payload as JSONObject)
            }
            14 -> {
                Element.applyGroupAttributesOnUpdate(target as Element, payload as AttributeSet)
            }
            15 -> {
                val permissionDeniedHandler = target as PermissionResultListener
                val dialog = permissionDeniedHandler.dialog
                // The dialog reuses the context of the permission dialog's own dialog and names
                // the denied resource from Permission.request.
                AlertDialog.Builder(PermissionDialog.getDialog(dialog).context)
                    .setMessage("امکان دسترسی به منبع " + "${(payload as Permission).request}" + " وجود نداشت.\n وجود این منبع برای اجرای این سرویس الزامیست.")
                    .setTitle("خطا").create().show()
                // Records the denial as status "error" in the dialog's map after the alert is
                // shown.
                PermissionDialog.getMap(dialog).put("status", "error")
            }
            16 -> {
                HTTPMap.rejectUnsafeUrl(target as HTTPMap, payload as String)
            }
            17 -> {
                ZennovikWebInterface.evaluateMessage(target as ZennovikWebInterface, payload as String)
            }
            19 -> {
                val mainActivity = target as MainActivity
                // The fragment currently in main_content decides whether switching tabs needs a
                // confirmation.
                val fragment = mainActivity.supportFragmentManager.findFragmentById(R.id.main_content)
                val isTabFragment = fragment is MiniAppHolder
                val item = payload as BottomNav.Item
                if (isTabFragment) {
                    val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(mainActivity)
                    dialogBuilder.setTitle("توجه")
                    dialogBuilder.setMessage("با انتخاب این گزینه تمامی پیشرفت شما در این بخش از بین خواهد رفت. آیا مطمئن هستید؟")
                    // The positive button gets the activity, the current fragment and the chosen
                    // item, so that listener performs the switch after the user confirms. The
                    // negative button only dismisses.
                    dialogBuilder.setPositiveButton("بله", ExitMiniAppClickListener(mainActivity, fragment as MiniAppHolder, item))
                    dialogBuilder.setNegativeButton("خیر", DismissDialogListener(3))
                    val dialog: Dialog = dialogBuilder.create()
                    // Layout direction 1 is right-to-left. The window exists once create() has
                    // run, which the non-null assertion relies on.
                    dialog.window!!.decorView.setLayoutDirection(1)
                    dialog.show()
                } else {
                    // A null name with flag 1 (inclusive) pops the entire back stack before the
                    // new tab is selected.
                    mainActivity.supportFragmentManager.popBackStackImmediate(null, 1)
                    mainActivity.selectTab(item)
                }
            }
            20 -> {
                val resultDispatcher = target as ResultDispatcher
                val picasso = Picasso.get()
                val baseUrl = AppConfig.baseUrl
                val offer = payload as Offer
                // The base URL and the image path are joined with no separator, so one of them
                // must supply the slash.
                val requestCreator = picasso.load("$baseUrl${offer.imageUrl}")
                val offerHolder = resultDispatcher.pool as OfferToolbarAdapter
                // The image and the title go into two views of the adapter's binding, cast to an
                // image view and a text view.
                requestCreator.into(offerHolder.binding.lookup as AppCompatImageView)
                (offerHolder.binding.helper as TextView).setText(offer.title)
            }
            21 -> {
                val changePhoneActivity = target as ChangePhoneActivity
                // Marks the activity as on the phone-entry step before the new view is built.
                changePhoneActivity.step = 1
                val phoneView = PhoneView(changePhoneActivity, R.layout.phone)
                phoneView.view.findViewById<ImageButton>(R.id.more)!!.setOnClickListener(PhoneClickListener(changePhoneActivity, 0))
                val phoneInput = phoneView.view.findViewById<EditText>(R.id.phone_number_edittext)!!
                phoneView.phoneInput = phoneInput
                // Clears the field before the watcher is attached, so the watcher only sees the
                // user's edits.
                phoneInput.setText(null as CharSequence?)
                phoneInput.addTextChangedListener(PhoneTextWatcher(3, phoneView))
                phoneView.submitButton = phoneView.view.findViewById<ButtonView>(R.id.next_button)
                // Submit is wired to a PayloadClickListener carrying the phone view, action 12 and
                // the activity.
                phoneView.submitButton.setOnClickListener(PayloadClickListener(phoneView, 12, changePhoneActivity))
                phoneView.view.findViewById<View>(R.id.back)!!.setOnClickListener(PhoneClickListener(changePhoneActivity, 1))
                changePhoneActivity.phoneBinding = phoneView
                val bundle = payload as Bundle?
                if (bundle != null) {
                    // When state was passed in, this throws if the layout had no next button.
                    Objects.requireNonNull(phoneView.submitButton)
                }
                // Replaces whatever the scroll view held with the new phone form.
                changePhoneActivity.scrollView.removeAllViews()
                changePhoneActivity.scrollView.addView(changePhoneActivity.phoneBinding.view)
                // The callback receives the same bundle, possibly null, so it can act on the
                // passed state.
                changePhoneActivity.phoneBinding.listener = PhoneCallback(changePhoneActivity, bundle)
            }
            22 -> {
                val phoneView2 = (target as EditTextWatcher).view as PhoneView
                // Re-enables submit and stops its progress state so the user can retry after the
                // failure.
                phoneView2.submitButton.setEnabled(true)
                phoneView2.submitButton.setProgressMode(false)
                val throwable = payload as Throwable
                val message = throwable.message
                val root = phoneView2.view
                // A message goes through localization; a null message falls back to a fixed
                // Persian error text.
                if (message != null) {
                    DeviceSecurityUtils.showRtlSnackbar(root, DeviceSecurityUtils.localizeErrorMessage(throwable.message), 0).show()
                } else {
                    DeviceSecurityUtils.showRtlSnackbar(root, "خطایی رخ داده است.", 0).show()
                }
                throwable.printStackTrace()
            }
            23 -> {
                val phoneView3 = (target as EditTextWatcher).view as PhoneView
                // Restores the button first, then shows the fixed success text before the activity
                // closes.
                phoneView3.submitButton.setEnabled(true)
                phoneView3.submitButton.setProgressMode(false)
                DeviceSecurityUtils.showRtlSnackbar(phoneView3.view, "شماره تلفن همراه شما با موفقیت تغییر کرد.", 0).show()
                val intent = Intent()
                intent.putExtra("changed", true)
                val activityHandle: Activity = payload as AppCompatActivity
                // Returns result code 200 with "changed" set to true, then finishes the activity
                // passed as payload.
                activityHandle.setResult(200, intent)
                activityHandle.finish()
            }
            24 -> {
                val nationalCodeView = (target as RunnableScheduler).view as NationalCodeView
                nationalCodeView.submitButton.setProgressMode(false)
                val message = (payload as Throwable).message
                // The server message is shown only when it contains Arabic-script characters;
                // otherwise a fixed Persian failure text is used. It is shown for 3000.
                val text = if (!DeviceSecurityUtils.containsArabicChars(message)) "خطا در تغییر شماره موبایل" else message
                DeviceSecurityUtils.showRtlSnackbar(nationalCodeView.view, text, 3000).show()
            }
            25 -> {
                val loginActivity = target as LoginActivity
                val searchResult = payload as Metadata?
                if (searchResult != null) {
                    val textCodec = Metadata.ASCII_STRING_MARSHALLER
                    // Comparing from the literal side is null-safe: a missing http_status header
                    // just skips the restriction sheet.
                    if ("452".equals(searchResult.get(Metadata.Key.of("http_status", textCodec)))) {
                        val bytesCodec = Metadata.BINARY_BYTE_MARSHALLER
                        // The binary marshaller needs a key ending in "-bin". The bytes are
                        // decoded as UTF-8, and s stays null if the header is absent.
                        if (searchResult.get(Metadata.Key.of("message-bin", bytesCodec)) != null) {
                            val bytes = searchResult.get(Metadata.Key.of("message-bin", bytesCodec)) as ByteArray?
                            if (bytes != null) {
                                s = String(bytes, StandardCharsets.UTF_8)
                            }
                        }
                        val messageSheet = MessageSheet()
                        messageSheet.message = s
                        messageSheet.show(loginActivity.supportFragmentManager, "serviceRestrictionBottomSheet")
                        // Returning here means a restriction response never also shows the
                        // connection alert.
                        return
                    }
                }
                // The connection alert is shown only in the CREATED or RESUMED state, not in
                // STARTED or any other state.
                if ((loginActivity.lifecycle as LifecycleRegistry).currentState == Lifecycle.State.CREATED
                    || (loginActivity.lifecycle as LifecycleRegistry).currentState == Lifecycle.State.RESUMED) {
                    ConnectionAlerts.show(loginActivity)
                }
            }
            26 -> {
                val loginOTPEntryViewHolder = target as LoginOTPEntryViewHolder
                val pinView = loginOTPEntryViewHolder.pinView
                // The listener is detached while the code is set programmatically. It is restored
                // only after the submit click, so the pin listener does not react to this fill.
                pinView.setListener(null)
                pinView.setValue(payload as String)
                val submitButton = loginOTPEntryViewHolder.submitButton
                submitButton.setEnabled(true)
                // Enabling submit first lets performClick run the click handler, since a disabled
                // view would not.
                submitButton.performClick()
                pinView.setListener(loginOTPEntryViewHolder.pinListener)
            }
            27 -> {
                val loginOTPEntryViewHolder2 = (target as RegisterCallback).holder as LoginOTPEntryViewHolder
                loginOTPEntryViewHolder2.submitButton.setProgressMode(false)
                // Visibility 0 is VISIBLE, which brings back the resend option; the pin background
                // is reset to its neutral drawable.
                loginOTPEntryViewHolder2.resendText.setVisibility(0)
                loginOTPEntryViewHolder2.pinView.setPinBackgroundRes(R.drawable.pin_none_bg)
                // The assertion throws if the throwable has no message. The 10-character
                // "INTERNAL: " prefix is cut before localizing, so "INTERNAL: bad code" becomes
                // "bad code".
                val message = (payload as Throwable).message!!
                val localizedMessage = DeviceSecurityUtils.localizeErrorMessage(if (message.startsWith("INTERNAL: ")) message.substring(10) else message)
                DeviceSecurityUtils.showRtlSnackbar(loginOTPEntryViewHolder2.view, localizedMessage, 0).show()
            }
            28 -> {
                val loginOTPEntryViewHolder3 = (target as LoginCallback).target as LoginOTPEntryViewHolder
                loginOTPEntryViewHolder3.submitButton.setProgressMode(false)
                var message = (payload as Throwable).message!!
                // Same prefix stripping as kind 27, done before the comparison, so a prefixed
                // message still matches the two fixed texts below.
                if (message.startsWith("INTERNAL: ")) {
                    message = message.substring(10)
                }
                // Any other message goes to a localized snackbar. The two fixed login errors
                // instead reveal the resend option and reset the pin background, with no snackbar.
                if (!message.equals("خطا در ورود")
                    && !message.equals("کد ملی ارسال شده نامعتبر بوده و یا پارامتر otp ارسال نشده است")) {
                    val localizedMessage = DeviceSecurityUtils.localizeErrorMessage(message)
                    DeviceSecurityUtils.showRtlSnackbar(loginOTPEntryViewHolder3.view, localizedMessage, 0).show()
                } else {
                    loginOTPEntryViewHolder3.resendText.setVisibility(0)
                    loginOTPEntryViewHolder3.pinView.setPinBackgroundRes(R.drawable.pin_none_bg)
                }
            }
            else -> {
                // Catches every kind without its own branch, not only the date-picker one, so an
                // unknown kind fails in these casts.
                val dateForm = (target as TaskCallback).target as RegisterForm
                val dateView = dateForm.thirdInput
                val pickedDate = payload as PersianPickerDate
                // The text is year/month/day with no zero padding, so a single-digit month or day
                // shows as one digit. The same three values are stored on the form.
                dateView.setText("${pickedDate.persianYear}/${pickedDate.persianMonth}/${pickedDate.persianDay}")
                dateForm.year = pickedDate.persianYear
                dateForm.month = pickedDate.persianMonth
                dateForm.day = pickedDate.persianDay
                // Moves focus to submit, away from the date field.
                dateForm.submitButton.requestFocus()
                // The fields are checked again at once only after a submit has shown their errors.
                if (dateForm.showErrors) {
                    dateForm.validateFields()
                }
            }
        }
    }
}
