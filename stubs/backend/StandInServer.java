// Stand-in for the app's servers, which can't be had here: one process with a plaintext gRPC server
// (the CRM's sso, user, offer, mini-app, search, comment, super-app, eKYC and log services, and the mini-app engine) and an
// HTTP server (mini-app files and images, map tiles, the property API, the eKYC provider's REST API), both on
// loopback, with in-memory state seeded from stubs/backend/seed.json; a WebSocket server (Sockets)
// for mini-app scripts.
//
// Settings (system properties, or key=value arguments of main): standin.host (127.0.0.1),
// standin.grpcPort (50051), standin.httpPort (8080; 0 picks free ports), standin.seed
// (stubs/backend/seed.json), standin.files (stubs/backend/files), standin.otp (fixes every OTP),
// standin.wsPort (0: a free port; offers reach it through "{ws}" in their configs, as "{server}" the
// HTTP server); standin.minVersion, standin.underConstruction and standin.restriction override the
// seed's superApp (an app below minVersion must update; maintenance; every call refused as a
// restricted service).
package backend;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class StandInServer implements AutoCloseable {

    static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    static final Metadata.Key<String> CLIENT_KEY = Metadata.Key.of("Client-Key", Metadata.ASCII_STRING_MARSHALLER);
    /** A restricted service's answer: HTTP status 452 and a UTF-8 message, in the trailers. */
    static final Metadata.Key<String> HTTP_STATUS = Metadata.Key.of("http_status", Metadata.ASCII_STRING_MARSHALLER);
    static final Metadata.Key<byte[]> MESSAGE = Metadata.Key.of("message-bin", Metadata.BINARY_BYTE_MARSHALLER);
    /** The username whose token came with the call, or null. */
    static final Context.Key<String> USER = Context.key("user");

    private final Server grpc;
    private final HttpServer http;
    private final Sockets sockets;
    private final Store store;
    private final ExecutorService httpThreads = Executors.newCachedThreadPool();
    private final String host;

    private StandInServer(Properties settings) throws IOException {
        host = setting(settings, "standin.host", "127.0.0.1");
        store = new Store(Path.of(setting(settings, "standin.seed", "stubs/backend/seed.json")),
                setting(settings, "standin.otp", null));
        Store.SuperApp app = store.seed.superApp;
        app.minVersion = setting(settings, "standin.minVersion", app.minVersion);
        app.underConstruction = Boolean.parseBoolean(setting(settings, "standin.underConstruction", String.valueOf(app.underConstruction)));
        app.restriction = setting(settings, "standin.restriction", app.restriction);
        http = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(setting(settings, "standin.httpPort", "8080"))), 0);
        Ekyc ekyc = new Ekyc(store, this::httpAddress);
        http.createContext("/", new Http(store, ekyc, Path.of(setting(settings, "standin.files", "stubs/backend/files"))));
        http.setExecutor(httpThreads);
        sockets = new Sockets(host, Integer.parseInt(setting(settings, "standin.wsPort", "0")));
        store.httpAddress = httpAddress();
        grpc = NettyServerBuilder.forAddress(new InetSocketAddress(host, Integer.parseInt(setting(settings, "standin.grpcPort", "50051"))))
                .addService(new AccountServices.Sso(store).bindService())
                .addService(new AccountServices.SdkLogin(store).bindService())
                .addService(new CatalogServices.Offers(store).bindService())
                .addService(new CatalogServices.MiniApps(store).bindService())
                .addService(new CatalogServices.Search(store).bindService())
                .addService(new CatalogServices.Comments(store).bindService())
                .addService(new CatalogServices.SuperApp(store).bindService())
                .addService(new CatalogServices.Log(store).bindService())
                .addService(ekyc.bindService())
                .addService(new Engine(store, Path.of(setting(settings, "standin.files", "stubs/backend/files"))).bindService())
                .intercept(new Auth(store))
                .build();
    }

    /** Starts the servers; settings override the system properties. */
    public static StandInServer start(Properties settings) throws IOException {
        StandInServer server = new StandInServer(settings);
        server.sockets.start();
        try {
            server.store.wsAddress = "ws://" + server.host + ":" + server.sockets.boundPort();
            server.grpc.start();
        } catch (IOException e) {
            server.close();
            throw e;
        }
        server.http.start();
        return server;
    }

    public int grpcPort() {
        return grpc.getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public String httpAddress() {
        return "http://" + host + ":" + httpPort();
    }

    public String wsAddress() {
        return store.wsAddress;
    }

    @Override
    public void close() {
        grpc.shutdownNow();
        http.stop(0);
        httpThreads.shutdownNow();
        try {
            sockets.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                settings.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        StandInServer server = start(settings);
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println("[stand-in] gRPC on " + server.host + ":" + server.grpcPort() + ", HTTP on " + server.httpAddress()
                + ", WebSocket on " + server.wsAddress());
        server.grpc.awaitTermination();
    }

    private static String setting(Properties settings, String key, String fallback) {
        return settings.getProperty(key, System.getProperty(key, fallback));
    }

    /** The caller's username; UNAUTHENTICATED (16) when the call had no live token. */
    static String caller() {
        String user = USER.get();
        if (user == null) {
            throw Status.UNAUTHENTICATED.withDescription("invalid or expired token").asRuntimeException();
        }
        return user;
    }

    /**
     * Runs one unary call under the store's lock and sends its reply; a StatusRuntimeException
     * thrown by the body becomes the call's status.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void answer(Store store, StreamObserver observer, Supplier<?> body) {
        Object reply;
        try {
            synchronized (store) {
                reply = body.get();
            }
        } catch (StatusRuntimeException e) {
            observer.onError(e);
            return;
        }
        observer.onNext(reply);
        observer.onCompleted();
    }

    /** Reads Authorization (the raw token) and Client-Key from every call. */
    private static final class Auth implements ServerInterceptor {
        private final Store store;

        Auth(Store store) {
            this.store = store;
        }

        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            if (!store.clientKeyAllowed(headers.get(CLIENT_KEY))) {
                call.close(Status.PERMISSION_DENIED.withDescription("unknown Client-Key"), new Metadata());
                return new ServerCall.Listener<Q>() {};
            }
            String restriction = store.seed.superApp.restriction;
            if (restriction != null) {
                Metadata trailers = new Metadata();
                trailers.put(HTTP_STATUS, "452");
                trailers.put(MESSAGE, restriction.getBytes(StandardCharsets.UTF_8));
                call.close(Status.UNAVAILABLE.withDescription("restricted service"), trailers);
                return new ServerCall.Listener<Q>() {};
            }
            Context context = Context.current().withValue(USER, store.userFor(headers.get(AUTHORIZATION)));
            return Contexts.interceptCall(context, call, headers, next);
        }
    }
}
