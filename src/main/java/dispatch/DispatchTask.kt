/*
 * Runs one of three deferred jobs selected by kind, reading its inputs from the four untyped
 * fields by cast: kinds 1 and 2 pass a Blob and ZennovikSession to FileReader's text or
 * array-buffer loader, and kind 3 turns a WebSocket text message into a JavaScript event for an
 * onMessage callback.
 */
package dispatch

import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.QuickJSContext
import okhttp3.WebSocket
import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader

// Shared runnable; kind selects which deferred task is run
class DispatchTask(
    val target: Any?,
    val payload: Any?,
    val context: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Other kinds do nothing; a field of the wrong type for its kind throws ClassCastException.
     */
    override fun run() {
        when (kind) {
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
                val data = arrayOfNulls<Any>(1)
                val event = (target as QuickJSContext).createNewJSObject()
                data[0] = event
                val message = payload as String
                event.setProperty("data", message)
                val origin = context as WebSocket
                event.setProperty("origin", "${origin.request().url.scheme}://${origin.request().url.host}")
                event.setProperty("type", "message")

                val callbacks = extra as Map<String?, JSFunction>

                // The event is the sole argument; a map lacking onMessage throws
                // NullPointerException.
                callbacks["onMessage"]!!.call(*data)

                return
            }
        }
    }
}
