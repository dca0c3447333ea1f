package app.login.handlers

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.dispatch.StreamSupplier

import asn1.EncodableObject
import asn1.EncodablePrimitive
import asn1.EncodingOutput
import asn1.PrimitiveWriter

import checks.Assertions

import com.google.common.collect.ImmutableList
import com.google.common.collect.Iterables
import com.google.common.util.concurrent.FutureCallback

import common.CompletionObserver
import common.PagerBinding
import common.ResultListener

import cues.CueResolver

import dialogs.LoadingDialog

import events.LoadEventInfo

import ir.zennovik.appsansdk.Zennovik
import ir.zennovik.appsansdk.ZennovikPreferencesProvider
import ir.zennovik.crm.intr.LoginSDKResponse

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import layout.ItemPosition

import listeners.ItemListener

import loader.LoadCallback
import loader.Loadable
import loader.LoaderActions
import loader.ParsedLoadable

import loading.ErrorAction

import okhttp3.internal.connection.l_2

import playback.StreamSource

import recycler.ItemViewHolder
import recycler.ListItemAnimator

import screens.ResultRunnable

import app.remote.ApiClient
import app.remote.AppConfig

import subtitle.TimedCues

import tasks.TaskScheduler

import util.DialogHolder

import viewactions.ViewCommand

/**
 * The meaning of payload depends on kind and on the method called; each method casts payload to
 * the type it needs.
 */
open class TaggedCallback(val kind: Int, var payload: Any?) : FutureCallback<Any?>, CompletionObserver, LoadCallback, CueResolver, StreamSupplier, ViewCommand, ItemListener, ResultListener {
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    constructor(kind: Int) : this(kind, null) {
        // Kind 14 gets a pool backed by the scheduler; every other kind starts with an empty list,
        // which the cue methods use.
        if (kind != 14) { payload = ArrayList<Any?>() } else {
            val instance = l_2(TaskScheduler.INSTANCE, TimeUnit.MINUTES)
            payload = instance
        }
    }
    /**
     * No core threads, no upper bound, and a SynchronousQueue: each task goes to an idle thread or
     * a new one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: androidx.work.a_2) : this(17, null) { payload = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory) }

    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.a_2) {}
    private fun ignoreError(ignored: Throwable) {}
    override fun dismissDialog() { ((payload as DialogHolder).dialog as Dialog).dismiss() }
    override fun dismissOnError(t: Throwable) { ((payload as DialogHolder).dialog as Dialog).dismiss() }
    override fun clear() { (payload as ArrayList<*>).clear() }

    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> Handler(Looper.getMainLooper()).post(ResultRunnable(this, 0))
            3 -> (payload as LoadingDialog).dismiss()
            else -> {
                val loginSDKResponse = result as LoginSDKResponse
                // The token is set in memory and also saved with the user code, so later reads of
                // the preferences see the same login.
                Zennovik.getInstance().setToken(loginSDKResponse.getToken())
                ZennovikPreferencesProvider.get(Zennovik.getInstance().getContext(), "Zennovik").edit().putString("userCode", loginSDKResponse.getUserCode()).putString("userToken", loginSDKResponse.getToken()).apply()
                val handler = payload as AppConfig
                if (handler.syncUserCode) { handler.syncUserCode = true; ApiClient.getInstance().setUserCode(ZennovikPreferencesProvider.get(Zennovik.getInstance().getContext(), "Zennovik").getString("userCode", "")) }
                // Any registered listener ends in a NullPointerException before notifyState runs,
                // so state 1 is sent only when no listeners are registered.
                handler.loading = false; val iterator = handler.listeners.iterator(); if (iterator.hasNext()) { com.google.android.datatransport.runtime.a_2.j(iterator.next()); throw NullPointerException() }; handler.notifyState(1)
            }
        }
    }

    override fun onPrevClick(v: View): Boolean {
        val nextItem = (v as ViewPager2).currentItem - 1
        val viewPager = (payload as PagerBinding).pager as ViewPager2
        if (viewPager.r) viewPager.b(nextItem, true); return true
    }

    override fun nextSampleTimeUs(timeUs: Long): Long {
        // The cue list is kept sorted by start time. Long.MIN_VALUE means no further change in
        // cues.
        var currentEndTimeUs = Long.MIN_VALUE; val renderTimes = payload as ArrayList<TimedCues>; if (renderTimes.isEmpty()) return currentEndTimeUs
        val firstRenderStartTimeUs = renderTimes[0].startTimeUs; if (timeUs < firstRenderStartTimeUs) return firstRenderStartTimeUs
        for (i in 1 until renderTimes.size) {
            val currentRenderStartTimeUs = renderTimes[i].startTimeUs
            if (timeUs < currentRenderStartTimeUs) {
                val previousEndTimeUs = renderTimes[i - 1].endTimeUs
                // -9223372036854775807 marks an unknown end time. The previous end counts only if
                // it falls after timeUs and before the next start; otherwise the next start is the
                // next change.
                currentEndTimeUs = if (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs <= timeUs || previousEndTimeUs >= currentRenderStartTimeUs) currentRenderStartTimeUs else previousEndTimeUs
                return currentEndTimeUs
            }
        }
        val currentEndTimeUs2 = (Iterables.c(renderTimes) as TimedCues).endTimeUs
        currentEndTimeUs = if (currentEndTimeUs2 == -9223372036854775807L || timeUs >= currentEndTimeUs2) Long.MIN_VALUE else currentEndTimeUs2
        return currentEndTimeUs
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): ErrorAction {
        val chunkLoadErrorChunk = loadable as ParsedLoadable
        val chunkSchedulingData = payload as StreamSource
        val idSource = LoadEventInfo.idGenerator; val loadTaskId = chunkLoadErrorChunk.taskId; val dataSpec = chunkLoadErrorChunk.dataSource; val uri = dataSpec.lastUri; val responseHeaders = dataSpec.lastResponseHeaders; val loadEventInfo = LoadEventInfo(responseHeaders)
        chunkSchedulingData.eventDispatcher.loadError(loadEventInfo, chunkLoadErrorChunk.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, true)
        chunkSchedulingData.onError(error); return LoaderActions.FATAL
    }

    override fun onLoadCanceled(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean,
    ) {
        val chunkLoadErrorChunk = loadable as ParsedLoadable
        val handler = payload as StreamSource
        handler.handleCanceled(chunkLoadErrorChunk, elapsedRealtimeMs, loadDurationMs)
    }

    /** Returns the cues at the specified time. */
    override fun getCuesAt(timeUs: Long): ImmutableList<*> {
        val nextCueIndex = indexOfCueAfter(timeUs)
        // Index 0 means timeUs is before every cue, so nothing is shown.
        if (nextCueIndex == 0) return ImmutableList.F(); val renderTimes = payload as ArrayList<TimedCues>; val renderData = renderTimes[nextCueIndex - 1]
        val endTimeUs = renderData.endTimeUs
        return if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) ImmutableList.F() else renderData.cues
    }

    override fun addCue(cue: TimedCues, renderStartTimeUs: Long): Boolean {
        val currentRenderStartTimeUs = cue.startTimeUs
        Assertions.checkArgument(currentRenderStartTimeUs != -9223372036854775807L)
        var pendingCallbacks: Boolean
        if (currentRenderStartTimeUs <= renderStartTimeUs) {
            val currentEndTimeUs = cue.endTimeUs
            // The cue applies now if it has started by renderStartTimeUs and its end is unknown or
            // later.
            pendingCallbacks = currentEndTimeUs == -9223372036854775807L || renderStartTimeUs < currentEndTimeUs
        } else { pendingCallbacks = false }
        val renderTimes = payload as ArrayList<TimedCues>
        for (i in (renderTimes.size - 1).downTo(0)) {
            // Insertion after the last equal or earlier start keeps the list sorted and keeps cues
            // with the same start in arrival order. A later cue that has already started hides
            // this one, so no callback is needed.
            if (currentRenderStartTimeUs >= renderTimes[i].startTimeUs) { renderTimes.add(i + 1, cue); return pendingCallbacks }
            if (renderTimes[i].startTimeUs <= renderStartTimeUs) { pendingCallbacks = false }
        }
        renderTimes.add(0, cue); return pendingCallbacks
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val chunkLoadErrorChunk = loadable as ParsedLoadable
        val chunkSchedulingData = payload as StreamSource
        val idSource = LoadEventInfo.idGenerator; val loadTaskId = chunkLoadErrorChunk.taskId; val dataSpec = chunkLoadErrorChunk.dataSource; val uri = dataSpec.lastUri; val responseHeaders = dataSpec.lastResponseHeaders; val loadEventInfo = LoadEventInfo(responseHeaders)
        // timeOffsetMs is the loaded time less elapsedRealtimeMs at completion; e.g. 5000 loaded
        // at 1200 gives 3800.
        chunkSchedulingData.eventDispatcher.loadCompleted(loadEventInfo, chunkLoadErrorChunk.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L); chunkSchedulingData.timeOffsetMs = (chunkLoadErrorChunk.result as Long) - elapsedRealtimeMs; chunkSchedulingData.processResult(true)
    }

    override fun getAdjustedSeekTime(seekTime: Long): Long {
        val renderTimes = payload as ArrayList<TimedCues>; if (renderTimes.isEmpty() || seekTime < renderTimes[0].startTimeUs) return -9223372036854775807L
        for (i in 1 until renderTimes.size) {
            val currentRenderStartTimeUs = renderTimes[i].startTimeUs
            if (seekTime == currentRenderStartTimeUs) return currentRenderStartTimeUs
            if (seekTime < currentRenderStartTimeUs) {
                val previousRenderData = renderTimes[i - 1]
                // A seek inside a cue moves to that cue's start; a seek into a gap after a
                // finished cue moves to its end.
                return if (previousRenderData.endTimeUs == -9223372036854775807L || previousRenderData.endTimeUs > seekTime) previousRenderData.startTimeUs else previousRenderData.endTimeUs
            }
        }
        val previousRenderData = Iterables.c(renderTimes) as TimedCues
        return if (previousRenderData.endTimeUs == -9223372036854775807L || seekTime < previousRenderData.endTimeUs) previousRenderData.startTimeUs else previousRenderData.endTimeUs
    }

    override fun discardCuesBefore(timeUs: Long) {
        // The clear removes every cue that started at or before timeUs, including one that may
        // still be showing.
        val nextCueIndex = indexOfCueAfter(timeUs); if (nextCueIndex <= 0) return
        val renderTimes = payload as ArrayList<TimedCues>; renderTimes.subList(0, nextCueIndex).clear()
    }

    open fun indexOfCueAfter(timeUs: Long): Int {
        for (i in 0 until (payload as ArrayList<TimedCues>).size) {
            if (timeUs < (payload as ArrayList<TimedCues>)[i].startTimeUs) return i
        }
        return (payload as ArrayList<TimedCues>).size
    }

    open fun newWriter(): EncodingOutput = EncodingOutput(payload as ByteArrayOutputStream, 0)
    /**
     * The stream is handed out only once; later calls return null.
     */
    override fun next(): InputStream? = (payload as InputStream?).also { payload = null }
    open fun copyWriter(): TaggedCallback = EncodingOutput(payload as ByteArrayOutputStream, 1)

    override fun onFailure(t: Throwable) {
        when (kind) {
            1 -> Handler(Looper.getMainLooper()).post(ResultRunnable(this, 1))
            3 -> {}
            else -> { Log.e("", "onFailure: ", t); val handler = payload as AppConfig; handler.loading = false; val iterator = handler.listeners.iterator(); if (iterator.hasNext()) { com.google.android.datatransport.runtime.a_2.j(iterator.next()); throw NullPointerException() }; handler.notifyState(4) }
        }
    }

    open fun animateAdd(holder: ItemViewHolder, preInfo: ItemPosition?, postInfo: ItemPosition) {
        val recyclerView = payload as RecyclerView
        // The holder is kept out of recycling until its animation ends. Without a position change
        // it fades in from alpha 0 rather than moving.
        holder.setIsRecyclable(false); val itemAnimator = recyclerView.M as ListItemAnimator
        val result: Boolean
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            result = itemAnimator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
        } else {
            itemAnimator.resetAnimation(holder); holder.itemView.alpha = 0.0f; itemAnimator.pendingAdditions.add(holder); result = true
        }
        if (result) recyclerView.U()
    }

    open fun animateMove(holder: ItemViewHolder, preInfo: ItemPosition, postInfo: ItemPosition?) {
        val recyclerView = payload as RecyclerView; recyclerView.c.l(holder); recyclerView.f(holder); holder.setIsRecyclable(false); val itemAnimator = recyclerView.M as ListItemAnimator
        val fromLeft = preInfo.left; val fromTop = preInfo.top; val view = holder.itemView; val toLeft = postInfo?.left ?: view.left; val toTop = postInfo?.top ?: view.top; val result: Boolean
        // The view is laid out at its final position before the move animates from the old one;
        // invalid holders or unmoved views are queued for removal.
        if (!holder.isInvalid() && (fromLeft != toLeft || fromTop != toTop)) { view.layout(toLeft, toTop, view.width + toLeft, view.height + toTop); result = itemAnimator.animateMove(holder, fromLeft, fromTop, toLeft, toTop) } else { itemAnimator.resetAnimation(holder); itemAnimator.pendingRemovals.add(holder); result = true }
        if (result) recyclerView.U()
    }

    override fun toString() = if (kind == 12) "<${payload as String}>" else super.toString()
    @Throws(IOException::class)
    open fun writeByte(b: Int) = (payload as OutputStream).write(b)

    /** Writes a length in the short form, or in the long form when it exceeds 127. */
    @Throws(IOException::class)
    open fun writeLength(length: Int) {
        // The first byte gives the count of length bytes with bit 0x80 set; e.g. 300 is written as
        // 0x82 0x01 0x2C. Lengths of 127 or less fit in one byte.
        if (length > 127) { var remaining = length; var size = 1; while (true) { remaining = remaining ushr 8; if (remaining == 0) break; size++ }; writeByte((size or 0x80).toByte().toInt()); for (i in (size - 1) * 8 downTo 0 step 8) { writeByte((length shr i).toByte().toInt()) }
        } else { writeByte(length.toByte().toInt()) }
    }

    @Throws(IOException::class)
    open fun writeTagged(tagClass: Int, bytes: ByteArray) { writeByte(tagClass); writeLength(bytes.size); (payload as OutputStream).write(bytes) }
    @Throws(IOException::class)
    open fun writeObject(encodable: EncodableObject?) { if (encodable == null) { throw IOException("null object detected") }; encodable.toASN1Primitive().encode(this) }
    @Throws(IOException::class)
    open fun encodeTo(primitive: EncodablePrimitive) { val writer = PrimitiveWriter(15, payload as ByteArrayOutputStream); writer.definiteLength = true; primitive.encode(writer) }

    /** Writes the identifier octets, using the high-tag-number form for tag numbers of 31 and above. */
    @Throws(IOException::class)
    open fun writeTagAndLength(tagClass: Int, tagNo: Int) {
        var tagNo = tagNo
        // Bytes are filled from the end, and all except the last get bit 0x80 to mark that more
        // follow; e.g. tag 200 is written as 0x81 0x48 after the 31 marker. Five bytes hold any
        // Int in 7-bit groups.
        if (tagNo < 31) { writeByte(tagClass or tagNo) } else { writeByte(tagClass or 31); if (tagNo < 128) { writeByte(tagNo) } else { val stack = ByteArray(5); var pos = 4; stack[pos] = (tagNo and 0x7F).toByte(); do { tagNo = tagNo shr 7; pos--; stack[pos] = (tagNo and 0x7F or 0x80).toByte() } while (tagNo > 127); (payload as OutputStream).write(stack, pos, 5 - pos) } }
    }

    companion object { @JvmField var instance: TaggedCallback? = null }
}
