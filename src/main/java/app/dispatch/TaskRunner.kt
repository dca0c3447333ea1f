/*
 * Packs many unrelated Runnable bodies into one class. The constructor stores an integer kind and
 * an untyped target, and run() picks a branch by kind and casts target to the type that branch
 * needs, so a mismatched pair fails with ClassCastException. Branches share no state; each reads
 * and changes only its own target. The auto-scroll branch reposts the same instance, and the
 * scheduler branch may resubmit it, so one instance can run many times. Any kind outside 0 to 17
 * falls to the recorder shutdown branch.
 */
package app.dispatch

import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.core.view.V_2
import androidx.viewpager.widget.ViewPager
import appbar.ToolbarMenuHost
import backoff.BackoffUpdate
import cache.ResourceCache
import com.amrdeveloper.codeview.CodeView
import dragging.DragController
import drawable.LoadingDrawable
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import menu.MenuModel
import org.osmdroid.tileprovider.MapTilePreCache
import org.osmdroid.tileprovider.modules.SqlTileWriter
import org.osmdroid.util.GarbageCollector
import recording.Recorder
import scroll.AutoScroller
import tasks.TaskScheduler
import time.Clock
import transport.BufferedSocketSink
import transport.ClientTransport
import util.TaskLog
import widget.RefreshingView

/** Runs the action selected by [kind] on [target]. */
class TaskRunner(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as DeliveryTask; val dispatcher = task.holder.value as Dispatcher; val item = task.item
                val defaultState = Dispatcher.DEFAULT_STATE
                dispatcher.deliver(item)
            }
            1 -> (target as DeferredAction).execute()
            // Wraps the target exception, which may be null, in an unchecked RuntimeException so
            // it is thrown on whichever thread runs this.
            2 -> throw RuntimeException(target as Exception?)
            3 -> {
                val sink = target as BufferedSocketSink
                try {
                    val output = sink.output
                    // Writes buffered bytes only when an output exists and the buffer is
                    // non-empty. A write failure goes to the transport's exception handler instead
                    // of ending the branch, so the closes below still run.
                    if (output != null) { val buffer = sink.buffer; val size = buffer.size; if (size > 0L) { output.write(buffer, size) } }
                } catch (e: IOException) { (sink.errorHandler as ClientTransport).onException(e) }
                val errorHandler = sink.errorHandler
                // Output and socket are closed in separate try blocks, so a failure closing one
                // still lets the other close. Each failure is reported on its own.
                try { sink.output?.close() } catch (e: IOException) { (errorHandler as ClientTransport).onException(e) }
                try { sink.socket?.close() } catch (e: IOException) { (errorHandler as ClientTransport).onException(e) }
            }
            // Publishes the new value only if the shared value still equals the value read
            // earlier. If another thread changed it, compareAndSet fails and nothing is logged.
            // For a previous value of 100, the new value is 200.
            4 -> { val dataTransferState = target as BackoffUpdate; val transferSize = dataTransferState.previousValue; val newTransferSize = maxOf(transferSize * 2, transferSize); val backoff = dataTransferState.owner as SharedBackoff; if (backoff.value.compareAndSet(transferSize, newTransferSize)) { SharedBackoff.log.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(backoff.name, newTransferSize)) } }
            // Hands the start task to the executor first. Then, under the transport lock, it lifts
            // the stream limit to Int.MAX_VALUE before processing pending work.
            5 -> { run { val c = target as ClientTransport; c.executor.execute(c.startTask) }; synchronized((target as ClientTransport).lock) { val c = target as ClientTransport; c.streamLimit = Int.MAX_VALUE; c.processPending() } }
            6 -> { val viewPager2: ViewPager = target as ViewPager; viewPager2.setScrollState(ViewPager.SCROLL_STATE_IDLE); viewPager2.p() }
            // Holds the releaser's monitor and clears its scheduled flag. It clears the cache only
            // when more than 2000 ms have passed since tickTime. For example, with now at 5000, a
            // tickTime of 2500 clears the cache, while a tickTime of 3500 reschedules.
            7 -> { synchronized(target as IdleReleaser) { val srcVideo = target as IdleReleaser; srcVideo.scheduled = false; if ((srcVideo.localClock as Clock).now() - srcVideo.tickTime > 2000L) { (srcVideo.stub as ResourceCache?)?.clear() } else { srcVideo.reschedule() } } }
            8 -> (target as RefreshingView).invalidate()
            9 -> { val loadingDrawable = target as LoadingDrawable; loadingDrawable.unscheduleSelf(loadingDrawable.animation); loadingDrawable.invalidateSelf() }
            10 -> {
                // Runs only while interruptible. A pending reset restarts the ramp: start and
                // delta base become now, and stopTime becomes -1, meaning no stop is set.
                // Scrolling ends once a set stop time plus the ramp-down has passed, or once
                // shouldAnimate() returns false.
                val pageAnimator: AutoScroller = target as AutoScroller; if (pageAnimator.interruptible) { val scrollState = pageAnimator.needsReset; val hitRect = pageAnimator.hitRect; if (scrollState) { pageAnimator.needsReset = false; val startTime = AnimationUtils.currentAnimationTimeMillis(); hitRect.startTime = startTime; hitRect.stopTime = -1L; hitRect.deltaTime = startTime; hitRect.stopValue = 0.5f }; if (hitRect.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > hitRect.stopTime + hitRect.rampDownDuration || !pageAnimator.shouldAnimate()) { pageAnimator.interruptible = false } else {
                    val targetView = pageAnimator.targetView; if (pageAnimator.needsCancel) { pageAnimator.needsCancel = false
                        val uptimeMillis = SystemClock.uptimeMillis()
                        // Action 3 is ACTION_CANCEL, so the target view receives one cancelled
                        // touch before scrolling begins.
                        val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0f, 0f, 0)
                        targetView.onTouchEvent(event)
                        event.recycle()
                    }
                    // A deltaTime of zero means the ramp was never started. The reset step above
                    // sets it.
                    if (hitRect.deltaTime == 0L) { throw RuntimeException("Cannot compute scroll delta before calling start()") }
                    val timeMillis: Long = AnimationUtils.currentAnimationTimeMillis()
                    val scale: Float = hitRect.valueAt(timeMillis)
                    val duration: Long = timeMillis - hitRect.deltaTime
                    hitRect.deltaTime = timeMillis
                    // The factor 4s − 4s² is 0 at scales 0 and 1 and peaks at 1 when the scale is
                    // 0.5. For example, 16 ms elapsed at scale 0.5 and velocity 10 scrolls 160
                    // pixels.
                    val offset = (duration * (scale * 4.0f + -4.0f * scale * scale) * hitRect.velocity).toInt()
                    pageAnimator.listView.scrollListBy(offset)
                    val viewMap = V_2.a
                    // Reposts itself for the next animation frame until the stop check above
                    // clears interruptible.
                    targetView.postOnAnimation(this)
                } }
            }
            11 -> {
                while (true) {
                    val preCache = target as MapTilePreCache
                    val tile = preCache.next()
                    // A value of -1 from next() ends the loop. Every other tile is searched.
                    if (tile == -1L) { break }
                    preCache.search(tile)
                }
            }
            12 -> (target as SqlTileWriter).runCleanupOperation()
            13 -> {
                val garbageCollector = target as GarbageCollector
                try {
                    garbageCollector.mAction.run()
                } finally {
                    // Runs in finally, so mRunning is reset even when the action throws.
                    garbageCollector.mRunning.set(false)
                }
            }
            14 -> (target as DragController).setDragState(0)
            15 -> {
                val codeView = target as CodeView; val text = codeView.text; codeView.i = false; codeView.b(text); codeView.i = true
            }
            16 -> {
                // flush() and release() bracket the rebuild only when the menu is a MenuModel.
                // Otherwise both calls are skipped.
                val windowDecorActionBar = target as ToolbarMenuHost; val wrappedCallback = windowDecorActionBar.callback; val menu = windowDecorActionBar.getMenu(); val menuBuilder = if (menu is MenuModel) { menu } else { null }; menuBuilder?.flush()
                // If the callback declines to create or prepare the panel, the menu is cleared
                // again so no partial entries remain. release() runs even if a callback throws.
                try { menu.clear(); if (!wrappedCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !wrappedCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) { menu.clear() } } finally { menuBuilder?.release() }
            }
            17 -> {
                val scheduler = target as TaskScheduler
                while (true) {
                    // A null from awaitTaskToRun ends the loop and returns. Timing is measured
                    // only when FINE logging is on; otherwise startNanos stays -1.
                    val task = synchronized(scheduler) { scheduler.awaitTaskToRun() } ?: return; val queue = task.queue!!; val isLoggable = TaskScheduler.logger.isLoggable(Level.FINE); var startNanos = -1L
                    if (isLoggable) { startNanos = System.nanoTime(); TaskLog.log(task, queue, "starting") }
                    try { TaskScheduler.runTask(scheduler, task) } catch (e: Throwable) {
                        try {
                            (scheduler.backend.payload as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (isLoggable) { TaskLog.log(task, queue, "failed a run in " + TaskLog.formatDuration(System.nanoTime() - startNanos)) }
                        }
                    }
                    if (isLoggable) { TaskLog.log(task, queue, "finished run in " + TaskLog.formatDuration(System.nanoTime() - startNanos)) }
                }
            }
            else -> {
                val c = target as Recorder
                try {
                    val encoders = c.encoders
                    // Stops each encoder and nulls each field in turn. An exception from stop() is
                    // logged and swallowed, which leaves the later fields unchanged.
                    if (encoders != null) {
                        encoders.primary?.stop()
                        encoders.primary = null
                        encoders.secondary?.stop()
                        encoders.secondary = null
                        c.encoders = null
                    }
                } catch (e: Exception) { Log.d("TAG", "RuntimeException: stop() is called immediately after start()") }
            }
        }
    }
}
