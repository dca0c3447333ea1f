package app.remote;

import b4.B_2;
import b4.V_2;
import b4.W_2;
import b4.g0_2;
import b4.i0_2;

import app.interaction.InteractionStubFactory;
import app.notification.NotificationStubFactory;
import app.streaming.NotificationObserver;

import app.text2.InteractionServiceStub;
import app.text2.NotificationConnectionBuilder;
import app.text2.NotificationSchemaSupplier;
import app.text2.NotificationServiceStub;
import app.text2.SpanUtils;

import com.google.protobuf.AbstractMessage;

import io.grpc.MethodDescriptor$MethodType;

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
import ir.zennovik.engine.intr.NotificationConnection;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class ApiClient {
    public static ApiClient instance;
    public static String host = "";
    public static String baseUrl = "";
    public final V_2 channel;

    public final InteractionServiceStub stub;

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
        try {
            // Port 443 is fixed; an empty or malformed host fails construction with
            // IllegalArgumentException.
            authority = new URI(null, null, host, 443, null, null, null).getAuthority();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid host or port: " + host + " 443", e);
        }
        io.grpc.okhttp.b_2 builder = new io.grpc.okhttp.b_2(authority);
        builder.b();


        // The two UriRunnable entries are registered separately, index 0 first and then index 1.
        b4.i_2[] ones = {new UriRunnable(0)};
        builder.a.d(ones);
        b4.i_2[] twos = {new UriRunnable(1)};
        builder.a.d(twos);

        // The custom socket factory is installed only when SSL is enabled and the TLS context was
        // built.
        if (factory != null && AppConfig.getInstance().useSsl)
            builder.h(factory);
        if (AppConfig.getInstance().useSsl)
            builder.f = new ZennovikRunnable();
        if (AppConfig.getInstance().configureChannels)
            builder.g();
        channel = builder.a();
        // A second channel built from baseUrl backs only the interaction stub; every future stub
        // below shares the first channel.
        W_2 builderChannel = W_2.c(baseUrl)
                .d(new UriRunnable(0))
                .d(new UriRunnable(1))
                .b();
        if (AppConfig.getInstance().configureChannels)
            builderChannel.g();
        V_2 chan = builderChannel.a();
        stub = (InteractionServiceStub) io.grpc.stub.c_2.newStub(new InteractionStubFactory(), chan);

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
     * Opens a separate channel and a bidirectional register stream, then sends a CONNECT request
     * carrying the key.
     */
    public void registerNotifications(String key) {
        ApiClient api = this;
        W_2 builder = W_2.c(baseUrl)
                .e(TimeUnit.SECONDS).f().b()
                .d(new UriRunnable(0));
        if (AppConfig.getInstance().configureChannels)
            builder.g();
        V_2 channel2 = builder.a();
        io.grpc.stub.e_2 notifstub = (NotificationServiceStub) io.grpc.stub.a_2.newStub(new NotificationStubFactory(), channel2);
        NotificationObserver notif = new NotificationObserver(api, channel2, key, 10);

        b4.g_2 chan = notifstub.getChannel();
        // the bidirectional "register" method descriptor is created once and cached
        i0_2 method = SpanUtils.registerMethod;
        // Double-checked lookup, so only one thread builds the shared descriptor.
        if (method == null) {
            synchronized (SpanUtils.class) {
                method = SpanUtils.registerMethod;
                if (method == null) {
                    U0.m_2 methodBuilder = i0_2.b();
                    methodBuilder.d = MethodDescriptor$MethodType.BIDI_STREAMING;
                    methodBuilder.e = i0_2.a("ir.zennovik.engine.intr.NotificationService", "register");
                    methodBuilder.a = true;
                    NotificationConnection prototype = NotificationConnection.defaultInstance;
                    methodBuilder.b = g4.a_2.a(prototype);
                    methodBuilder.c = g4.a_2.a(prototype);
                    methodBuilder.f = new NotificationSchemaSupplier();
                    method = methodBuilder.b();
                    SpanUtils.registerMethod = method;
                }
            }
        }
        B_2 call = chan.h(method, notifstub.getCallOptions());
        io.grpc.stub.f_2 transactionStream = new io.grpc.stub.f_2(call, true);
        io.grpc.stub.h_2 x = new io.grpc.stub.h_2(notif, transactionStream);
        // The call starts with empty headers before any message is written.
        call.p(x, new g0_2());
        x.n();
        NotificationConnectionBuilder r = NotificationConnection.defaultInstance.toBuilder();
        r.type = ConnectionRequestType.CONNECT.getNumber();
        r.onChanged();
        // A null key throws NullPointerException after the stream has already started.
        Objects.requireNonNull(key);
        r.key = key;
        r.onChanged();
        NotificationConnection req = r.buildPartial();
        // Building partially and then checking avoids hiding the uninitialized-message error that
        // build() would throw.
        if (!req.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(req);
        }
        transactionStream.l(req);
    }

}
