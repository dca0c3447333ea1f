// Stand-in for a mini-app developer's WebSocket server, which can't be had here: every text
// message a client sends on /lab/echo comes back to that client, on Java-WebSocket's server.
package backend;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class Sockets extends WebSocketServer {

    private final CountDownLatch bound = new CountDownLatch(1);

    Sockets(String host, int port) {
        super(new InetSocketAddress(host, port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/lab/echo")) {
            socket.close(1008, "no such endpoint");
        }
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        socket.send(message);
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    /** A null socket: the server itself failed (its port could not be bound). */
    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) {
            bound.countDown();
        }
    }

    @Override
    public void onStart() {
        bound.countDown();
    }

    /** The port listened on, once the server thread has bound it (port 0 picks a free one). */
    int boundPort() {
        try {
            bound.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return getPort();
    }
}
