package app.login.handlers

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.common.util.concurrent.FutureCallback

import app.offers.ui.OfferSearchSheet

import io.reactivex.rxjava3.core.CompletableObserver

import ir.zennovik.appsansdk.Zennovik
import ir.zennovik.appsansdk.ZennovikPreferencesProvider
import ir.zennovik.crm.intr.LoginSDKResponse

import screens.ResultRunnable

import app.remote.ApiClient
import app.remote.AppConfig

import util.DialogHolder

/**
 * The meaning of payload depends on kind and on the method called; each method casts payload to
 * the type it needs. R8 also merged in a library's one-shot InputStream supplier (next()), which
 * does not compile against the library's public API and has no project use; it is left out.
 */
open class TaggedCallback(val kind: Int, var payload: Any?) : FutureCallback<Any?>, CompletableObserver {
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    constructor(kind: Int) : this(kind, null) {
        // Every kind other than 14 starts with an empty list.
        if (kind != 14) { payload = ArrayList<Any?>() }
    }

    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {}
    private fun ignoreError(ignored: Throwable) {}
    override fun onComplete() { ((payload as DialogHolder).dialog as Dialog).dismiss() }
    override fun onError(t: Throwable) { ((payload as DialogHolder).dialog as Dialog).dismiss() }

    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> Handler(Looper.getMainLooper()).post(ResultRunnable(this, 0))
            3 -> (payload as OfferSearchSheet).dismiss()
            else -> {
                val loginSDKResponse = result as LoginSDKResponse
                // The token is set in memory and also saved with the user code, so later reads of
                // the preferences see the same login.
                Zennovik.getInstance().setToken(loginSDKResponse.getToken())
                ZennovikPreferencesProvider.get(Zennovik.getInstance().getContext(), "Zennovik").edit().putString("userCode", loginSDKResponse.getUserCode()).putString("userToken", loginSDKResponse.getToken()).apply()
                val handler = payload as AppConfig
                if (handler.syncUserCode) { handler.syncUserCode = true; ApiClient.getInstance().setUserCode(ZennovikPreferencesProvider.get(Zennovik.getInstance().getContext(), "Zennovik").getString("userCode", "")) }
                handler.loginInProgress = false; handler.setState(1)
            }
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            1 -> Handler(Looper.getMainLooper()).post(ResultRunnable(this, 1))
            3 -> {}
            else -> { Log.e("", "onFailure: ", t); val handler = payload as AppConfig; handler.loginInProgress = false; handler.setState(4) }
        }
    }

    override fun toString() = if (kind == 12) "<${payload as String}>" else super.toString()

    companion object { @JvmField var instance: TaggedCallback? = null }
}
