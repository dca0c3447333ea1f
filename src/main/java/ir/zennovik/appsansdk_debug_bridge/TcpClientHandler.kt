/*
 * Serves one connected debug client on its own thread. Each pass of run passes the raw socket
 * input to DialogHolder.readInput for as long as the socket is connected and open. outputStream
 * stays null until run starts.
 */
package ir.zennovik.appsansdk_debug_bridge

import app.helpers.DialogHolder

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Socket

class TcpClientHandler(val socket: Socket) : Thread() {
    var outputStream: DataOutputStream? = null
    override fun run() {
        val inputStream = DataInputStream(socket.getInputStream())
        outputStream = DataOutputStream(socket.getOutputStream())
        while (socket.isConnected && !socket.isClosed) {
            try {
                val input = socket.getInputStream()
                DialogHolder.readInput(input)
            } catch (e: IOException) {
                e.printStackTrace()
                // An I/O or interrupt failure closes both streams, which closes the socket and
                // ends the loop at its next check.
                try {
                    inputStream.close()
                    outputStream?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                try {
                    inputStream.close()
                    outputStream?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
