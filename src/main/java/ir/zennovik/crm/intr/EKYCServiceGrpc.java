/*
 * Defines the gRPC binding for a service with two unary calls: GenerateToken (EKYCTokenRequest to
 * EKYCTokenResponse) and GetTokenData (EKYCDataInquiryRequest to EKYCDataInquiryResponse). Method
 * and service descriptors are built lazily once, cached in volatile static fields under a lock on
 * this class, and read through the same getters by every stub and by the server binding. Clients
 * use an async, blocking or future stub over a Channel. Servers implement AsyncService, whose
 * defaults answer unimplemented, and bindService routes each incoming call through MethodHandlers
 * by a numeric method id.
 */
package ir.zennovik.crm.intr;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class EKYCServiceGrpc {
    /**
     * Method ids passed to MethodHandlers. invoke switches on them, so each id must match the case
     * that casts to that method's request and response types.
     */
    private static final int METHODID_GENERATE_TOKEN = 0;
    private static final int METHODID_GET_TOKEN_DATA = 1;
    /**
     * Used both as the prefix of each full method name and as the name of the ServiceDescriptor.
     */
    public static final String SERVICE_NAME = "ir.zennovik.crm.intr.EKYCService";
    /**
     * Cached descriptors stay null until first requested. They are volatile so that a thread
     * reading a non-null value outside the lock sees a fully built object.
     */
    private static volatile MethodDescriptor getGenerateTokenMethod;
    private static volatile MethodDescriptor getGetTokenDataMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * Server-side base class. A subclass overrides the AsyncService methods it supports, and
     * bindService passes the subclass itself to the static bindService.
     */
    public static abstract class EKYCServiceImplBase implements io.grpc.BindableService, AsyncService {
        public final ServerServiceDefinition bindService() {
            return EKYCServiceGrpc.bindService(this);
        }
    }

    /**
     * Each default replies through asyncUnimplementedUnaryCall with an unimplemented status, so an
     * implementation that overrides only one method still binds both.
     */
    public interface AsyncService {
        default void generateToken(EKYCTokenRequest request, StreamObserver responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(EKYCServiceGrpc.getGenerateTokenMethod(), responseObserver);
        }

        default void getTokenData(EKYCDataInquiryRequest request, StreamObserver responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(EKYCServiceGrpc.getGetTokenDataMethod(), responseObserver);
        }
    }

    private EKYCServiceGrpc() {
    }

    /**
     * Builds the server definition from the cached service descriptor and wraps asyncService in
     * one MethodHandlers per method, tagged with that method's id. addMethod receives the same
     * cached descriptor instances that getServiceDescriptor registered.
     */
    public static final ServerServiceDefinition bindService(AsyncService asyncService) {
        ServiceDescriptor descriptor = getServiceDescriptor();
        ServerServiceDefinition.Builder definitionBuilder = ServerServiceDefinition.builder(descriptor);
        // addMethod rejects a method that names another service or is registered twice.
        definitionBuilder.addMethod(getGenerateTokenMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<EKYCTokenRequest, EKYCTokenResponse>(asyncService, METHODID_GENERATE_TOKEN)));
        definitionBuilder.addMethod(getGetTokenDataMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<EKYCDataInquiryRequest, EKYCDataInquiryResponse>(asyncService, METHODID_GET_TOKEN_DATA)));
        // The definition is built only after both methods are added.
        return definitionBuilder.build();
    }

    /**
     * Double-checked lazy initialization: the volatile field is read once, and only when it is
     * null does the code take the class lock and read it again. Concurrent first callers therefore
     * build the descriptor only once, and later callers skip the lock.
     */
    public static MethodDescriptor getGenerateTokenMethod() {
        MethodDescriptor method = getGenerateTokenMethod;
        if (method == null) {
            synchronized (EKYCServiceGrpc.class) {
                method = getGenerateTokenMethod;
                if (method == null) {
                    MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
                    // UNARY means one request message and one response message per call.
                    builder.setType(MethodDescriptor.MethodType.UNARY);
                    // The full name has the form "ir.zennovik.crm.intr.EKYCService/GenerateToken".
                    builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GenerateToken"));
                    // Marks calls to this method as eligible for local tracing sampling.
                    builder.setSampledToLocalTracing(true);
                    // The default instance is the prototype that ProtoUtils.marshaller uses to
                    // parse incoming request bytes.
                    EKYCTokenRequest defaultInstance = EKYCTokenRequest.getDefaultInstance();
                    builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(defaultInstance));
                    builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(EKYCTokenResponse.getDefaultInstance()));
                    // The supplier resolves the protobuf method descriptor by this name when
                    // asked. The string must match a method in EKYCService, otherwise
                    // findMethodByName yields null.
                    builder.setSchemaDescriptor(new EKYCServiceMethodDescriptorSupplier("GenerateToken"));
                    method = builder.build();
                    // The field is assigned only after build completes, so other threads never see
                    // a partly configured descriptor.
                    getGenerateTokenMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * Follows the same double-checked pattern as getGenerateTokenMethod, for GetTokenData with
     * marshallers for EKYCDataInquiryRequest and EKYCDataInquiryResponse.
     */
    public static MethodDescriptor getGetTokenDataMethod() {
        MethodDescriptor method = getGetTokenDataMethod;
        if (method == null) {
            synchronized (EKYCServiceGrpc.class) {
                method = getGetTokenDataMethod;
                if (method == null) {
                    MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
                    builder.setType(MethodDescriptor.MethodType.UNARY);
                    builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetTokenData"));
                    builder.setSampledToLocalTracing(true);
                    EKYCDataInquiryRequest defaultInstance = EKYCDataInquiryRequest.getDefaultInstance();
                    builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(defaultInstance));
                    builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(EKYCDataInquiryResponse.getDefaultInstance()));
                    builder.setSchemaDescriptor(new EKYCServiceMethodDescriptorSupplier("GetTokenData"));
                    method = builder.build();
                    getGetTokenDataMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * Lazily builds the service descriptor that lists both methods. It calls the method getters
     * while already holding the class lock; this works because Java monitors are reentrant and
     * those getters lock the same class.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor descriptor = serviceDescriptor;
        if (descriptor == null) {
            synchronized (EKYCServiceGrpc.class) {
                descriptor = serviceDescriptor;
                if (descriptor == null) {
                    ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
                    builder.setSchemaDescriptor(new EKYCServiceFileDescriptorSupplier());
                    builder.addMethod(getGenerateTokenMethod());
                    builder.addMethod(getGetTokenDataMethod());
                    descriptor = builder.build();
                    serviceDescriptor = descriptor;
                }
            }
        }
        return descriptor;
    }

    /**
     * Each factory wraps the channel with default call options. The StubFactory lets the stub base
     * class create the first instance, and build produces copies when call options such as
     * deadlines change.
     */
    public static EKYCServiceBlockingStub newBlockingStub(Channel channel) {
        return (EKYCServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EKYCServiceBlockingStub>() {
            @java.lang.Override
            public EKYCServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new EKYCServiceBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static EKYCServiceFutureStub newFutureStub(Channel channel) {
        return (EKYCServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EKYCServiceFutureStub>() {
            @java.lang.Override
            public EKYCServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
                return new EKYCServiceFutureStub(channel, callOptions);
            }
        }, channel);
    }

    public static EKYCServiceStub newStub(Channel channel) {
        return (EKYCServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EKYCServiceStub>() {
            @java.lang.Override
            public EKYCServiceStub newStub(Channel channel, CallOptions callOptions) {
                return new EKYCServiceStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Async stub: each call returns at once and delivers the response or the error to the given
     * StreamObserver.
     */
    public static final class EKYCServiceStub extends io.grpc.stub.AbstractAsyncStub<EKYCServiceStub> {
        private EKYCServiceStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by the AbstractStub with-methods to produce a copy that carries new call options.
         */
        @Override
        public EKYCServiceStub build(Channel channel, CallOptions callOptions) {
                return new EKYCServiceStub(channel, callOptions);
        }

        public void generateToken(EKYCTokenRequest request, StreamObserver responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(EKYCServiceGrpc.getGenerateTokenMethod(), getCallOptions()), request, responseObserver);
        }

        public void getTokenData(EKYCDataInquiryRequest request, StreamObserver responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(EKYCServiceGrpc.getGetTokenDataMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Blocking stub: each call waits on the current thread for the single response, and a failed
     * call surfaces as a runtime exception thrown by blockingUnaryCall.
     */
    public static final class EKYCServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<EKYCServiceBlockingStub> {
        private EKYCServiceBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EKYCServiceBlockingStub build(Channel channel, CallOptions callOptions) {
                return new EKYCServiceBlockingStub(channel, callOptions);
        }

        public EKYCTokenResponse generateToken(EKYCTokenRequest request) {
            return (EKYCTokenResponse) ClientCalls.blockingUnaryCall(getChannel(), EKYCServiceGrpc.getGenerateTokenMethod(), getCallOptions(), request);
        }

        public EKYCDataInquiryResponse getTokenData(EKYCDataInquiryRequest request) {
            return (EKYCDataInquiryResponse) ClientCalls.blockingUnaryCall(getChannel(), EKYCServiceGrpc.getGetTokenDataMethod(), getCallOptions(), request);
        }
    }

    /**
     * Future stub: each call returns a ListenableFuture that completes with the response or fails
     * with the call's error.
     */
    public static final class EKYCServiceFutureStub extends io.grpc.stub.AbstractFutureStub<EKYCServiceFutureStub> {
        private EKYCServiceFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EKYCServiceFutureStub build(Channel channel, CallOptions callOptions) {
                return new EKYCServiceFutureStub(channel, callOptions);
        }

        public ListenableFuture<EKYCTokenResponse> generateToken(EKYCTokenRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(EKYCServiceGrpc.getGenerateTokenMethod(), getCallOptions()), request);
        }

        public ListenableFuture<EKYCDataInquiryResponse> getTokenData(EKYCDataInquiryRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(EKYCServiceGrpc.getGetTokenDataMethod(), getCallOptions()), request);
        }
    }

    /**
     * Handler that the server call adapters invoke. It implements all four handler interfaces, but
     * only the unary invoke dispatches, because both registered methods are unary.
     */
    private static final class MethodHandlers<Req, Resp> implements
            io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // An unknown methodId is a programming error and raises AssertionError. For example,
            // METHODID_GET_TOKEN_DATA (1) routes to getTokenData with its request and observer
            // casts.
            switch (methodId) {
                case METHODID_GENERATE_TOKEN:
                    serviceImpl.generateToken((EKYCTokenRequest) request,
                            (io.grpc.stub.StreamObserver<EKYCTokenResponse>) responseObserver);
                    break;
                case METHODID_GET_TOKEN_DATA:
                    serviceImpl.getTokenData((EKYCDataInquiryRequest) request,
                            (io.grpc.stub.StreamObserver<EKYCDataInquiryResponse>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The switch has only a default branch, so this streaming entry point always throws
            // AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Supplies protobuf schema information: the file descriptor from ZennovikCrmEKYCService and
     * the EKYCService entry looked up by name inside it.
     */
    private static abstract class EKYCServiceBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        EKYCServiceBaseDescriptorSupplier() {}

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return ZennovikCrmEKYCService.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("EKYCService");
        }
    }

    /**
     * Used for the service-level schema and carries no extra state.
     */
    private static final class EKYCServiceFileDescriptorSupplier
            extends EKYCServiceBaseDescriptorSupplier {
        EKYCServiceFileDescriptorSupplier() {}
    }

    /**
     * Holds one method name and resolves that method's descriptor from the service descriptor on
     * each call to getMethodDescriptor.
     */
    private static final class EKYCServiceMethodDescriptorSupplier
            extends EKYCServiceBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final java.lang.String methodName;

        EKYCServiceMethodDescriptorSupplier(java.lang.String methodName) {
            this.methodName = methodName;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }
}
