package ir.zennovik.crm.intr;

import b4.f_2;
import b4.g_2;
import b4.i0_2;
import b4.r0;
import b4.s0_2;
import b4.t0_2;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.MethodDescriptor$MethodType;
import io.grpc.stub.i_2;
import io.grpc.stub.j_2;

import java.util.HashMap;

/**
 * gRPC bindings for the EKYCService: the method descriptors, the server binding and three client
 * stub styles.
 */
public final class EKYCServiceGrpc {
    /**
     * The method ids follow the order in which the methods are declared.
     */
    private static final int METHODID_GENERATE_TOKEN = 0;
    private static final int METHODID_GET_TOKEN_DATA = 1;
    public static final String SERVICE_NAME = "ir.zennovik.crm.intr.EKYCService";
    /**
     * These are volatile so the double-checked lazy setup below publishes fully built descriptors
     * to other threads.
     */
    private static volatile i0_2 getGenerateTokenMethod;
    private static volatile i0_2 getGetTokenDataMethod;
    private static volatile t0_2 serviceDescriptor;

    /**
     * Base class for a server-side implementation. Any method it does not override falls back to
     * the AsyncService default.
     */
    public static abstract class EKYCServiceImplBase implements AsyncService {
        public final s0_2 bindService() {
            return EKYCServiceGrpc.bindService(this);
        }
    }

    public interface AsyncService {
        /**
         * When not overridden, the call is answered through the observer as unimplemented for this
         * method.
         */
        default void generateToken(EKYCTokenRequest request, j_2 responseObserver) {
            s5.e_2.a(EKYCServiceGrpc.getGenerateTokenMethod(), responseObserver);
        }

        default void getTokenData(EKYCDataInquiryRequest request, j_2 responseObserver) {
            s5.e_2.a(EKYCServiceGrpc.getGetTokenDataMethod(), responseObserver);
        }
    }

    private EKYCServiceGrpc() {
    }

    /**
     * Registers both methods under the service descriptor and returns the definition for the
     * server to serve. Each method must name this service and must not be registered twice, or the
     * check before put fails.
     */
    public static final s0_2 bindService(AsyncService asyncService) {
        t0_2 descriptor = getServiceDescriptor();
        n2.k_2 definitionBuilder = new n2.k_2(descriptor);
        i0_2 generateTokenMethod = getGenerateTokenMethod();
        Preconditions.j(generateTokenMethod, "method must not be null");
        r0 generateTokenDefinition = new r0(generateTokenMethod);
        String generateTokenServiceName = generateTokenMethod.c;
        String serviceName = (String) definitionBuilder.b;
        // A method that names another service is rejected, so a descriptor cannot be bound to the
        // wrong service.
        boolean generateTokenInService = serviceName.equals(generateTokenServiceName);
        String generateTokenFullName = generateTokenMethod.b;
        Preconditions.h(generateTokenInService, "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.", serviceName, generateTokenFullName);
        HashMap methods = (HashMap) definitionBuilder.d;
        // Duplicate full names are refused rather than silently replacing an earlier handler.
        Preconditions.r(!methods.containsKey(generateTokenFullName), "Method by same name already registered: %s", generateTokenFullName);
        methods.put(generateTokenFullName, generateTokenDefinition);
        i0_2 getTokenDataMethod = getGetTokenDataMethod();
        Preconditions.j(getTokenDataMethod, "method must not be null");
        r0 getTokenDataDefinition = new r0(getTokenDataMethod);
        boolean getTokenDataInService = serviceName.equals(getTokenDataMethod.c);
        String getTokenDataFullName = getTokenDataMethod.b;
        Preconditions.h(getTokenDataInService, "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.", serviceName, getTokenDataFullName);
        Preconditions.r(!methods.containsKey(getTokenDataFullName), "Method by same name already registered: %s", getTokenDataFullName);
        methods.put(getTokenDataFullName, getTokenDataDefinition);
        // The definition is built only after both methods are in the map.
        return definitionBuilder.i();
    }

    /**
     * Double-checked lazy init. The descriptor is built at most once under the class lock, then
     * read without locking.
     */
    public static i0_2 getGenerateTokenMethod() {
        i0_2 method = getGenerateTokenMethod;
        if (method == null) {
            synchronized (EKYCServiceGrpc.class) {
                method = getGenerateTokenMethod;
                if (method == null) {
                    U0.m_2 builder = i0_2.b();
                    builder.d = MethodDescriptor$MethodType.UNARY;
                    // The full name has the form "ir.zennovik.crm.intr.EKYCService/GenerateToken".
                    builder.e = i0_2.a(SERVICE_NAME, "GenerateToken");
                    builder.a = true;
                    EKYCTokenRequest defaultInstance = EKYCTokenRequest.getDefaultInstance();
                    // Requests and responses are marshalled with protobuf, starting from the
                    // message default instances.
                    builder.b = g4.a_2.a(defaultInstance);
                    builder.c = g4.a_2.a(EKYCTokenResponse.getDefaultInstance());
                    builder.f = new EKYCServiceMethodDescriptorSupplier();
                    method = builder.b();
                    // The field is written last, so other threads see either null or a complete
                    // descriptor.
                    getGenerateTokenMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * Same lazy pattern as getGenerateTokenMethod, for the GetTokenData unary call.
     */
    public static i0_2 getGetTokenDataMethod() {
        i0_2 method = getGetTokenDataMethod;
        if (method == null) {
            synchronized (EKYCServiceGrpc.class) {
                method = getGetTokenDataMethod;
                if (method == null) {
                    U0.m_2 builder = i0_2.b();
                    builder.d = MethodDescriptor$MethodType.UNARY;
                    builder.e = i0_2.a(SERVICE_NAME, "GetTokenData");
                    builder.a = true;
                    EKYCDataInquiryRequest defaultInstance = EKYCDataInquiryRequest.getDefaultInstance();
                    builder.b = g4.a_2.a(defaultInstance);
                    builder.c = g4.a_2.a(EKYCDataInquiryResponse.getDefaultInstance());
                    builder.f = new EKYCServiceMethodDescriptorSupplier();
                    method = builder.b();
                    getGetTokenDataMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * Builds the service descriptor once. It pulls in both method descriptors, so each of them is
     * created first if it does not yet exist.
     */
    public static t0_2 getServiceDescriptor() {
        t0_2 descriptor = serviceDescriptor;
        if (descriptor == null) {
            synchronized (EKYCServiceGrpc.class) {
                descriptor = serviceDescriptor;
                if (descriptor == null) {
                    s5.b_2 builder = t0_2.a(SERVICE_NAME);
                    builder.d = new EKYCServiceFileDescriptorSupplier();
                    builder.c(getGenerateTokenMethod());
                    builder.c(getGetTokenDataMethod());
                    descriptor = new t0_2(builder);
                    serviceDescriptor = descriptor;
                }
            }
        }
        return descriptor;
    }

    public static EKYCServiceBlockingStub newBlockingStub(g_2 channel) {
        // Blocking stub: every call waits on the calling thread until the server replies.
        return (EKYCServiceBlockingStub) io.grpc.stub.b_2.newStub(new EKYCServiceBlockingStubFactory(), channel);
    }

    public static EKYCServiceFutureStub newFutureStub(g_2 channel) {
        // Future stub: every call returns at once with a ListenableFuture for the reply.
        return (EKYCServiceFutureStub) io.grpc.stub.c_2.newStub(new EKYCServiceFutureStubFactory(), channel);
    }

    public static EKYCServiceStub newStub(g_2 channel) {
        // Async stub: every reply arrives through a response observer.
        return (EKYCServiceStub) io.grpc.stub.a_2.newStub(new EKYCServiceStubFactory(), channel);
    }

    public static final class EKYCServiceStub extends io.grpc.stub.a_2 {
        private EKYCServiceStub(g_2 channel, f_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EKYCServiceStub build(g_2 channel, f_2 callOptions) {
            return new EKYCServiceStub(channel, callOptions);
        }

        public void generateToken(EKYCTokenRequest request, j_2 responseObserver) {
            // Starts a unary call on a new ClientCall. The reply, or the error, goes to
            // responseObserver.
            i_2.a(getChannel().h(EKYCServiceGrpc.getGenerateTokenMethod(), getCallOptions()), request, responseObserver);
        }

        public void getTokenData(EKYCDataInquiryRequest request, j_2 responseObserver) {
            i_2.a(getChannel().h(EKYCServiceGrpc.getGetTokenDataMethod(), getCallOptions()), request, responseObserver);
        }

        // Used by the stub factories; the last argument is ignored.
        public EKYCServiceStub(g_2 channel, f_2 callOptions, EKYCServiceStubFactory marker) {
            this(channel, callOptions);
        }
    }

    public static final class EKYCServiceBlockingStub extends io.grpc.stub.b_2 {
        private EKYCServiceBlockingStub(g_2 channel, f_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EKYCServiceBlockingStub build(g_2 channel, f_2 callOptions) {
            return new EKYCServiceBlockingStub(channel, callOptions);
        }

        public EKYCTokenResponse generateToken(EKYCTokenRequest request) {
            // Blocks until the reply arrives. A failed call comes back as a thrown exception, not
            // as a return value.
            return (EKYCTokenResponse) i_2.b(getChannel(), EKYCServiceGrpc.getGenerateTokenMethod(), getCallOptions(), request);
        }

        public EKYCDataInquiryResponse getTokenData(EKYCDataInquiryRequest request) {
            return (EKYCDataInquiryResponse) i_2.b(getChannel(), EKYCServiceGrpc.getGetTokenDataMethod(), getCallOptions(), request);
        }

        // Used by the stub factories; the last argument is ignored.
        public EKYCServiceBlockingStub(g_2 channel, f_2 callOptions, EKYCServiceStubFactory marker) {
            this(channel, callOptions);
        }
    }

    public static final class EKYCServiceFutureStub extends io.grpc.stub.c_2 {
        private EKYCServiceFutureStub(g_2 channel, f_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EKYCServiceFutureStub build(g_2 channel, f_2 callOptions) {
            return new EKYCServiceFutureStub(channel, callOptions);
        }

        public ListenableFuture<EKYCTokenResponse> generateToken(EKYCTokenRequest request) {
            return i_2.d(getChannel().h(EKYCServiceGrpc.getGenerateTokenMethod(), getCallOptions()), request);
        }

        public ListenableFuture<EKYCDataInquiryResponse> getTokenData(EKYCDataInquiryRequest request) {
            return i_2.d(getChannel().h(EKYCServiceGrpc.getGetTokenDataMethod(), getCallOptions()), request);
        }

        // Used by the stub factories; the last argument is ignored.
        public EKYCServiceFutureStub(g_2 channel, f_2 callOptions, EKYCServiceStubFactory marker) {
            this(channel, callOptions);
        }
    }
}
