package app.login.handlers

import app.db.migration.Migration

import app.dispatch2.LoginFragment
import app.dispatch2.RunnableDispatcher

import app.parcel.ByteHolder
import app.parcel.DefaultImageDecoder
import app.parcel.IndexedHandler

import app.remote.DaldeNixViewModel

import app.tasks.MenuCallback
import app.tasks.MenuPresenter

import app.remote.ApiClient

import compat.WindowCallbackHolder

import decoders.ImageDecoder
import decodeoptions.DecodeOptions

import factories.ComponentFactory

import imageformats.DefaultFormats
import imageformats.ImageFormat

import images.DecodedImage
import images.EncodedImage
import images.QualityInfo
import images.StaticBitmapImage

import media.MimeTypeUtil
import media.TrackFormat
import media.TrackFormatBuilder

import mediautil.ParsableBytes

import metadata.Headers

import notices.Notice

import offers.OfferStore

import otp.PendingLogin

import runnables.PayloadRunnable

import tracing.Tracer

import transport.ClientStream
import transport.TransportState

import uiactions.UiRunnable

import workers.DelayWindow
import workers.TaskKey
import workers.TaskRunner
import workers.TaskSpec

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.H_2

import com.facebook.imagepipeline.decoder.DecodeException
import com.google.common.base.Charsets
import com.google.common.io.BaseEncoding
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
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
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Behaviour of the callbacks depends on tag, and pool must hold the type that tag's branch casts
 * to.
 */
class ResultDispatcher : MenuCallback, FutureCallback<Any?>, ComponentFactory, ImageDecoder {

    @JvmField
    val tag: Int

    @JvmField
    var pool: Any? = null

    constructor(mode: Int, pool: Any?) {
        this.tag = mode
        this.pool = pool
    }

    constructor(mode: Int, unused: Boolean) {
        this.tag = mode
    }

    /**
     * Mode 15 takes a shared value; any other mode gets the LinkedHashMap that addMigrations casts
     * pool to.
     */
    constructor(mode: Int) {
        this.tag = mode
        pool = when (mode) {
            15 -> okhttp3.b_2.d
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    private fun ignoreError(e: Throwable?) {}

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val map = pool as LinkedHashMap<Any?, Any?>
            // Migrations are kept by start version, then end version in a TreeMap; a second
            // migration for the same pair replaces the first after a warning.
            var tmap = map.get(start)
            if (tmap == null) {
                tmap = TreeMap<Any?, Any?>()
                map.put(start, tmap)
            }
            val result = tmap as TreeMap<Any?, Any?>
            val target = migration.endVersion
            if (result.containsKey(target)) {
                Log.w("ROOM", "Overriding migration " + result.get(target) + " with " + migration)
            }
            result.put(target, migration)
        }
    }

    fun createRunner(spec: TaskSpec): TaskRunner {
        val id = spec.id
        val storage = spec.storage
        val name = spec.name
        val listener = spec.listener
        val key = TaskKey(id, storage, name, listener)
        val service = Executors.newSingleThreadExecutor()
        val startDelayMs = spec.startDelayMs
        val timeoutMs = spec.timeoutMs
        val maxDelayMs = spec.maxDelayMs
        // Only the start and max delays are copied; timeoutMs is read but not applied.
        val delayWindow = DelayWindow(0)
        delayWindow.maxDelayMs = maxDelayMs
        delayWindow.startDelayMs = startDelayMs
        return TaskRunner(key, spec.input, delayWindow, spec.priority, listener, service)
    }

    fun parseClosedCaptionFormats(holder: ByteHolder): List<*>? {
        val data = ParsableBytes(holder.bytes as ByteArray)
        // With no caption descriptor in the data, the formats already held in pool are returned.
        var formats = pool as List<*>?
        while (data.bytesLeft() > 0) {
            val descriptorTag = data.readUnsignedByte()
            val descriptorLength = data.readUnsignedByte()
            // The next position is taken before parsing so the loop always moves by the declared
            // length, skipping unknown descriptors and unread bytes.
            val nextDescriptorPosition = data.position + descriptorLength
            // Caption service descriptor.
            if (descriptorTag == 134) {
                val list = ArrayList<TrackFormat>()
                formats = list
                // The low five bits hold the service count.
                val numberOfServices = data.readUnsignedByte() and 0x1f
                for (i in 0 until numberOfServices) {
                    val language = data.readString(3, Charsets.c)
                    val captionTypeByte = data.readUnsignedByte()
                    // Bit 0x80 marks a CEA-708 service with its number in the low six bits;
                    // otherwise CEA-608 on channel 1.
                    val isDigital = (captionTypeByte and 0x80) != 0
                    val accessibilityChannel: Int
                    val mimeType: String
                    if (isDigital) {
                        accessibilityChannel = captionTypeByte and 0x3f
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        accessibilityChannel = 1
                    }
                    val flags = data.readUnsignedByte().toByte()
                    data.skipBytes(1)
                    val initializationData = if (isDigital) {
                        // For 708 services, bit 0x40 of the flags byte becomes a single
                        // initialization byte of 1 or 0.
                        Collections.singletonList(if ((flags.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        null
                    }
                    val builder = TrackFormatBuilder()
                    builder.sampleMimeType = MimeTypeUtil.normalizeMimeType(mimeType)
                    builder.language = language
                    builder.accessibilityChannel = accessibilityChannel
                    builder.initializationData = initializationData
                    list.add(TrackFormat(builder))
                }
            }
            data.setPosition(nextDescriptorPosition)
        }
        return formats
    }

    override fun d(result: Any?) {
        when (tag) {
            5 -> {
                val intent = Intent()
                val activity = pool as LoginActivity
                intent.putExtra("phone_number", activity.phoneInput.text.toString())
                activity.setResult(RESULT_OK, intent)
                activity.finish()
            }

            6 -> {
                val list = result as MiniAppList?
                val viewModel = pool as DaldeNixViewModel
                viewModel.loading.j(false)
                viewModel.error.j(null)
                viewModel.daldeNix.j(list)
            }

            12 -> {
                val offer = result as Offer?
                val store = pool as OfferStore
                store.offer = offer
                if (store.listener != null) {
                    Handler(Looper.getMainLooper()).post(PayloadRunnable(this, 20, offer))
                }
            }

            else -> {
                val response = result as LoginOtpResponse?
                Handler(Looper.getMainLooper()).post(H_2(20, this))
                if (response != null) {
                    val registered = response.registered
                    val pending = pool as PendingLogin
                    // A registered user moves to the OTP step; an unknown one stays and sees a
                    // notice.
                    if (registered) {
                        if ((pending.screen as LoginFragment).navigationEvent != null) {
                            val data = HashMap<Any?, Any?>()
                            val fragment = pending.screen as LoginFragment
                            if (fragment.useSavedUserName) {
                                data.put("userName", pending.userName as String?)
                            } else {
                                data.put("userName", fragment.userNameInput.text.toString())
                            }
                            // The saved name is used once, then the typed name is used on later
                            // attempts.
                            fragment.useSavedUserName = false
                            data.put("phoneNumber", response.mobile)
                            data.put("action", "otp")
                            fragment.navigationEvent.j(data)
                        }
                    } else {
                        Notice.make(
                            (pending.screen as LoginFragment).rootView,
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
        val profile: ListenableFuture<Profile> = ApiClient.getInstance().stub.getProfile(Empty.a.toBuilder().build())
        Futures.a(profile, callback)
    }

    fun requestOtp(userName: String, callback: FutureCallback<in LoginOtpResponse>) {
        ApiClient.getInstance()
        val future: ListenableFuture<LoginOtpResponse> = ApiClient.getInstance().stub
            .loginOtp(LoginOtpRequest.newBuilder().setUsername(userName).build())
        Futures.a(future, callback)
    }

    fun loginWithOtp(address: String) {
        // Throws when the address has no colon; the url keeps the leading colon.
        val scheme = address.substring(0, address.indexOf(":"))
        var params: Array<String>? = null
        if (scheme.startsWith("app(")) {
            // "app(<host path>,...):<url>" carries the host path inside the parentheses.
            val inner = address.substring(0, scheme.length - 1).substring(4)
            params = Pattern.compile(",").split(inner)
        }
        val url = address.substring(address.indexOf(":"))
        val app = Zennovik.getInstance().render(url, "test", null, true)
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
        val future: ListenableFuture<LoginResponse> = ApiClient.getInstance().stub
            .refreshToken(RefreshTokenRequest.newBuilder().setUsername(userName).setRefreshToken(refreshToken).build())
        Futures.a(future, callback)
    }

    fun logout(headers: Headers, payload: ByteArray?) {
        Tracer.startTask()
        var path = "/" + (pool as ClientStream).method.fullMethodName
        // With a payload the call is sent as GET with the payload encoded into the query string.
        if (payload != null) {
            (pool as ClientStream).useGet = true
            val encoding = BaseEncoding.a
            path = path + "?" + encoding.c(payload.size, payload)
        }
        // The transport starts under its state lock so the start does not interleave with other
        // state changes.
        synchronized((pool as ClientStream).state.lock) {
            TransportState.start((pool as ClientStream).state, headers, path)
        }
    }

    override fun onMenuItemSelected(menu: MenuPresenter, item: MenuItem): Boolean {
        val listener = (pool as ActionMenuView).A
        var result = false
        if (listener != null) {
            val toolbar = (listener as ActionMenuBridge).owner as Toolbar
            val handled: Boolean
            // The toolbar's own menu handlers get the item first; the window callback only sees
            // unhandled items.
            if (toolbar.G.a(item)) {
                handled = true
            } else {
                val itemListener = toolbar.I
                handled = if (itemListener != null) {
                    ((itemListener as ToolbarItemBridge).owner as WindowCallbackHolder).callback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                result = true
            }
        }
        return result
    }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: DecodeOptions,
    ): DecodedImage {
        encodedImage.parseMetadataIfNeeded()
        val format = encodedImage.imageFormat
        val decoder = pool as DefaultImageDecoder
        if (format === DefaultFormats.JPEG) {
            val config = options.bitmapConfig
            val reference = (decoder.platformDecoder as com.facebook.imagepipeline.platform.b_2).b(encodedImage, config, length)
            // The bitmap reference is closed in finally; the static image must hold its own
            // reference to stay valid after this.
            val image: DecodedImage = try {
                encodedImage.parseMetadataIfNeeded()
                val rotationAngle = encodedImage.rotationAngle
                encodedImage.parseMetadataIfNeeded()
                val exifOrientation = encodedImage.exifOrientation
                val staticImage = StaticBitmapImage(reference, qualityInfo, rotationAngle, exifOrientation)
                if (DecodedImage.EXTRA_KEYS.contains("is_rounded")) {
                    staticImage.extras.put("is_rounded", false)
                }
                staticImage
            } finally {
                reference.close()
            }
            return image
        }
        if (format === DefaultFormats.GIF) {
            encodedImage.parseMetadataIfNeeded()
            // GIFs need known width and height; otherwise decoding fails rather than guessing a
            // size.
            if (encodedImage.width != -1) {
                encodedImage.parseMetadataIfNeeded()
                if (encodedImage.height != -1) {
                    val gifDecoder = decoder.gifDecoder as ImageDecoder?
                    return if (gifDecoder != null) {
                        gifDecoder.decode(encodedImage, length, qualityInfo, options)
                    } else {
                        // Without a GIF decoder a GIF is decoded as a still image.
                        decoder.decodeStaticImage(encodedImage, options)
                    }
                }
            }
            throw DecodeException("image width or height is incorrect", encodedImage)
        }
        if (format === DefaultFormats.WEBP_ANIMATED) {
            val webpDecoder = decoder.animatedWebpDecoder as ImageDecoder?
                ?: throw DecodeException("Animated WebP support not set up!", encodedImage)
            return webpDecoder.decode(encodedImage, length, qualityInfo, options)
        }
        if (format === ImageFormat.UNKNOWN) {
            throw DecodeException("unknown image format", encodedImage)
        }
        return decoder.decodeStaticImage(encodedImage, options)
    }

    override fun onMenuModeChange(menu: MenuPresenter) {
        val callback = (pool as ActionMenuView).v
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun onFailure(e: Throwable) {
        when (tag) {
            5 -> {
                val action = UiRunnable(22, this)
                (pool as LoginActivity).runOnUiThread(action)
            }

            6 -> {
                val viewModel = pool as DaldeNixViewModel
                var retries = viewModel.retryCount
                // Up to three retries, one second apart; the fourth failure resets the count and
                // shows the error.
                if (retries >= 3) {
                    viewModel.retryCount = 0
                    viewModel.loading.j(false)
                    viewModel.error.j(ZennovikGRPCException(e))
                } else {
                    retries++
                    viewModel.retryCount = retries
                    Handler(Looper.getMainLooper()).postDelayed(IndexedHandler(13, this), 1000L)
                }
            }

            12 -> {}
            else -> {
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
