/*
 * Routes the results of asynchronous calls by a mode number fixed at construction. tag picks the
 * branch in onSuccess and onFailure, and pool holds the object that branch casts to: a login
 * activity, a mini-app view model, an offer toolbar adapter or a banner click listener. The class
 * also files Room migrations into pool, keyed by start version and then end version. It also
 * starts single-sign-on gRPC calls whose futures report to a caller's FutureCallback. Those
 * callbacks run on whichever thread completes the future, so UI work is posted to the main looper.
 */
package app.login.handlers

import androidx.room.migration.Migration

import app.dispatch2.LoginViewRunnable
import app.dispatch2.NationalCodeForm
import app.dispatch2.RunnableDispatcher

import app.parcel.IndexedHandler

import viewmodels.MiniAppListViewModel

import app.remote.ApiClient

import app.handlers.OfferToolbarAdapter

import app.banner.BannerClickListener

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.protobuf.Empty

import ir.zennovik.appsansdk.Zennovik
import ir.zennovik.appsansdk_ui.ZennovikGRPCException
import ir.zennovik.appsansdk_ui.LoginActivity
import ir.zennovik.crm.intr.MiniAppList
import ir.zennovik.crm.intr.Offer
import ir.zennovik.crm.intr.sso.LoginOtpRequest
import ir.zennovik.crm.intr.sso.LoginOtpResponse
import ir.zennovik.crm.intr.sso.LoginResponse
import ir.zennovik.crm.intr.sso.Profile
import ir.zennovik.crm.intr.sso.RefreshTokenRequest

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.TreeMap
import java.util.regex.Pattern

class ResultDispatcher : FutureCallback<Any?> {

    /**
     * Mode number. 5, 6 and 12 have their own branches in onSuccess and onFailure; every other
     * value takes the else branch.
     */
    @JvmField
    val tag: Int

    /**
     * Target of the current mode. Each branch casts it to the type it expects, so a pool that does
     * not match the mode throws on the cast.
     */
    @JvmField
    var pool: Any? = null

    constructor(mode: Int, pool: Any?) {
        this.tag = mode
        this.pool = pool
    }

    /**
     * Leaves pool null, so any branch or addMigrations that casts it fails until pool is assigned.
     */
    constructor(mode: Int, unused: Boolean) {
        this.tag = mode
    }

    /**
     * Every mode gets the LinkedHashMap that addMigrations casts pool to.
     */
    constructor(mode: Int) {
        this.tag = mode
        pool = when (mode) {
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    private fun ignoreError(e: Throwable?) {}

    /**
     * Builds a two-level index: start version to a TreeMap of end version to migration. Example:
     * 1→2 then 1→3 gives {1: {2: m12, 3: m13}}. Only the single-argument constructor sets pool to
     * the LinkedHashMap this method needs.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val map = pool as LinkedHashMap<Any?, Any?>
            var tmap = map.get(start)
            if (tmap == null) {
                tmap = TreeMap<Any?, Any?>()
                map.put(start, tmap)
            }
            val result = tmap as TreeMap<Any?, Any?>
            val target = migration.endVersion
            // A second migration with the same start and end replaces the first; the warning is
            // the only trace of the replaced one.
            if (result.containsKey(target)) {
                Log.w("ROOM", "Overriding migration " + result.get(target) + " with " + migration)
            }
            result.put(target, migration)
        }
    }

    override fun onSuccess(result: Any?) {
        when (tag) {
            5 -> {
                val intent = Intent()
                val activity = pool as LoginActivity
                // The input holds the new password at this step; the number is the one the login began with.
                intent.putExtra("phone_number", activity.phoneNo)
                activity.setResult(RESULT_OK, intent)
                activity.finish()
            }

            6 -> {
                val list = result as MiniAppList?
                val viewModel = pool as MiniAppListViewModel
                // Loading and error are cleared before the list is posted; a null result posts a
                // null list.
                viewModel.loading.postValue(false)
                viewModel.loadError.postValue(null)
                viewModel.daldeNix.postValue(list?.miniAppsList)
            }

            12 -> {
                val offer = result as Offer?
                val store = pool as OfferToolbarAdapter
                // The offer is stored even when no binding exists; the title refresh runs only
                // once a binding is present.
                store.offer = offer
                if (store.binding != null) {
                    // On the main thread an empty title falls back to the offer's title.
                    Handler(Looper.getMainLooper()).post { store.updateTitle(null) }
                }
            }

            else -> {
                val response = result as LoginOtpResponse?
                Handler(Looper.getMainLooper()).post(LoginViewRunnable(20, this))
                if (response != null) {
                    val registered = response.registered
                    val pending = pool as BannerClickListener
                    if (registered) {
                        if ((pending.owner as NationalCodeForm).listener != null) {
                            val data = HashMap<Any?, Any?>()
                            val fragment = pending.owner as NationalCodeForm
                            // When valid is set, the user name comes from the listener's payload
                            // instead of the input field. Clearing valid afterwards makes the next
                            // request read the field.
                            if (fragment.valid) {
                                data.put("userName", pending.payload as String?)
                            } else {
                                data.put("userName", fragment.nationalCodeInput.text.toString())
                            }
                            fragment.valid = false
                            // The phone number comes from the server response, not from user
                            // input.
                            data.put("phoneNumber", response.mobile)
                            data.put("action", "otp")
                            val listener = fragment.listener
                            Handler(Looper.getMainLooper()).post { listener.onResult(data) }
                        }
                    } else {
                        // A duration of 0 is Snackbar.LENGTH_LONG; this path runs only for a
                        // non-null, unregistered response.
                        Snackbar.make(
                            (pending.owner as NationalCodeForm).view,
                            "\u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u06a9\u062f \u0645\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f",
                            0
                        ).show()
                    }
                }
            }
        }
    }

    fun fetchProfile(callback: FutureCallback<in Profile>) {
        ApiClient.getInstance()
        val profile: ListenableFuture<Profile> = ApiClient.getInstance().userSsoService.getProfile(Empty.getDefaultInstance().toBuilder().build())
        // directExecutor runs the callback on the thread that completes the future, so callers
        // must post any UI work themselves.
        Futures.addCallback(profile, callback, MoreExecutors.directExecutor())
    }

    fun requestOtp(userName: String, callback: FutureCallback<in LoginOtpResponse>) {
        ApiClient.getInstance()
        val future: ListenableFuture<LoginOtpResponse> = ApiClient.getInstance().userSsoService
            .loginOtp(LoginOtpRequest.newBuilder().setUsername(userName).build())
        Futures.addCallback(future, callback, MoreExecutors.directExecutor())
    }

    fun loginWithOtp(address: String) {
        // Throws when the address has no colon; the url is the part after the colon.
        val scheme = address.substring(0, address.indexOf(":"))
        var params: Array<String>? = null
        if (scheme.startsWith("app(")) {
            // "app(<host path>,...):<url>" carries the host path inside the parentheses.
            val inner = address.substring(0, scheme.length - 1).substring(4)
            // Example: "app(a%2Fb,x):u" gives scheme "app(a%2Fb,x)" and params ["a%2Fb", "x"].
            // Only the first entry is later used, decoded to "a/b", and the url is "u".
            params = Pattern.compile(",").split(inner)
        }
        val url = address.substring(address.indexOf(":") + 1)
        val app = Zennovik.getInstance().render(url, "test", null, true)
        // Addresses without the "app(" prefix leave params null, so no host path is set.
        if (params != null && params.size > 0) {
            try {
                app.setHostPath(URLDecoder.decode(params[0], "utf-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    fun refreshToken(userName: String, refreshToken: String, callback: FutureCallback<in LoginResponse>) {
        ApiClient.getInstance()
        val future: ListenableFuture<LoginResponse> = ApiClient.getInstance().userSsoService
            .refreshToken(RefreshTokenRequest.newBuilder().setUsername(userName).setRefreshToken(refreshToken).build())
        Futures.addCallback(future, callback, MoreExecutors.directExecutor())
    }

    override fun onFailure(e: Throwable) {
        when (tag) {
            5 -> {
                val activity = pool as LoginActivity
                // Same connection-error toast as the other login steps; duration 1 is LENGTH_LONG.
                activity.runOnUiThread { Toast.makeText(activity, "خطا در ارتباط.", 1).show() }
            }

            6 -> {
                val viewModel = pool as MiniAppListViewModel
                var retries = viewModel.retryCount
                // retryCount counts prior failures. Failures at counts 0, 1 and 2 raise it to 1, 2
                // and 3, each posting IndexedHandler(13, this) after 1000 ms. The fourth failure
                // finds 3, resets the count to 0 and posts the error.
                if (retries >= 3) {
                    viewModel.retryCount = 0
                    viewModel.loading.postValue(false)
                    viewModel.loadError.postValue(ZennovikGRPCException(e))
                } else {
                    retries++
                    viewModel.retryCount = retries
                    Handler(Looper.getMainLooper()).postDelayed(IndexedHandler(13, this), 1000L)
                }
            }

            // Offer failures are ignored, so the toolbar keeps its previous offer.
            12 -> {}
            else -> {
                // The error goes to the main looper with code 3; the stack trace is printed on the
                // failing thread.
                Handler(Looper.getMainLooper()).post(RunnableDispatcher(this, 3, e))
                e.printStackTrace()
            }
        }
    }

    companion object {

        @JvmField
        var instance: ResultDispatcher? = null
    }
}
