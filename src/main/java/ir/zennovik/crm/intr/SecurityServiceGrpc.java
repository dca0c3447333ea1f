/*
 * Provides the client stubs and the server binding for one unary gRPC call, getCaptcha, which
 * takes a protobuf Empty and returns a CaptchaResponse. The call's MethodDescriptor and the
 * ServiceDescriptor are each built on first use under the class lock and cached in volatile static
 * fields. Every stub, default handler and binding reuses those cached instances. A client builds
 * an async, blocking or future stub over a Channel, and each stub call opens a new call with that
 * stub's CallOptions. On the server, bindService pairs the descriptor with a MethodHandlers that
 * switches on a numeric id to reach the service's getCaptcha.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Empty;

public final class SecurityServiceGrpc {

  /**
   * Private so the class is never instantiated; it only holds static members and nested types.
   */
  private SecurityServiceGrpc() {}

  /**
   * Prefixes every full method name, so it must equal the package-qualified service name in the
   * protobuf schema for calls to reach a server.
   */
  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.SecurityService";

  /**
   * Volatile so any thread that reads a non-null value also sees the descriptor fully built.
   */
  private static volatile io.grpc.MethodDescriptor getGetCaptchaMethod;

  public static io.grpc.MethodDescriptor getGetCaptchaMethod() {
    // A local copy lets the common path read the volatile field once and return without taking the
    // lock.
    io.grpc.MethodDescriptor getGetCaptchaMethod;
    if ((getGetCaptchaMethod = SecurityServiceGrpc.getGetCaptchaMethod) == null) {
      synchronized (SecurityServiceGrpc.class) {
        // Checked again under the lock because another thread may have built and published the
        // descriptor while this one waited; without the recheck two instances could be created.
        if ((getGetCaptchaMethod = SecurityServiceGrpc.getGetCaptchaMethod) == null) {
          io.grpc.MethodDescriptor.Builder builder = io.grpc.MethodDescriptor.newBuilder();
          builder.setType(io.grpc.MethodDescriptor.MethodType.UNARY);
          // Joins the two names with a slash, giving SERVICE_NAME followed by "/getCaptcha", the
          // string a server routes on.
          builder.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCaptcha"));
          builder.setSampledToLocalTracing(true);
          // Each marshaller gets its parser from the message's default instance; the Empty request
          // carries no fields.
          builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(Empty.getDefaultInstance()));
          builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(CaptchaResponse.getDefaultInstance()));
          // The supplier keeps only this string and looks it up in the schema on demand, so it
          // must match the schema's method name exactly, lowercase first letter included.
          builder.setSchemaDescriptor(new SecurityServiceMethodDescriptorSupplier("getCaptcha"));
          // The volatile field is written only after build() returns, so readers never see a
          // half-built descriptor.
          SecurityServiceGrpc.getGetCaptchaMethod = getGetCaptchaMethod = builder.build();
        }
      }
    }
    return getGetCaptchaMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SecurityServiceStub newStub(io.grpc.Channel channel) {
    // AbstractAsyncStub.newStub calls this factory with the channel and default CallOptions.
    return (SecurityServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<SecurityServiceStub>() {
          @java.lang.Override
          public SecurityServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new SecurityServiceStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SecurityServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Uses the same factory pattern; calls on this stub hold the calling thread until the response
    // or an error arrives.
    return (SecurityServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<SecurityServiceBlockingStub>() {
          @java.lang.Override
          public SecurityServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new SecurityServiceBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SecurityServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Uses the same factory pattern; each call on this stub returns a ListenableFuture instead of
    // blocking.
    return (SecurityServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<SecurityServiceFutureStub>() {
          @java.lang.Override
          public SecurityServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new SecurityServiceFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Every default handler reports the call as unimplemented through ServerCalls, so a server that
   * overrides nothing still binds and answers.
   */
  public interface AsyncService {

    /**
     * Overrides must end each call with onNext then onCompleted, or with onError; this default
     * goes straight to the error path.
     */
    default void getCaptcha(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CaptchaResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCaptchaMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service SecurityService.
   */
  public static abstract class SecurityServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so the binding cannot change; it passes this object, whose getCaptcha override
     * replaces the default handler.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return SecurityServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service SecurityService.
   */
  public static final class SecurityServiceStub
      extends io.grpc.stub.AbstractAsyncStub<SecurityServiceStub> {
    /**
     * Private: instances come only from newStub or from build.
     */
    private SecurityServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The AbstractStub with* methods call build to make a copy that carries changed CallOptions,
     * such as a deadline, leaving the original unchanged.
     */
    @java.lang.Override
    public SecurityServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SecurityServiceStub(channel, callOptions);
    }

    public void getCaptcha(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CaptchaResponse> responseObserver) {
      // Opens a fresh ClientCall for each request; the response or the failure status is delivered
      // asynchronously to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCaptchaMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service SecurityService.
   */
  public static final class SecurityServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<SecurityServiceBlockingStub> {
    private SecurityServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public SecurityServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SecurityServiceBlockingStub(channel, callOptions);
    }

    public CaptchaResponse getCaptcha(com.google.protobuf.Empty request) {
      // The descriptor is held as a raw type, so the result comes back as Object and the cast
      // restores CaptchaResponse; a failed call is thrown as StatusRuntimeException.
      return (CaptchaResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCaptchaMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service SecurityService.
   */
  public static final class SecurityServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<SecurityServiceFutureStub> {
    private SecurityServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public SecurityServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SecurityServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<CaptchaResponse> getCaptcha(
        com.google.protobuf.Empty request) {
      // The future completes with the response or fails with the call's status, and cancelling it
      // cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCaptchaMethod(), getCallOptions()), request);
    }
  }

  /**
   * Only one method exists, so its id is 0; MethodHandlers dispatches on it.
   */
  private static final int METHODID_GET_CAPTCHA = 0;

  /**
   * Accepts any AsyncService, not only SecurityServiceImplBase, and returns the definition that a
   * gRPC server registers to serve this service.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Takes the cached descriptor so that the method added below is the same instance the
    // descriptor lists.
    io.grpc.ServiceDescriptor serviceDescriptor = getServiceDescriptor();
    io.grpc.ServerServiceDefinition.Builder builder = io.grpc.ServerServiceDefinition.builder(serviceDescriptor);
    // addMethod fails fast: the method must belong to this service and must not be registered
    // twice.
    builder.addMethod(getGetCaptchaMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<com.google.protobuf.Empty, CaptchaResponse>(service, METHODID_GET_CAPTCHA)));
    // build rejects the definition if any method in the descriptor has no handler.
    return builder.build();
  }

  /**
   * One class implements all four handler shapes; this service only reaches the unary invoke.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    /**
     * Chooses the service method that invoke calls; it is fixed at bind time.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService pairs this id with the descriptor whose
      // marshallers produce Empty and accept CaptchaResponse.
      switch (methodId) {
        case METHODID_GET_CAPTCHA:
          serviceImpl.getCaptcha((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<CaptchaResponse>) responseObserver);
          break;
        default:
          // Reached only for an id with no case; bindService passes only METHODID_GET_CAPTCHA.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Has no cases because the service declares no streaming calls, and asyncUnaryCall never
      // uses this form.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Built lazily with the same double-checked pattern as the method descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (SecurityServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          io.grpc.ServiceDescriptor.Builder builder = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.setSchemaDescriptor(new SecurityServiceFileDescriptorSupplier());
          // Listing the method here is what lets bindService's build accept its handler.
          builder.addMethod(getGetCaptchaMethod());
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }

  /**
   * Shared base of both suppliers: it resolves the file descriptor, then the service inside it by
   * its short name.
   */
  private static abstract class SecurityServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    SecurityServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return ZennovikCrmSecurityService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the short name, not SERVICE_NAME; protobuf returns null when the file has no
      // service of that name.
      return getFileDescriptor().findServiceByName("SecurityService");
    }
  }

  private static final class SecurityServiceFileDescriptorSupplier
      extends SecurityServiceBaseDescriptorSupplier {
    /**
     * Declares nothing of its own; it gives the service-level supplier a type separate from the
     * method supplier.
     */
    SecurityServiceFileDescriptorSupplier() {}
  }

  private static final class SecurityServiceMethodDescriptorSupplier
      extends SecurityServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    SecurityServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Walks file, then service, then method on every call; nothing is cached here.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
