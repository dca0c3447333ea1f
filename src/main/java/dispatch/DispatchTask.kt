package dispatch

import android.app.job.JobParameters
import android.os.Bundle
import android.os.PersistableBundle
import app.daldenix.ui.OfferActionHandler
import storage.ErrorCode
import storage.StorageEntry
import androidx.work.impl.WorkDatabase
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.QuickJSContext
import websocket.RealWebSocket
import tasks.GroupRunnable
import report.ReportBuilder
import logging.ReportLog
import components.ComponentLoadListener
import components.ElementActionClickListener
import org.acra.collector.Collector
import org.acra.collector.CollectorException
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.data.CrashReportDataFactory
import org.acra.sender.JobSenderService
import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader
import events.EventDispatcher
import source.LoadData
import source.PeriodId
import source.SourceEventListener

// Shared runnable; kind selects which deferred task is run
class DispatchTask(
    val target: Any?,
    val payload: Any?,
    val context: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Every other field is cast to the type its kind expects, so a mismatched kind and arguments
     * fails with ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val transportContext = payload as TransportContext
                val callback = context as TransportScheduleCallback
                val internal = extra as EventInternal
                val scheduler = target as DefaultScheduler
                val logger = DefaultScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(transportContext.backendName)
                    // With no registered backend the event is logged and dropped, not retried.
                    if (backend == null) {
                        val message = "Transport backend '${transportContext.backendName}' is not registered"
                        logger.warning(message)
                        return
                    }
                    val prepared = backend.decorate(internal)
                    scheduler.guard.runCriticalSection(
                        OfferActionHandler(scheduler, transportContext, prepared)
                    )
                } catch (exception: Exception) {
                    // Failures from decorating or the critical section are logged and swallowed,
                    // so they never leave run().
                    logger.warning("Error scheduling event ${exception.message}")
                }
                return
            }
            1 -> {
                val blob = payload as Blob
                val session = context as ZennovikSession
                FileReader.loadTextResult(target as FileReader, blob, session, extra as String)
                return
            }
            2 -> {
                val blob = payload as Blob
                val session = context as ZennovikSession
                FileReader.loadArrayBufferResult(target as FileReader, blob, session, extra as QuickJSContext)
                return
            }
            3 -> {
                // The single-element array spreads into a call with the event as its only
                // argument.
                val data = arrayOfNulls<Any>(1)
                val event = (target as QuickJSContext).createNewJSObject()
                data[0] = event
                val message = payload as String
                event.setProperty("data", message)
                val origin = context as RealWebSocket
                // Origin is only scheme and host, so any port in the request URL is left out.
                event.setProperty("origin", "${origin.request.url.scheme}://${origin.request.url.host}")
                event.setProperty("type", "message")

                val callbacks = extra as Map<String?, JSFunction>

                // A missing "onMessage" entry throws NullPointerException.
                callbacks["onMessage"]!!.call(*data)

                return
            }
            4 -> {
                val windowIndex = (target as EventDispatcher).windowIndex
                (payload as SourceEventListener).onSourceEvent(
                    windowIndex,
                    context as PeriodId,
                    extra as LoadData,
                )
                return
            }
            5 -> {
                val service = target as JobSenderService
                val extras = context as PersistableBundle
                val params = extra as JobParameters
                val configuration = payload as CoreConfiguration
                // The persisted extras are copied into a regular Bundle before sending.
                ComponentLoadListener(service, configuration).send(Bundle(extras))
                // Passing false tells JobScheduler the job is done and should not be rescheduled.
                service.jobFinished(params, false)
                return
            }
            6 -> {
                val storageEntries = target as List<StorageEntry>
                // Every entry receives the config before the whole list is handled.
                storageEntries.forEach { entry ->
                    entry.attach((payload as ElementActionClickListener).config)
                }
                ErrorCode.handle(context as GroupRunnable, extra as WorkDatabase, storageEntries)
                return
            }
            else -> {
                val collector = target as Collector
                val collectorContext = payload as CrashReportDataFactory
                val builder = context as ReportBuilder
                val crashReportData = extra as CrashReportData
                try {
                    collector.collect(
                        collectorContext.context,
                        collectorContext.config,
                        builder,
                        crashReportData
                    )
                } catch (exception: CollectorException) {
                    ReportLog.warn("", exception)
                } catch (throwable: Throwable) {
                    ReportLog.warn(
                        "Error in collector " + collector.javaClass.simpleName,
                        throwable
                    )
                }
                return
            }
        }
    }
}
