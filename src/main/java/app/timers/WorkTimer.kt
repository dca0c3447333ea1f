package app.timers

import android.os.Handler

import app.color.DispatchTask

import app.login.handlers.RunnableScheduler

import app.storage.StartToken

import n2.Asn1Type

import java.util.concurrent.TimeUnit

/**
 * Schedules work to be started and the duration of the execution.
 */
class WorkTimer(runnableScheduler: RunnableScheduler, listener: Asn1Type) {

  /**
   * Each execution token maps to its pending timeout runnable, so that stopWork can cancel the
   * runnable that startWork posted.
   */
  val workSpecIdRunnables = mutableMapOf<StartToken, Runnable?>()

  // Guards workSpecIdRunnables
  val lock = Any()
  /**
   * The handler of this scheduler runs the timeout runnables, and stopWork cancels them on the
   * same handler.
   */
  val scheduler: RunnableScheduler = runnableScheduler

  // The current timeout limit.
  val timeoutMillis: Long = TIMEOUT_MILLIS

  /**
   * This listener is kept for the timeout runnables created in startWork.
   */
  val listener: Asn1Type

  init {
    this.listener = listener
  }

  /**
   * Starts counting for a work execution timeout.
   * @param workGenerationalId a [StartToken] for the execution.
   */
  fun startWork(workGenerationalId: StartToken) {
    // Argument 12 selects the timeout behaviour of DispatchTask for this timer.
    val runnable: DispatchTask = DispatchTask(this, 12, workGenerationalId)

    // The runnable is stored before it is posted, so a stopWork that runs right after startWork
    // still finds it and cancels it. Calling startWork again with the same token replaces the map
    // entry, but the earlier post is not cancelled.
    synchronized(lock) { workSpecIdRunnables.put(workGenerationalId, runnable) }
    (scheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
  }

  /**
   * Stops counting for a the work execution timeout.
   * @param workGenerationalId a [StartToken] for work execution.
   */
  fun stopWork(workGenerationalId: StartToken) {
    // Only the map access is done under the lock. Removing the callback happens outside it,
    // because the Handler does its own locking.
    var runnable: Runnable?
    synchronized(lock) { runnable = workSpecIdRunnables.remove(workGenerationalId) }
    // A null result means the timeout was never started or was already stopped, so stopping twice
    // does nothing.
    if (runnable != null) {
      (scheduler.handler as Handler).removeCallbacks(runnable!!)
    }
  }

  companion object {
    // Keep a threshold of 90 minutes when timeouts start happening for all the workers.
    private val TIMEOUT_DURATION: Long = 90
    /**
     * 90 minutes is 90 × 60 × 1000 = 5,400,000 ms.
     */
    val TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(TIMEOUT_DURATION) // 90 minutes.
  }
}
