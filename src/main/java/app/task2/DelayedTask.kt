package app.task2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Pair
import android.view.SurfaceView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.A_2
import androidx.media3.exoplayer.M_2
import androidx.media3.exoplayer.W_2
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.x
import androidx.recyclerview.widget.RecyclerView
import androidx.work.o_2
import app.analytics.PeriodQueueTracker
import app.analytics.SurfaceControls
import app.anim.ImageCycler
import app.banners.BannerHost
import app.callbacks.ErrorCallback
import app.core.SourceEventDispatcher
import app.drm.DrmEventDispatcher
import app.drm.DrmEventListener
import app.emoji.EmojiLoader
import app.events.EventInvoker
import app.fontload.ExecutorLoaderCallback
import app.fontload.FontMetadataLoader
import app.fontload.MetadataLoader
import app.fonts.LoaderCallback
import app.glue.ForwardingListener
import app.glue.WorkSpecs
import app.grpc.AsciiKey
import app.grpc.Headers
import app.grpc.MessageKey
import app.grpc.RpcStatus
import app.helpers.ConnectionAlerts
import app.helpers.EmojiConfigs
import app.helpers.Transactions
import app.media.TrackFormat
import app.offers.ui.OfferAdapter
import app.search.SearchCallback
import app.snackbar.MessageBar
import app.source.LoadData
import app.source.PeriodId
import app.source.SourceEventListener
import app.support.AudioDispatcher
import app.support.ListenerRef
import app.support.ReportSender
import app.ui.dialogs.MessageSheet
import app.util.Checks
import app.work.ExecutionListener
import app.work.WorkProcessor
import app.work.WorkRunner
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.QuickJSContext
import io.grpc.Status
import ir.zennovik.appsansdk.actions.ActionRunnable
import ir.zennovik.appsansdk.actions.DoneOnDestroyLifeCycle
import ir.zennovik.appsansdk.actions.ElementDismissListener
import ir.zennovik.appsansdk.actions.LocationConnectionCallbacks
import ir.zennovik.appsansdk.actions.LocationConnectionFailedListener
import ir.zennovik.appsansdk.actions.LocationRequestTask
import ir.zennovik.appsansdk.actions.LocationSettingsCallback
import ir.zennovik.appsansdk.databinding.VariableValue
import ir.zennovik.appsansdk.elements.Dialog
import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager
import ir.zennovik.appsansdk_script.ZennovikJSScriptElement
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader
import ir.zennovik.crm.intr.GetBannerResponse
import ir.zennovik.crm.intr.OfferList
import ir.zennovik.crm.intr.SearchHistory
import ir.briralin.app.activities.MainActivity
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import org.acra.config.CoreConfiguration
import org.acra.sender.LegacySenderService

/**
 * One Runnable for many jobs: kind picks the branch, and the branch decides how first, second and
 * third are cast. A kind paired with the wrong arguments fails with ClassCastException when run.
 */
class DelayedTask(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val kind: Int
) : Runnable {

  private fun initEmojiFont() {
    val loader = first as EmojiLoader
    val callback = second as LoaderCallback
    val executor = third as ThreadPoolExecutor
    // Every failure, including a missing font provider, goes to callback.onFailed and shuts the
    // executor down, so no executor is left running after an error.
    try {
      val fontConfig = EmojiConfigs.create(loader.context)
      if (fontConfig == null) {
        throw RuntimeException("EmojiCompat font provider not available on this device.")
      }

      val fontLoader = fontConfig.metadataLoader as FontMetadataLoader
      // The executor is set under the loader's lock before load starts, so readers holding the
      // same lock see it.
      synchronized(fontLoader.lock) {
        fontLoader.executor = executor
      }
      (fontConfig.metadataLoader as MetadataLoader).load(
        ExecutorLoaderCallback(
          callback, executor
        )
      )
    } catch (e: Throwable) {
      callback.onFailed(e)
      executor.shutdown()
    }
  }

  override fun run() {
    when (kind) {
      0 -> {
        val helper = first as SurfaceSyncHelper
        val rootSurfaceControl = (second as SurfaceView).rootSurfaceControl
        // Without a root surface control, nothing is synced and third never runs.
        if (rootSurfaceControl != null) {
          val syncGroup = SurfaceSyncGroups.create()
          helper.syncGroup = syncGroup
          // checkState throws if the root surface could not be added, so third runs only once the
          // surface is in the sync group.
          Checks.checkState(syncGroup.add(rootSurfaceControl, EmptyRunnable(0)))
          (third as Runnable).run()
          SurfaceControls.applyTransactionOnDraw(rootSurfaceControl, Transactions.create())
        }
      }
      1 -> {
        val dispatcher = first as AudioDispatcher
        val collector = (dispatcher.listener as x).a.s
        val eventTime = collector.readingPeriodEventTime()
        val format = second as TrackFormat?
        val evaluation = third as f_2?
        collector.sendEvent(eventTime, 1009, EventInvoker(eventTime, format, evaluation, 28))
      }
      2 -> {
        val screen = (first as SearchCallback).screen
        (screen.binding.progress as CircularProgressIndicator).visibility = 8
        val histories = screen.histories
        val iterator = histories.iterator()
        var index = 0
        while (iterator.hasNext()) {
          val history = iterator.next() as SearchHistory
          // An existing entry with the same query is removed first, so a repeated search appears
          // once and moves to the top. index tracks its adapter position for the removal notice.
          if (history.query.equals((screen.binding.searchInput as AppCompatEditText).text.toString())) {
            histories.remove(history)
            screen.historyAdapter.notifyItemRemoved(index)
            // Stopping right after the direct list removal keeps the iterator from being used on a
            // changed list.
            break
          }
          index++
        }
        histories.add(
          0,
          SearchHistory.newBuilder()
            .setQuery((screen.binding.searchInput as AppCompatEditText).text.toString())
            .build()
        )
        screen.historyAdapter.notifyItemInserted(0)
        (screen.binding.historyList as RecyclerView).e0(0)
        val offerList = second as OfferList
        // An empty result shows the empty view (0 is View.VISIBLE) and leaves the shown offers
        // untouched.
        if (offerList.offerList.size == 0) {
          (screen.binding.emptyView as LinearLayoutCompat).visibility = 0
        } else {
          (screen.binding.emptyView as LinearLayoutCompat).visibility = 8
          // New offers are appended to the existing list, not swapped in for it.
          screen.offers.addAll(offerList.offerList)
          (third as OfferAdapter).notifyDataSetChanged()
        }
      }
      3 -> FileReader.loadDataUrlResult(first as FileReader, second as Blob?, third as ZennovikSession?)
      4 -> {
        val dispatcher = first as DrmEventDispatcher
        (second as DrmEventListener).onDrmError(
          dispatcher.windowIndex,
          dispatcher.mediaPeriodId,
          third as Exception?
        )
      }
      5 -> {
        // onFailure receives one object with message and type "error". message is null when the
        // Throwable has none.
        val args = arrayOfNulls<Any>(1)
        val result = (first as QuickJSContext).createNewJSObject()
        args[0] = result
        result.setProperty("message", (second as Throwable).message)
        result.setProperty("type", "error")
        ((third as Map<*, *>)["onFailure"] as JSFunction).call(*args)
      }
      6 -> {
        val topView = (first as Activity).window.decorView.rootView
        MessageBar.make(topView, "خطا در بازیابی سرویس", -1).show()
        (second as ErrorCallback).onError(third as Throwable?)
      }
      7 -> {
        val trackUpdate = first as SourceEventDispatcher
        (second as SourceEventListener).onLoadDataEvent(
          trackUpdate.windowIndex, trackUpdate.mediaPeriodId as PeriodId?, third as LoadData?
        )
      }
      8 -> {
        val service = first as LegacySenderService
        val intent = third as Intent
        val sender = ReportSender(service, second as CoreConfiguration)
        val extras = intent.extras
        // Missing extras become an empty Bundle, so sendReports always gets a non-null argument.
        sender.sendReports(extras ?: Bundle())
        // The service stops itself once sendReports returns.
        service.stopSelf()
      }
      9 -> {
        val dispatcher = first as ListenerRef
        val collector = (dispatcher.target as x).a.s
        val eventTime = collector.readingPeriodEventTime()
        val format = second as TrackFormat?
        val evaluation = third as f_2?
        collector.sendEvent(eventTime, 1017, EventInvoker(eventTime, format, evaluation, 26))
      }
      10 -> {
        val collector = (first as M_2).c
        val queue = (second as ImmutableList.Builder<Any?>).build()
        val player = collector.player
        val tracker = collector.periodQueueTracker
        // The queue is stored before anything else so the lookup below searches the new queue.
        tracker.mediaPeriodQueue = ImmutableList.copyOf(queue)

        // An empty queue leaves the playing and reading periods at their previous values.
        if (!queue.isEmpty()) {
          tracker.playingPeriod = queue[0] as PeriodId
          tracker.readingPeriod = third as PeriodId
        }

        // The current player period is only looked up when none is set yet.
        if (tracker.currentPlayerPeriod == null) {
          tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(
            player, tracker.mediaPeriodQueue, tracker.playingPeriod, tracker.period
          )
        }
        tracker.updateTimelines((player as A_2).S())
      }
      11 -> {
        val collector = ((first as ForwardingListener).owner as W_2).h
        val pair = second as Pair<*, *>
        collector.onDrmError(pair.first as Int, pair.second as PeriodId?, third as Exception?)
      }
      12 -> {
        val processor = first as WorkProcessor
        val future = second as ListenableFuture<*>
        val runner = third as WorkRunner
        // Defaults to true, so an interrupted or failed future is still reported, as needing a
        // reschedule.
        var reschedule = true
        try {
          reschedule = future.get() as Boolean
        } catch (e: InterruptedException) {
          // keep the default and still report the execution
        } catch (e: ExecutionException) {
          // keep the default and still report the execution
        }
        // Runner removal, logging and listener notifications all happen under processor.lock.
        synchronized(processor.lock) {
          val id = WorkSpecs.generationalId(runner.workSpec)
          val workSpecId = id.workSpecId
          // The entry is removed only if it is still this exact runner, so a newer runner
          // registered under the same id stays.
          if (processor.getRunner(workSpecId) === runner) {
            processor.removeRunner(workSpecId)
          }
          o_2.d().a(
            WorkProcessor.TAG,
            WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
          )
          for (listener in processor.executionListeners) {
            (listener as ExecutionListener).onExecuted(id, reschedule)
          }
        }
      }
      13 -> {
        val action = first as ActionRunnable
        val session = (second as ZennovikSession).renderer.renderNewOfflinePage(third as String?)
        session.setStartRunnable(action)
        session.addLifeCycleListener(DoneOnDestroyLifeCycle(action))
      }
      14 -> {
        val action = first as ActionRunnable
        val session = second as ZennovikSession?
        var dialog: Dialog? = null
        try {
          dialog = if (session != null) {
            session.renderer.renderDialog(third as String?)
          } else {
            session!!.renderer.renderDialog(third as String?)
          }
        } catch (e: Throwable) {
          ZennovikLogManager.getInstance().addError(e.message)
          e.printStackTrace()
        }

        // Rendering errors are logged and swallowed. The dialog is wired up and added only when
        // rendering produced one.
        if (dialog != null) {
          dialog.session.setStartRunnable(action)
          dialog.addOnDismissListener(ElementDismissListener(0, action))

          session!!.parentElement.add(dialog)
        }
      }
      15 -> {
        val task = first as LocationRequestTask
        val args = second as String
        val session = third as ZennovikSession

        // args is compared without regard to case. Any value other than these two does nothing.
        if (args.equals("showdialog", ignoreCase = true)) {
          val mGoogleApiClient = GoogleApiClient.Builder(session.getContext())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(LocationConnectionCallbacks())
            .addOnConnectionFailedListener(LocationConnectionFailedListener())
            .build()
          mGoogleApiClient.connect()
          val locationRequest: LocationRequest = LocationRequest.create()
          locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
          // The interval is 30 * 1000 ms = 30 s. Updates are never delivered faster than every 5
          // s.
          locationRequest.setInterval((30 * 1000).toLong())
            .setFastestInterval(5000L)
          val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

          builder.setAlwaysShow(true)
          val result =
            LocationServices.SettingsApi.checkLocationSettings(
              mGoogleApiClient,
              builder.build()
            )
          result.setResultCallback(LocationSettingsCallback(task, session))
        } else if (args.equals("openSettings", ignoreCase = true)) {
          val settingsIntent: Intent =
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
          session.getContext().startActivity(settingsIntent)
        }
      }
      16 -> ZennovikJSScriptElement.dispatchTrigger(
        first as ZennovikJSScriptElement,
        second as String?,
        third as VariableValue?
      )
      17 -> {
        val activity = first as MainActivity
        val code = (second as RpcStatus).code
        // Only UNAVAILABLE, ABORTED and DEADLINE_EXCEEDED are handled. Any other status does
        // nothing.
        if (code == Status.Code.UNAVAILABLE || code == Status.Code.ABORTED || code == Status.Code.DEADLINE_EXCEEDED) {
          val headers = third as Headers?
          if (headers != null && "452" == headers.get(AsciiKey("http_status", Headers.asciiMarshaller))) {
            var message: String? = null
            // The message stays null when the header is absent. When present, its bytes are
            // decoded as UTF-8.
            if (headers.get(MessageKey(Headers.binaryMarshaller)) != null) {
              val bytes = headers.get(MessageKey(Headers.binaryMarshaller)) as ByteArray?
              if (bytes != null) {
                message = String(bytes, StandardCharsets.UTF_8)
              }
            }

            // Any sheet already shown is dismissed first, so only one is on screen.
            activity.bottomSheet?.dismiss()

            val sheet = MessageSheet()
            sheet.message = message
            activity.bottomSheet = sheet
            sheet.show(activity.supportFragmentManager, "serviceRestrictionBottomSheet")
            return
          }
          // The alert is shown only in the CREATED or RESUMED state.
          if (activity.lifecycle.currentState == Lifecycle.State.CREATED ||
            activity.lifecycle.currentState == Lifecycle.State.RESUMED
          ) {
            ConnectionAlerts.show(activity)
          }
        }
      }
      18 -> {
        val cycler = first as ImageCycler
        val images = second as List<*>

        // step wraps to 0 once it reaches the list size, so with 3 images the steps run 0, 1, 2,
        // 0, 1, …
        if (cycler.step >= images.size) {
          cycler.step = 0
        }

        (third as AppCompatImageView).setImageResource(images[cycler.step] as Int)
        cycler.step++
      }
      19 -> initEmojiFont()
      else -> {
        // Every kind outside 0 to 19 lands here.
        val holder = first as ListenerRef
        (second as ArrayList<Any?>).apply {
          // The list is refilled in place rather than replaced, so whoever holds this list sees
          // the new banners.
          clear()
          addAll((third as GetBannerResponse).bannersList)
        }
        (holder.target as BannerHost).bannerAdapter.notifyDataSetChanged()
      }
    }
  }
}
