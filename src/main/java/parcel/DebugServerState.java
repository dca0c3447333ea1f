/*
 * Keeps the debug server socket, the current client socket and its handler thread, and two flags
 * in one lazily created process-wide instance. startServer binds a loopback-only ServerSocket,
 * hands the state from starting to running, and leaves an accept loop on a background thread. That
 * loop swaps in each new client and ends when accept throws, which also clears running.
 */
package parcel;

import ir.zennovik.appsansdk_debug_bridge.TcpClientHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The debug bridge's TCP server, one per process: DebugBridgeWorker starts and stops it, and the
 * one connected client is served by clientHandler, which DebugLogListener writes logs to.
 */
public final class DebugServerState {
    // The loopback port the debug client connects to (through adb forward on a device): the
    // setting "zennovik.debugBridge.port"; the first commit does not name one.
    public static int port = Integer.getInteger("zennovik.debugBridge.port", 8686);

    private static DebugServerState instance;

    public ServerSocket serverSocket;
    public Socket clientSocket;
    public Thread clientHandler;
    /**
     * running is true from a successful bind until the accept loop fails; starting is true only
     * while startServer is binding.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean starting = new AtomicBoolean(false);
    // Set by the worker that runs the server; kept for it, the server does not call it.
    public Object callback;

    public static synchronized DebugServerState getInstance() {
        if (instance == null) {
            instance = new DebugServerState();
        }
        return instance;
    }

    /**
     * Binds the port on the caller's thread, so running is set when this returns, then accepts
     * clients on a thread of its own; a new client replaces the one before it.
     */
    public void startServer() throws IOException {
        // starting is raised before the bind and lowered on both the failure path and the success
        // path.
        starting.set(true);
        ServerSocket server;
        try {
            // A backlog of 50 on the loopback address: only connections from the same device are
            // accepted.
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            starting.set(false);
            // When the bind fails, for example because the port is taken, running stays false and
            // the exception reaches the caller.
            throw e;
        }
        serverSocket = server;
        running.set(true);
        starting.set(false);
        new Thread(() -> {
            try {
                while (running.get()) {
                    // Blocks until a client connects or the server socket is closed.
                    Socket socket = server.accept();
                    Socket previous = clientSocket;
                    // Only one client is served: the previous connection is closed before the new
                    // one is stored.
                    if (previous != null) previous.close();
                    clientSocket = socket;
                    TcpClientHandler handler = new TcpClientHandler(socket);
                    clientHandler = handler;
                    handler.start();
                }
            } catch (IOException e) {
                // Closing the server socket on stop ends accept() here.
                running.set(false);
            }
        }).start();
    }
}
