package app.remote;

import io.grpc.ClientInterceptor;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.StreamObserver;

import app.streaming.NotificationObserver;

import com.google.protobuf.UninitializedMessageException;

import ir.zennovik.crm.intr.CommentServiceGrpc;
import ir.zennovik.crm.intr.EKYCServiceGrpc;
import ir.zennovik.crm.intr.LogServiceGrpc;
import ir.zennovik.crm.intr.MiniAppSearchServiceGrpc;
import ir.zennovik.crm.intr.MiniAppServiceGrpc;
import ir.zennovik.crm.intr.OfferServiceGrpc;
import ir.zennovik.crm.intr.SuperAppServiceGrpc;
import ir.zennovik.crm.intr.UserServiceGrpc;
import ir.zennovik.crm.intr.sso.UserSSOServiceGrpc;
import ir.zennovik.engine.intr.ConnectionRequestType;
import ir.zennovik.engine.intr.InteractionServiceGrpc;
import ir.zennovik.engine.intr.NotificationConnection;
import ir.zennovik.engine.intr.NotificationServiceGrpc;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class ApiClient {
    public static ApiClient instance;
    public static String host = "";
    public static String secondaryHost = "";
    public static String baseUrl = "";
    // Settings (system properties) that point the client at a server, e.g. one on this machine:
    // the CRM channel's host and port and the engine channels' target. Where set, they win over
    // the fields above; without the engine setting, a host setting sends the engine channels to
    // the same server. Plaintext is AppConfig's (useSsl, configureChannels).
    public static final String HOST_SETTING = "briralin.server.host";
    public static final String PORT_SETTING = "briralin.server.port";
    public static final String ENGINE_SETTING = "briralin.engine.target";
    // The user code of the last login, set by TaggedCallback.
    public String userCode;
    public final ManagedChannel channel;

    public final InteractionServiceGrpc.InteractionServiceFutureStub stub;

    public final UserServiceGrpc.UserServiceFutureStub userService;
    public final UserSSOServiceGrpc.UserSSOServiceFutureStub userSsoService;
    public final OfferServiceGrpc.OfferServiceFutureStub offerService;
    public final MiniAppServiceGrpc.MiniAppServiceFutureStub miniAppService;
    public final CommentServiceGrpc.CommentServiceFutureStub commentService;
    public final LogServiceGrpc.LogServiceFutureStub logService;
    public final MiniAppSearchServiceGrpc.MiniAppSearchServiceFutureStub miniAppSearchService;
    public final SuperAppServiceGrpc.SuperAppServiceFutureStub superAppService;
    public final EKYCServiceGrpc.EKYCServiceFutureStub ekycService;


    public ApiClient() {

        SSLSocketFactory factory;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            factory = context.getSocketFactory();
       } catch (NoSuchAlgorithmException | KeyManagementException e) {
           // When no TLS context is available the builder keeps its default socket factory.
           factory = null;
       }


        String authority;
        String serverHost = System.getProperty(HOST_SETTING, host);
        int serverPort = Integer.getInteger(PORT_SETTING, 443);
        try {
            // The port is 443 unless the setting names another; an empty or malformed host fails
            // construction with IllegalArgumentException.
            authority = new URI(null, null, serverHost, serverPort, null, null, null).getAuthority();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid host or port: " + serverHost + " " + serverPort, e);
        }
        OkHttpChannelBuilder builder = OkHttpChannelBuilder.forTarget(authority);
        builder.usePlaintext();


        // The two ConditionalTimeoutFactory entries are registered separately, variant 0 first and
        // then variant 1.
        ClientInterceptor[] ones = {new ConditionalTimeoutFactory(0)};
        builder.intercept(ones);
        ClientInterceptor[] twos = {new ConditionalTimeoutFactory(1)};
        builder.intercept(twos);

        // The custom socket factory is installed only when SSL is enabled and the TLS context was
        // built.
        if (factory != null && AppConfig.getInstance().useSsl)
            builder.sslSocketFactory(factory);
        if (AppConfig.getInstance().useSsl)
            builder.hostnameVerifier(new SystemHostnameVerifier());
        if (AppConfig.getInstance().configureChannels)
            builder.useTransportSecurity();
        channel = builder.build();
        // A second channel built on the engine target backs only the interaction stub; every
        // future stub below shares the first channel.
        ManagedChannelBuilder builderChannel = ManagedChannelBuilder.forTarget(engineTarget())
                .intercept(new ConditionalTimeoutFactory(0))
                .intercept(new ConditionalTimeoutFactory(1))
                .usePlaintext();
        if (AppConfig.getInstance().configureChannels)
            builderChannel.useTransportSecurity();
        ManagedChannel chan = builderChannel.build();
        stub = InteractionServiceGrpc.newFutureStub(chan);

        userService = UserServiceGrpc.newFutureStub(channel);
        userSsoService = UserSSOServiceGrpc.newFutureStub(channel);
        offerService = OfferServiceGrpc.newFutureStub(channel);
        miniAppService = MiniAppServiceGrpc.newFutureStub(channel);
        commentService = CommentServiceGrpc.newFutureStub(channel);
        logService = LogServiceGrpc.newFutureStub(channel);
        miniAppSearchService = MiniAppSearchServiceGrpc.newFutureStub(channel);
        superAppService = SuperAppServiceGrpc.newFutureStub(channel);
        ekycService = EKYCServiceGrpc.newFutureStub(channel);
    }


    /**
     * Lazily creates the single client; host and baseUrl must be set before the first call,
     * because later changes do not rebuild it.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    /**
     * The engine channels' target: the engine setting, else the server the host and port settings
     * name, else baseUrl.
     */
    static String engineTarget() {
        String serverHost = System.getProperty(HOST_SETTING);
        String fallback = serverHost == null ? baseUrl : serverHost + ":" + Integer.getInteger(PORT_SETTING, 443);
        return System.getProperty(ENGINE_SETTING, fallback);
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Opens a separate channel and a bidirectional register stream, then sends a CONNECT request
     * carrying the key.
     */
    public void registerNotifications(String key) {
        ApiClient api = this;
        ManagedChannelBuilder builder = ManagedChannelBuilder.forTarget(engineTarget())
                .usePlaintext()
                .intercept(new ConditionalTimeoutFactory(0));
        if (AppConfig.getInstance().configureChannels)
            builder.useTransportSecurity();
        ManagedChannel channel2 = builder.build();
        NotificationServiceGrpc.NotificationServiceStub notifstub = NotificationServiceGrpc.newStub(channel2);
        NotificationObserver notif = new NotificationObserver(api, channel2, key, 10);

        // The bidirectional "register" call starts with empty headers before any message is written.
        StreamObserver<NotificationConnection> transactionStream = notifstub.register(notif);
        NotificationConnection.Builder r = NotificationConnection.getDefaultInstance().toBuilder();
        r.setRequestTypeValue(ConnectionRequestType.CONNECT.getNumber());
        // A null key throws NullPointerException after the stream has already started.
        Objects.requireNonNull(key);
        r.setUserKey(key);
        NotificationConnection req = r.buildPartial();
        // Building partially and then checking avoids hiding the uninitialized-message error that
        // build() would throw.
        if (!req.isInitialized()) {
            throw new UninitializedMessageException(req);
        }
        transactionStream.onNext(req);
    }

}
