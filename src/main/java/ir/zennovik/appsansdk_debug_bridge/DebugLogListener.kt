package ir.zennovik.appsansdk_debug_bridge

import parcel.DebugServerState

import app.threads.ThreadRunner

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogListener

import java.io.DataOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class DebugLogListener : LogListener {
    /**
     * Called when a new log is added; forwards it to the connected debug client.
     *
     * @param log The ZennovikLog instance that was added.
     */
    override fun logAdded(log: ZennovikLog) {
        // The registry singleton is created lazily the first time a log arrives.
        if (DebugListenerRegistry.instance == null) {
            DebugListenerRegistry.instance = DebugListenerRegistry(0)
        }
        val out: String
        try {
            // The message is URL-encoded so a colon inside it cannot be confused with the ":"
            // separators; the JSON part is appended as is.
            out = "log:" + URLEncoder.encode(log.message, "UTF-8") + ":" + log.jsonString
            val handler = DebugServerState.getInstance().clientHandler as TcpClientHandler?
            if (handler != null) {
                // The socket write runs off the caller's thread.
                ThreadRunner(1) {
                    val os = handler.socket.getOutputStream()
                    // Split the message into parts of at most 10000 characters.
                    val parts = ArrayList<String>()
                    var start = 0
                    while (start < out.length) {
                        // With 25000 characters the parts are 0 to 10000, 10000 to 20000 and 20000
                        // to 25000.
                        val end = start + 10000
                        parts.add(out.substring(start, Math.min(out.length, end)))
                        start = end
                    }
                    val stream = DataOutputStream(os)
                    var index = 0
                    for (part in parts) {
                        // Each part is prefixed "index/lastIndex|", e.g. "0/2|", "1/2|", "2/2|",
                        // so the receiver knows when a message is complete.
                        stream.writeUTF("$index/${parts.size - 1}|$part")
                        index++
                    }
                }.start()
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Called when all logs are cleared.
     */
    override fun logsCleared() {
    }
}
