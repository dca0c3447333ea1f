/*
 * Starts a plaintext gRPC server on loopback that answers UserService.loginSDK and
 * NotificationService.register, and checks that the app's ApiClient reaches it with the expected
 * headers. A server interceptor records each call's method name with its Authorization and
 * Client-Key values in headers, and the register stream puts each message it gets into
 * connections. Setup points the host, port and plaintext settings at the server, stores a user
 * token and client key, and nulls both singletons so getInstance rebuilds them. Teardown shuts
 * everything down and clears those settings and singletons again.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.crm.intr.LoginSDKRequest;
import ir.zennovik.crm.intr.LoginSDKResponse;
import ir.zennovik.crm.intr.UserServiceGrpc;
import ir.zennovik.engine.intr.ConnectionRequestType;
import ir.zennovik.engine.intr.NotificationConnection;
import ir.zennovik.engine.intr.NotificationServiceGrpc;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiClient's channels, pointed by the host/port settings at a plaintext gRPC server on loopback (the engine channels follow them). */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Header keys read from each incoming call's metadata as plain ASCII strings.
     */
    private static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    private static final Metadata.Key<String> CLIENT_KEY = Metadata.Key.of("Client-Key", Metadata.ASCII_STRING_MARSHALLER);

    /**
     * One line per call, as method name, token and client key separated by spaces; a missing
     * header appears as null.
     */
    private final BlockingQueue<String> headers = new LinkedBlockingQueue<>();
    /**
     * Every message the register stream receives, in arrival order.
     */
    private final BlockingQueue<NotificationConnection> connections = new LinkedBlockingQueue<>();
    private Server server;

    @Before
    public void startServer() throws Throwable {
        // Port 0 makes the system pick a free port, read back by getPort when the settings are
        // written.
        server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                .addService(new UserServiceGrpc.UserServiceImplBase() {
                    @Override
                    public void loginSDK(LoginSDKRequest request, StreamObserver responseObserver) {
                        // The token echoes the request's phone hash, so the test can tell that the
                        // reply belongs to its own request.
                        responseObserver.onNext(LoginSDKResponse.newBuilder()
                                .setToken("token-" + request.getPhoneHash()).setUserCode("u-1").build());
                        responseObserver.onCompleted();
                    }
                }.bindService())
                .addService(new NotificationServiceGrpc.NotificationServiceImplBase() {
                    @Override
                    public StreamObserver<NotificationConnection> register(StreamObserver<NotificationConnection> replies) {
                        return new StreamObserver<NotificationConnection>() {
                            // Records the message and then ends the reply stream without sending
                            // anything back, which completes the call for the client.
                            @Override public void onNext(NotificationConnection connection) { connections.add(connection); replies.onCompleted(); }
                            @Override public void onError(Throwable t) { }
                            @Override public void onCompleted() { }
                        };
                    }
                })
                .intercept(new ServerInterceptor() {
                    @Override
                    public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata metadata, ServerCallHandler<Q, R> next) {
                        headers.add(call.getMethodDescriptor().getFullMethodName() + " " + metadata.get(AUTHORIZATION) + " " + metadata.get(CLIENT_KEY));
                        // Passes the call and its metadata on unchanged, so the services still
                        // answer.
                        return next.startCall(call, metadata);
                    }
                })
                .build().start();
        // These settings send the channels to this server over plaintext instead of their usual
        // target.
        System.setProperty(ApiClient.HOST_SETTING, "127.0.0.1");
        System.setProperty(ApiClient.PORT_SETTING, String.valueOf(server.getPort()));
        System.setProperty(AppConfig.PLAINTEXT_SETTING, "true");
        Context context = RuntimeEnvironment.getApplication();
        // The token stored under userToken is expected back as the Authorization value.
        ZennovikPreferencesProvider.get(context, "Zennovik").edit().putString("userToken", "stored-token").commit();
        // The key given here is expected back as the Client-Key value.
        Zennovik.with(context, "client-key");
        // Dropping the cached instances makes the next getInstance build them from the settings
        // just written.
        ApiClient.instance = null;
        AppConfig.instance = null;
    }

    @After
    public void stopServer() {
        // Only a test that called getInstance has a channel to close.
        if (ApiClient.instance != null) {
            ApiClient.instance.channel.shutdownNow();
        }
        server.shutdownNow();
        // Clearing the settings keeps later tests in the same process from being pointed at this
        // closed server.
        for (String setting : new String[]{ApiClient.HOST_SETTING, ApiClient.PORT_SETTING, AppConfig.PLAINTEXT_SETTING}) {
            System.clearProperty(setting);
        }
        ApiClient.instance = null;
        AppConfig.instance = null;
    }

    @Test
    public void unaryCallCarriesTheTokenAndClientKey() throws Exception {
        // The 10-second bound turns a call that never arrives into a timeout instead of a hang.
        LoginSDKResponse response = ApiClient.getInstance().userService
                .loginSDK(LoginSDKRequest.newBuilder().setPhoneHash("hash").build())
                .get(10, TimeUnit.SECONDS);

        assertEquals("token-hash", response.getToken());
        assertEquals("u-1", response.getUserCode());
        // Shows the interceptor saw the full method name, the stored token and the client key on
        // this call.
        assertEquals("ir.zennovik.crm.intr.UserService/loginSDK stored-token client-key", headers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void registerNotificationsStreamsAConnectRequest() throws Exception {
        // Returns without waiting for the server, so the test polls the queue for the message.
        ApiClient.getInstance().registerNotifications("user-key");

        // poll returns null after 10 seconds with nothing received, which assertNotNull then
        // reports.
        NotificationConnection connection = connections.poll(10, TimeUnit.SECONDS);
        assertNotNull(connection);
        assertEquals(ConnectionRequestType.CONNECT, connection.getRequestType());
        assertEquals("user-key", connection.getUserKey());
        assertEquals("ir.zennovik.engine.intr.NotificationService/register stored-token client-key", headers.poll(10, TimeUnit.SECONDS));
    }
}
