package app.comments

import tasks.ImageTarget

import audio.AudioEventTask
import audio.AudioSinkConfig
import audio.SoundRenderer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.x
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import seeking.SeekIndex
import seeking.UnseekableIndex

import callbacks.OwnerCallback
import callbacks.OwnerListener
import callbacks.OwnerObserver
import callbacks.OwnerTask
import callbacks.ScanCallback

import ui.UiUtils
import config.ApiConfig
import report.ReportResponse
import profile.ProfileFragment
import mediautil.DeviceInfo
import mediautil.ValueProvider
import mediaevents.ValueListener
import dispatch.HandlerDispatcher
import dispatch.ToastSender
import analytics.EventCollector
import analytics.EventInvoker
import scanner.ScanController
import scanner.ScanResult
import search.HistoryClickHandler
import search.HistoryMatcher
import search.SearchFragment
import searchresults.SearchResultAdapter
import actions.HistoryRemoval
import startup.AsyncHandlers
import startup.DeferredTask
import drm.SessionReference
import mediaformat.TrackFormat
import inputs.IconLoader
import inputs.InputElement
import source.StreamMediaPeriod
import crash.CrashReporting
import crashlog.CrashLog
import work.BackgroundWork
import workops.NamedWorkTask

import com.google.zxing.ResultMetadataType
import com.squareup.picasso.Picasso
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.JSObject
import com.whl.quickjs.wrapper.QuickJSContext

import ir.zennovik.appsansdk.models.structure.MiniApp
import ir.zennovik.appsansdk_debug_bridge.DebugBridge
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.BlobManager
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader
import ir.zennovik.appsansdk_script.jsClasses.webapi.websocket.WebSocketManager
import ir.zennovik.appsansdk_ui.LoginActivity
import ir.zennovik.crm.intr.Comment
import ir.zennovik.crm.intr.LoginResponse
import ir.zennovik.crm.intr.Offer
import ir.zennovik.crm.intr.RegisterMiniAppResponse
import ir.zennovik.crm.intr.SearchHistoryList
import ir.zennovik.crm.intr.sso.Profile

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

import org.acra.ErrorReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one piece of deferred work picked by taskType. Both target and payload are cast to the type
 * that branch expects, so a caller must pair each code with matching objects or the cast throws
 * ClassCastException. Any code not listed falls through to the toast branch.
 */
class TaskDispatcher(
        val target: Any?,
        val taskType: Int,
        val payload: Any?
) : Runnable {
    override fun run() {

        when (taskType) {
            1 -> {
                // The holder comes from the OwnerCallback's owner, which must be an
                // OfferViewHolder for the snackbar cast below to hold.
                val holder = target as OwnerCallback
                val response = payload as ReportResponse
                // A snackbar is shown only on success. A failed report gives no feedback here.
                if (response.success)
                {
                    UiUtils.makeSnackbar((holder.owner as OfferViewHolder).binding.coordinator , "گزارش شما با موفقیت ارسال شد", 0 ).show()
                }
            }
            2 -> {
                var holder = target as FavoriteResponseHandler
                UiUtils.makeSnackbar((holder.callback.owner as OfferViewHolder).binding.coordinator , "به علاقه مندی ها اضافه شد", -1 ).show()
                // The favorite view update is posted to the main looper, so it runs after this
                // task returns, not inline.
                Handler(Looper.getMainLooper()).post(FavoriteUpdate(holder, 1))
                var offerHolder  = holder.callback.owner as OfferViewHolder
                // The offer state is rebuilt with isRegistered set and the server's miniAppId.
                // Later taps on the favorite button read this state, so it must be set here.
                offerHolder.offerState = offerHolder.offerState.toBuilder().setIsRegistered(true).setMiniAppId((payload as RegisterMiniAppResponse).miniAppId).build()
            }

            0 -> {
                var holder =  ( target as  OwnerCallback).owner as OfferViewHolder
                // Shows the content and hides the loading container before binding, so the fields
                // appear together once the offer has arrived.
                holder.binding.contentLayout.visibility = View.VISIBLE
                (holder.binding.loading.container as LinearLayout).visibility = View.GONE
                var offer = payload as Offer
                holder.binding.openButton.setOnClickListener(ItemClickListener( target as OwnerCallback, 0 , offer))
                Picasso.get().load(ApiConfig.imageBaseUrl + offer.headerImage).into( holder.binding.headerImage)

                // The path text is set only when the offer has at least one catalog. Otherwise
                // getCatalogs(0) would be out of range, and the view keeps whatever text it held.
                if (offer.catalogsCount>0)
                    holder.binding.pathText.text =  offer.getCatalogs(0).title + "/" + offer.title
                holder.binding.titleText.text = offer.title
                holder.binding.installCountText.text = UiUtils.toPersianDigits(offer.info.installCount.toString() ) + " کاربر"
                holder.binding.rateText.text = UiUtils.toPersianDigits(offer.info.rate.toString(  ))
                holder.binding.commentsCountText.text = UiUtils.toPersianDigits(offer.info.commentsCount.toString())
                holder.binding.descriptionText.text = offer.description
                // The "more comments" button is hidden only when every comment is already in the
                // list. For example, 5 counted and 5 loaded hides it, while 7 counted and 5 loaded
                // keeps it shown.
                if (offer.info.commentsCount == offer.info.commentsList.size)
                    holder.binding.moreCommentsButton.visibility = View.GONE
                holder.binding.commentButton.setOnClickListener( ActionClickListener( target as OwnerCallback , 0) )

                // The label and icon show the action that a tap will perform: add when not
                // registered, remove when registered.
                if (!holder.offerState.isRegistered){
                    holder.binding.favoriteText.text = "اضافه به علاقه مندی ها"
                    holder.binding.favoriteIcon.setImageResource(2131231104)
                }
                else {
                    holder.binding.favoriteText.text = "حذف از علاقه مندی ها"
                    holder.binding.favoriteIcon.setImageResource(2131231105)
                }
                // The ActionClickListener codes 1 to 4 select favorite, share, report and more
                // comments. They must stay aligned with how the listener reads them.
                holder.binding.favoriteButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,1))
                holder.binding.shareButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,2))
                holder.binding.reportButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,3))
                holder.binding.moreCommentsButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,4))
                OfferViewHolder.refreshComments(holder)
            }
            3  -> {
                var holder =  ( target as  OwnerListener).owner as OfferViewHolder
                // Comments are refreshed whether or not the submission was sent. The snackbar
                // appears only on success and says the comment is held until approved.
                OfferViewHolder.refreshComments(holder)
                if ((payload as CommentSubmission).sent)
                    UiUtils.makeSnackbar(holder.binding.coordinator , "نظر شما با موفقیت ثبت شد. نظرات پس از تایید داخل لیست نظرات قرار می گیرد." , 0 ).show()

            }

            4 -> {
                var holder =  ( target as  OwnerListener).owner as OfferViewHolder
                // The reply click is bound with code 1 and the given comment, so the listener
                // knows which comment is being answered.
                holder.binding.replyButton.setOnClickListener(ItemClickListener(target as OwnerListener, 1 ,payload as Comment  ))
            }


            10 -> {
                var holder = ((target as OwnerTask).owner as SoundRenderer).eventDispatcher
                // The handler may be null. In that case the audio event is dropped rather than
                // posted.
                val handler = holder.handler as Handler?
                if (handler != null)
                {
                    handler.post( AudioEventTask(holder, (payload as AudioSinkConfig ), 1))
                }
            }
            11 -> {
                var altaFragment = (( target as  ScanCallback).controller as ScanController )

                val k = altaFragment.saveImage
                val newResult = payload as ScanResult

                val activity = altaFragment.activity

                var barcodeImagePath: String? = null
                // A barcode image is written only when saveImage is set. Otherwise no image path
                // is added to the result.
                if (k) {
                    // encode the preview frame as JPEG,
                    // then convert it into Bitmap
                    // then store that in the cache dir
                    // then pass its path back to the activity.
                    var source = newResult.sourceData
                    val image = YuvImage(
                        source.image.data as ByteArray, source.format,
                        source.image.width, source.image.height, null
                    )
                    val outputStream = ByteArrayOutputStream()
                    image.compressToJpeg(
                        Rect(
                            0, 0,
                            source.image.width, source.image.height
                        ), 90, outputStream
                    )
                    val byteForBitmap = outputStream.toByteArray()
                    // Decode the byte array
                    val optionsForBitmap = BitmapFactory.Options()
                    // inSampleSize 2 decodes at half width and half height, so a 1280x720 frame
                    // becomes 640x360. That is a quarter of the pixels to rotate and store.
                    optionsForBitmap.inSampleSize = 2

                    var bitmap = BitmapFactory.decodeByteArray(
                            byteForBitmap, 0, byteForBitmap.size, optionsForBitmap
                    )
                    // The bitmap is rotated only for a non-zero rotation, which avoids copying an
                    // upright frame.
                    if (source.rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(source.rotation.toFloat())
                        bitmap = Bitmap.createBitmap(
                                bitmap, 0, 0, bitmap.width, bitmap.height,
                                matrix, false
                        )
                    }
                    try {
                        // The file goes into the cache directory, so the system may delete it
                        // later. Whoever receives the path should read it promptly.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fostream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fostream)
                        fostream.close()
                        barcodeImagePath = file.absolutePath
                    } catch (e: IOException) {
                        // If writing fails, barcodeImagePath stays null and the result is still
                        // returned without an image.
                        Log.w("k", "Unable to create temporary file and store bitmap! $e")
                    }
                }

                // Hand back whatever we got.
                val intent = Intent( "com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("SCAN_RESULT", newResult.result.a)
                intent.putExtra("SCAN_RESULT_FORMAT", newResult.result.d.toString())
                val rawBytes = newResult.result.b
                // Raw bytes are added only when present and non-empty, so a receiver must treat
                // this extra as optional.
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = newResult.result.e
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata.get(ResultMetadataType.UPC_EAN_EXTENSION).toString()
                        )
                    }
                    // Each metadata entry is optional and is added only when it is present.
                    val orientation = metadata.get(ResultMetadataType.ORIENTATION) as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel = metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL) as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    // Each byte segment goes into its own extra with an index suffix, in iteration
                    // order starting at SCAN_RESULT_BYTE_SEGMENTS_0.
                    val byteSegments = metadata.get(ResultMetadataType.BYTE_SEGMENTS) as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        var i = 0
                        for (byteSegment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegment)
                            i++
                        }
                    }
                }
                if (barcodeImagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
                }
                // The result is set before close so the caller receives RESULT_OK together with
                // this intent.
                activity.setResult(Activity.RESULT_OK, intent)
                altaFragment.close()


            }
            12 -> {
                var holder = target as SearchFragment
                (holder.binding.searchInput as AppCompatEditText).setText("")
                // Results are cleared before the adapter is notified, so the list redraws empty.
                holder.results.clear()
                (payload as SearchResultAdapter).notifyDataSetChanged()

            }

            13 -> {
                var holder = ( target as  OwnerCallback) .owner as SearchFragment
                var sss = payload as SearchHistoryList
                // An empty history hides the whole history section instead of showing an empty
                // list.
                if (sss.searchHistoryList.size == 0) {
                    (holder.binding.historyLayout as ConstraintLayout).visibility = View.GONE
                } else {
                    (holder.binding.historyLayout as ConstraintLayout).visibility = View.VISIBLE
                    val historyList = holder.binding.historyList as RecyclerView
                    holder.context
                    // The layout manager reverses the layout, so the first history item sits at
                    // the end of the list.
                    historyList.layoutManager = LinearLayoutManager(0, true)

                    // The list is replaced rather than appended to, so repeated loads do not
                    // create duplicates.
                    holder.history.clear()
                    holder.history.addAll(sss.searchHistoryList)
                    holder.historyAdapter.notifyDataSetChanged()

                    // The same OwnerCallback handles both clicks: code 0 for an item tap and code
                    // 1 for removal.
                    holder.historyAdapter.onItemClick = HistoryClickHandler(target as OwnerCallback, 0)
                    holder.historyAdapter.onRemoveClick = HistoryClickHandler(target as OwnerCallback, 1)
                    }
            }
            14 -> {
                var holder = ( target as HandlerDispatcher ).listener as HistoryRemoval
                (holder.fragment as SearchFragment).history.removeIf(HistoryMatcher(payload as String))

                // When the last entry is removed, the section is hidden instead of the adapter
                // being notified.
                if ((holder.fragment as SearchFragment).history.size  == 0)
                    ((holder.fragment as SearchFragment).binding.historyLayout as ConstraintLayout).visibility = View.GONE
                else (holder.fragment as SearchFragment).historyAdapter.notifyDataSetChanged()
            }
            8 -> {
                var pp = payload as Profile
                var holder = ( target as OwnerListener ).owner as ProfileFragment

                try {
                    // The attributes are parsed before any field is read, because
                    // ProfileFragment.attribute reads holder.attributes. Malformed JSON is
                    // rethrown as a RuntimeException.
                    holder.attributes = JSONObject( pp.attributes)
                    val binding = holder.binding
                    // If the binding is null, the view is already gone. The attributes are still
                    // stored, but nothing is drawn.
                    if (binding != null) {
                        binding.nameText.text = pp.firstName + " " + pp.lastName
                        holder.binding.phoneText.text = ProfileFragment.attribute(holder, "phoneNumber")
                        holder.binding.nationalCodeText.text = ProfileFragment.attribute(holder, "nationCode")
                        holder.binding.genderText.text = ProfileFragment.attribute(holder, "gender")
                        var date = ProfileFragment.attribute(holder, "birthdate")
                        // Only an 8-character date is split as YYYY/MM/DD, so "13700512" becomes
                        // "1370/05/12". Any other length is shown unchanged.
                        if (date.length == 8)
                            date = date.substring(0,4) + "/" + date.substring(4,6) + "/" + date.substring(6,8)


                        holder.binding.birthdateText.text = UiUtils.toPersianDigits(date)
                        holder.binding.shenasnameText.text = ProfileFragment.attribute(holder, "shenasnameNo")
                        holder.binding.serialText.text = ProfileFragment.attribute(holder, "serial")
                        holder.binding.fatherNameText.text = ProfileFragment.attribute(holder, "fatherName")
                        holder.binding.nationalCodeText.text = ProfileFragment.attribute(holder, "nationCode")
                        holder.binding.serialText.text = ProfileFragment.attribute(holder, "serial")
                    }


                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }
            7 -> {
                var activity = (target as ProfileFragment).activity
                // The DebugBridge is created lazily, at most once, on first use.
                if (DebugBridge.instance == null)
                    DebugBridge.instance = DebugBridge(0)
                // This requires the fragment to be attached. A detached fragment has a null
                // activity and the !! throws.
                val applicationContext = activity!!.applicationContext
                val sdkViewModel = BackgroundWork.getInstance(applicationContext)
                val sdkMessageRequest = NamedWorkTask(sdkViewModel, "dev-server", true)
                sdkViewModel.taskExecutor.execute(sdkMessageRequest)
                UiUtils.makeSnackbar((payload as View) , "امکان استفاده از سرویس توسعه در این نسخه وجود ندارد." , 0  )
            }
            24 -> {
                var holder =  ( target as  OwnerObserver ).owner as LoginActivity
                // statusMessage "code" switches the login screen into the SMS-code step.
                holder.statusMessage = "code"
                holder.titleText.text = "کد پیامکی ارسال شده را وارد کنید."
                holder.btnRegister.text = "ارسال"
                holder.emailEditText.hint = "کد پیامکی"
                holder.emailEditText.setText("")
                holder.hintView.visibility = View.INVISIBLE
                // The input is masked as a password while the code is typed.
                holder.emailEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                // This fills in the code returned with the response.
                holder.emailEditText.setText((  payload as LoginResponse).code)

            }
            25 -> {
                var holder = target as IconLoader
                holder.element.layout.startIconDrawable = BitmapDrawable(InputElement.startIconView(holder.element).context.resources, payload as  Bitmap)
                holder.element.layout.isStartIconVisible = true
            }
            26 -> {
                var holder = target as IconLoader
                holder.element.layout.endIconDrawable = BitmapDrawable(InputElement.endIconView(holder.element).context.resources, payload as Bitmap)
                // In this branch the end icon drawable is set, but the flag that is set is
                // isStartIconVisible.
                holder.element.layout.isStartIconVisible = true
            }
            27 -> {
                var holder = target as IconLoader
                holder.element.layout.errorIconDrawable = BitmapDrawable(InputElement.errorIconView(holder.element).context.resources, payload as Bitmap)

            }
            28 -> {
                var holder = target as StreamMediaPeriod
                // When metadata headers are present, the period is treated as unseekable with an
                // unset duration.
                holder.seekMap = if (holder.metadataHeaders == null) payload as SeekIndex else UnseekableIndex(-9223372036854775807L)
                holder.durationUs = (payload as SeekIndex).durationUs()
                // Live when the length is unknown and the duration is unset
                holder.live = !holder.lengthKnown && (payload as SeekIndex).durationUs() == -9223372036854775807L
                // dataType is 1 for on-demand media and 7 for live media.
                holder.dataType = if (!holder.live) 1 else 7
                // Once the period is prepared, a new seek map is reported as a refresh. The first
                // seek map completes preparation instead.
                if (holder.prepared) {
                    holder.listener.onSourceInfoRefreshed((holder.durationUs), (payload as SeekIndex).isSeekable() , holder.live)
                }
                else {
                    holder.finishPrepare()
                }
            }
            6 -> {
                ImageTarget.deliverBitmap(target as ImageTarget, payload as Bitmap)
            }
            5 -> {
                (target as ValueProvider).currentValue().apply {
                    (payload as ValueListener).onValue(this)
                }
            }
            9 -> {
                val dispatcher = target as HandlerDispatcher
                val sdkInt = DeviceInfo.sdkInt
                val collector: EventCollector = (dispatcher.listener as x).a.s
                val eventStamp = collector.createEventStamp()
                val name = payload as String
                collector.sendEvent(eventStamp, 1012, EventInvoker(eventStamp, name, 25))
            }
            15 -> {
                val handler: Handler
                // The async handler is used only on API level 28 and above. Older levels use a
                // plain main-looper handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.createAsync(Looper.getMainLooper())
                } else {
                    handler = Handler(Looper.getMainLooper())
                }
                // Runs after a random delay of 5 to 6 seconds
                val delay = Random().nextInt(Math.max(1000, 1))
                val context = payload as Context
                handler.postDelayed(DeferredTask(context, 0), (delay + 5000).toLong())
            }
            16 -> {
                BlobManager.handleMiniApp(target as BlobManager, payload as MiniApp)
            }
            17 -> {
                FileReader.handleContext(target as FileReader, payload as QuickJSContext)
            }
            18 -> {
                FileReader.handleText(target as FileReader, payload as String)
            }
            19 -> {
                val reference = target as SessionReference
                val manager = reference.manager
                // A session is acquired only while the manager is still prepared and this
                // reference has not been released. Adding the reference afterward keeps the two in
                // step.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.events, payload as TrackFormat, false)
                    manager.references.add(reference)
                }
            }
            20 -> {
                val jsObject = target as JSObject
                // onerror is called only when the JS object defines it as a function. Otherwise
                // the error is dropped.
                if (jsObject.getProperty("onerror") is JSFunction) {
                    (jsObject.getProperty("onerror") as JSFunction).call((payload as Throwable).message)
                }
            }
            21 -> {
                // The event is wrapped in a one-element array, so onOpen gets a single event
                // argument whose type is "open".
                val args = arrayOfNulls<Any>(1)
                val event = (target as QuickJSContext).createNewJSObject()
                args[0] = event
                event.setProperty("type", "open")
                ((payload as Map<*, *>)["onOpen"] as JSFunction).call(*args)
            }
            22 -> {
                val jsObject = target as JSObject
                // A message is delivered only when onmessage is a function.
                if (jsObject.getProperty("onmessage") is JSFunction) {
                    (jsObject.getProperty("onmessage") as JSFunction).call(payload as String)
                }
            }
            23 -> {
                WebSocketManager.handleMiniApp(target as WebSocketManager, payload as MiniApp)
            }
            else -> {
                val sender = target as ToastSender
                val message = payload as String
                val context = sender.context as Context
                // If showing the toast throws a RuntimeException, the exception is logged and not
                // rethrown, so this task never fails because of the toast.
                try {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                } catch (e: RuntimeException) {
                    val reporter: ErrorReporter = CrashReporting.errorReporter
                    CrashLog.warn("Could not send crash Toast", e)
                }
            }
        }
    }
}
