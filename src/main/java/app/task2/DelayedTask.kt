/*
 * Runs one of several UI, script or session actions, chosen by kind, with three untyped arguments
 * that each branch casts to the types it needs. Callers must put arguments of matching types in
 * the right slots, or the casts throw ClassCastException. Any kind without its own branch falls
 * through to the banner refresh at the end.
 */
package app.task2

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.TickTask
import app.fragments.FragmentHost
import app.helpers.ConnectionAlerts
import app.offers.ui.OfferAdapter
import app.offers.OfferListCallback
import app.support.ListenerRef
import app.ui.dialogs.MessageSheet
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.QuickJSContext
import io.grpc.Metadata
import io.grpc.Status
import io.reactivex.rxjava3.core.CompletableEmitter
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

class DelayedTask(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val kind: Int
) : Runnable {

  override fun run() {
    when (kind) {
      // Kind 2 refreshes a search screen once results arrive: first holds the presenter, second
      // the OfferList and third the adapter for the offers.
      2 -> {
        val screen = (first as OfferListCallback).presenter
        (screen.binding.progressIndicator as CircularProgressIndicator).visibility = 8
        val histories = screen.suggestions
        val iterator = histories.iterator()
        // index follows the adapter position of each history entry, so the removal is announced at
        // the right position; only the first entry matching the input text is removed.
        var index = 0
        while (iterator.hasNext()) {
          val history = iterator.next() as SearchHistory
          if (history.query.equals((screen.binding.searchInput as AppCompatEditText).text.toString())) {
            histories.remove(history)
            screen.adapter.notifyItemRemoved(index)
            break
          }
          index++
        }
        // The current query always goes to the top. For example, histories [a, b, c] searched for
        // b become [b, a, c] instead of holding b twice.
        histories.add(
          0,
          SearchHistory.newBuilder()
            .setQuery((screen.binding.searchInput as AppCompatEditText).text.toString())
            .build()
        )
        screen.adapter.notifyItemInserted(0)
        (screen.binding.historyList as RecyclerView).scrollToPosition(0)
        val offerList = second as OfferList
        // An empty result shows contentLayout (0 is View.VISIBLE) and leaves historyItems as it
        // was; otherwise the offers are appended to what historyItems already holds.
        if (offerList.offerList.size == 0) {
          (screen.binding.contentLayout as LinearLayoutCompat).visibility = 0
        } else {
          (screen.binding.contentLayout as LinearLayoutCompat).visibility = 8
          screen.historyItems.addAll(offerList.offerList)
          (third as OfferAdapter).notifyDataSetChanged()
        }
      }
      3 -> FileReader.loadDataUrlResult(first as FileReader, second as Blob?, third as ZennovikSession?)
      // Kind 5 reports a failure to script code by calling the onFailure function from the map in
      // third with one object holding the throwable's message and the type error.
      5 -> {
        val args = arrayOfNulls<Any>(1)
        val result = (first as QuickJSContext).createNewJSObject()
        args[0] = result
        result.setProperty("message", (second as Throwable).message)
        result.setProperty("type", "error")
        ((third as Map<*, *>)["onFailure"] as JSFunction).call(*args)
      }
      // Kind 6 shows a Snackbar on the activity's root view, then fails the CompletableEmitter in
      // second with the throwable in third.
      6 -> {
        val topView = (first as Activity).window.decorView.rootView
        Snackbar.make(topView, "خطا در بازیابی سرویس", -1).show()
        (second as CompletableEmitter).onError(third as Throwable)
      }
      // Kind 13 renders an offline page from the string in third and links the action to it, both
      // as its start runnable and through a lifecycle listener.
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
        // A throw while rendering is logged and leaves dialog null, so the action is not attached
        // and nothing is added.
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

        if (dialog != null) {
          dialog.session.setStartRunnable(action)
          dialog.addOnDismissListener(ElementDismissListener(0, action))

          // The dialog joins the session's parent element only after its start runnable and
          // dismiss listener are set.
          session!!.parentElement.add(dialog)
        }
      }
      // Kind 15 uses the string in second, compared ignoring case, to pick between a settings
      // check and the system settings screen; any other value does nothing.
      15 -> {
        val task = first as LocationRequestTask
        val args = second as String
        val session = third as ZennovikSession

        if (args.equals("showdialog", ignoreCase = true)) {
          val mGoogleApiClient = GoogleApiClient.Builder(session.getContext())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(LocationConnectionCallbacks())
            .addOnConnectionFailedListener(LocationConnectionFailedListener())
            .build()
          mGoogleApiClient.connect()
          val locationRequest: LocationRequest = LocationRequest.create()
          locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
          // The request asks for high accuracy, updates every 30000 ms and the fastest interval at
          // 5000 ms; the check result goes to LocationSettingsCallback together with the task and
          // session.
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
      16 -> ZennovikJSScriptElement.runTrigger(
        first as ZennovikJSScriptElement,
        second as String?,
        third as VariableValue<*>?
      )
      // Kind 17 handles a gRPC failure: only UNAVAILABLE, ABORTED and DEADLINE_EXCEEDED lead to
      // any action.
      17 -> {
        val activity = first as MainActivity
        val code = (second as Status).code
        if (code == Status.Code.UNAVAILABLE || code == Status.Code.ABORTED || code == Status.Code.DEADLINE_EXCEEDED) {
          val headers = third as Metadata?
          if (headers != null && "452" == headers.get(Metadata.Key.of("http_status", Metadata.ASCII_STRING_MARSHALLER))) {
            var message: String? = null
            // The message stays null when the message-bin header is missing; otherwise its bytes
            // are decoded as UTF-8.
            if (headers.get(Metadata.Key.of("message-bin", Metadata.BINARY_BYTE_MARSHALLER)) != null) {
              val bytes = headers.get(Metadata.Key.of("message-bin", Metadata.BINARY_BYTE_MARSHALLER)) as ByteArray?
              if (bytes != null) {
                message = String(bytes, StandardCharsets.UTF_8)
              }
            }

            // Any sheet already shown is dismissed before the new one replaces it, so the activity
            // tracks one sheet at a time.
            activity.bottomSheet?.dismiss()

            val sheet = MessageSheet()
            sheet.message = message
            activity.bottomSheet = sheet
            sheet.show(activity.supportFragmentManager, "serviceRestrictionBottomSheet")
            return
          }
          // The generic alert shows only in the CREATED or RESUMED state; in any other state the
          // failure passes without notice.
          if (activity.lifecycle.currentState == Lifecycle.State.CREATED ||
            activity.lifecycle.currentState == Lifecycle.State.RESUMED
          ) {
            ConnectionAlerts.show(activity)
          }
        }
      }
      // Kind 18 shows the next image in a cycle and stores the position in cycler.step. With three
      // images and step 3, step resets to 0, image 0 is shown and step becomes 1.
      18 -> {
        val cycler = first as TickTask
        val images = second as List<*>

        if (cycler.step >= images.size) {
          cycler.step = 0
        }

        (third as AppCompatImageView).setImageResource(images[cycler.step] as Int)
        cycler.step++
      }
      else -> {
        val holder = first as ListenerRef
        (second as ArrayList<Any?>).apply {
          clear()
          addAll((third as GetBannerResponse).bannersList)
        }
        (holder.target as FragmentHost).bannerAdapter.notifyDataSetChanged()
      }
    }
  }
}
