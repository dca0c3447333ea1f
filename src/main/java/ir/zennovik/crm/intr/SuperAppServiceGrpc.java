/*
 * Provides the client stubs and the server binding for four unary gRPC calls of one service:
 * MiniBackAuth, VersionInfo, UnderConstructionInfo and AddNationalIdTrackingCode. Each call has
 * its own request and response message types, except that UnderConstructionInfo takes a protobuf
 * Empty. Each call's MethodDescriptor is built on first use under the class lock and cached in a
 * volatile field, and the service descriptor, the stubs, the default handlers and bindService all
 * reuse those cached instances. A client gets an async, blocking or ListenableFuture stub over a
 * Channel, and each stub method opens a new call with the stub's CallOptions. On the server,
 * bindService registers one MethodHandlers per call, tagged with a numeric id that invoke switches
 * on to reach the matching AsyncService method.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Empty;

public final class SuperAppServiceGrpc {

  /**
   * Private so the class is never instantiated; it serves only as a holder of static members and
   * nested types.
   */
  private SuperAppServiceGrpc() {}

  /**
   * Prefix of all four full method names; it must equal the package-qualified service name in the
   * protobuf schema, or calls will not match any server registration.
   */
  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.SuperAppService";

  /**
   * Volatile, so a thread that sees a non-null descriptor also sees all of its builder settings.
   */
  private static volatile io.grpc.MethodDescriptor getMiniBackAuthMethod;

  public static io.grpc.MethodDescriptor getMiniBackAuthMethod() {
    // A local copy lets the fast path read the volatile field once and return without locking.
    io.grpc.MethodDescriptor getMiniBackAuthMethod;
    if ((getMiniBackAuthMethod = SuperAppServiceGrpc.getMiniBackAuthMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        // Rechecked under the class lock because another thread may have finished building while
        // this one waited; skipping the recheck could publish two different instances.
        if ((getMiniBackAuthMethod = SuperAppServiceGrpc.getMiniBackAuthMethod) == null) {
          io.grpc.MethodDescriptor.Builder builder = io.grpc.MethodDescriptor.newBuilder();
          builder.setType(io.grpc.MethodDescriptor.MethodType.UNARY);
          // Yields SERVICE_NAME + "/MiniBackAuth"; these method names start with a capital letter,
          // unlike the Java methods that call them, and the string must match the schema exactly.
          builder.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "MiniBackAuth"));
          builder.setSampledToLocalTracing(true);
          // Each marshaller takes its parser from the default instance of its message type; the
          // request and response types here are specific to this call.
          builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(MiniBackAuthRequest.getDefaultInstance()));
          builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(MiniBackAuthResponse.getDefaultInstance()));
          // Stores only the name; the schema lookup runs later and needs this exact spelling to
          // find the method.
          builder.setSchemaDescriptor(new SuperAppServiceMethodDescriptorSupplier("MiniBackAuth"));
          // The field and the local are set together, and the volatile write follows build(), so
          // readers never see a partial descriptor.
          SuperAppServiceGrpc.getMiniBackAuthMethod = getMiniBackAuthMethod = builder.build();
        }
      }
    }
    return getMiniBackAuthMethod;
  }

  /**
   * Cache for the VersionInfo descriptor, guarded by the same class lock as the other three.
   */
  private static volatile io.grpc.MethodDescriptor getVersionInfoMethod;

  public static io.grpc.MethodDescriptor getVersionInfoMethod() {
    io.grpc.MethodDescriptor getVersionInfoMethod;
    // Same double-checked lazy build as MiniBackAuth; all four getters share the
    // SuperAppServiceGrpc.class monitor, so building one briefly blocks the others.
    if ((getVersionInfoMethod = SuperAppServiceGrpc.getVersionInfoMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getVersionInfoMethod = SuperAppServiceGrpc.getVersionInfoMethod) == null) {
          io.grpc.MethodDescriptor.Builder builder = io.grpc.MethodDescriptor.newBuilder();
          builder.setType(io.grpc.MethodDescriptor.MethodType.UNARY);
          // Produces SERVICE_NAME + "/VersionInfo", the string a server routes this call on.
          builder.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "VersionInfo"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(VersionInfoRequest.getDefaultInstance()));
          builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(VersionInfoResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new SuperAppServiceMethodDescriptorSupplier("VersionInfo"));
          SuperAppServiceGrpc.getVersionInfoMethod = getVersionInfoMethod = builder.build();
        }
      }
    }
    return getVersionInfoMethod;
  }

  /**
   * Cache for the UnderConstructionInfo descriptor.
   */
  private static volatile io.grpc.MethodDescriptor getUnderConstructionInfoMethod;

  public static io.grpc.MethodDescriptor getUnderConstructionInfoMethod() {
    io.grpc.MethodDescriptor getUnderConstructionInfoMethod;
    if ((getUnderConstructionInfoMethod = SuperAppServiceGrpc.getUnderConstructionInfoMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getUnderConstructionInfoMethod = SuperAppServiceGrpc.getUnderConstructionInfoMethod) == null) {
          io.grpc.MethodDescriptor.Builder builder = io.grpc.MethodDescriptor.newBuilder();
          builder.setType(io.grpc.MethodDescriptor.MethodType.UNARY);
          // Yields SERVICE_NAME + "/UnderConstructionInfo"; the Java-side name
          // underConstructionInfo differs only in its first letter.
          builder.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "UnderConstructionInfo"));
          builder.setSampledToLocalTracing(true);
          // The request is Empty, so clients send no fields; the response type
          // CheckUnderConstructionResponse has a name unlike the method's.
          builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(Empty.getDefaultInstance()));
          builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(CheckUnderConstructionResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new SuperAppServiceMethodDescriptorSupplier("UnderConstructionInfo"));
          // Published only once fully built, like the other descriptors.
          SuperAppServiceGrpc.getUnderConstructionInfoMethod = getUnderConstructionInfoMethod = builder.build();
        }
      }
    }
    return getUnderConstructionInfoMethod;
  }

  /**
   * Cache for the AddNationalIdTrackingCode descriptor.
   */
  private static volatile io.grpc.MethodDescriptor getAddNationalIdTrackingCodeMethod;

  public static io.grpc.MethodDescriptor getAddNationalIdTrackingCodeMethod() {
    io.grpc.MethodDescriptor getAddNationalIdTrackingCodeMethod;
    if ((getAddNationalIdTrackingCodeMethod = SuperAppServiceGrpc.getAddNationalIdTrackingCodeMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getAddNationalIdTrackingCodeMethod = SuperAppServiceGrpc.getAddNationalIdTrackingCodeMethod) == null) {
          io.grpc.MethodDescriptor.Builder builder = io.grpc.MethodDescriptor.newBuilder();
          builder.setType(io.grpc.MethodDescriptor.MethodType.UNARY);
          // Yields SERVICE_NAME + "/AddNationalIdTrackingCode".
          builder.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "AddNationalIdTrackingCode"));
          builder.setSampledToLocalTracing(true);
          // The request and response each have their own message type, and the marshallers here
          // fix the wire format for both directions.
          builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(AddNationalIdTrackingCodeRequest.getDefaultInstance()));
          builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(AddNationalIdTrackingCodeResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new SuperAppServiceMethodDescriptorSupplier("AddNationalIdTrackingCode"));
          // The same instance is later listed in getServiceDescriptor and bound in bindService;
          // both need this exact object.
          SuperAppServiceGrpc.getAddNationalIdTrackingCodeMethod = getAddNationalIdTrackingCodeMethod = builder.build();
        }
      }
    }
    return getAddNationalIdTrackingCodeMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SuperAppServiceStub newStub(io.grpc.Channel channel) {
    // AbstractAsyncStub.newStub calls this factory with the channel and default CallOptions; the
    // anonymous class only reaches the private constructor.
    return (SuperAppServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<SuperAppServiceStub>() {
          @java.lang.Override
          public SuperAppServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new SuperAppServiceStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SuperAppServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern; each call on the resulting stub holds the calling thread until it
    // finishes.
    return (SuperAppServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<SuperAppServiceBlockingStub>() {
          @java.lang.Override
          public SuperAppServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new SuperAppServiceBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SuperAppServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern; each call on the resulting stub returns at once with a future.
    return (SuperAppServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<SuperAppServiceFutureStub>() {
          @java.lang.Override
          public SuperAppServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new SuperAppServiceFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Each default handler answers with unimplemented through ServerCalls, so a server need override
   * only the calls it supports.
   */
  public interface AsyncService {

    /**
     * Overriding this replaces the default for MiniBackAuth only; the other three keep their
     * defaults until each is overridden.
     */
    default void miniBackAuth(MiniBackAuthRequest request,
        io.grpc.stub.StreamObserver<MiniBackAuthResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getMiniBackAuthMethod(), responseObserver);
    }

    /**
     * An override must finish every call with onNext then onCompleted, or with onError, or the
     * client waits until its deadline.
     */
    default void versionInfo(VersionInfoRequest request,
        io.grpc.stub.StreamObserver<VersionInfoResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getVersionInfoMethod(), responseObserver);
    }

    /**
     * The request is Empty, so an override has no input to read and answers from server-side
     * state.
     */
    default void underConstructionInfo(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CheckUnderConstructionResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUnderConstructionInfoMethod(), responseObserver);
    }

    /**
     * The same completion rule applies: one onNext then onCompleted, or one onError.
     */
    default void addNationalIdTrackingCode(AddNationalIdTrackingCodeRequest request,
        io.grpc.stub.StreamObserver<AddNationalIdTrackingCodeResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAddNationalIdTrackingCodeMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service SuperAppService.
   */
  public static abstract class SuperAppServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so every subclass binds through the same static bindService, which routes calls to
     * this object's overrides.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return SuperAppServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service SuperAppService.
   */
  public static final class SuperAppServiceStub
      extends io.grpc.stub.AbstractAsyncStub<SuperAppServiceStub> {
    /**
     * Private: instances come only from newStub or from build.
     */
    private SuperAppServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The AbstractStub with* methods call build to copy this stub with changed CallOptions, such
     * as a deadline or metadata interceptors, leaving the original as it was.
     */
    @java.lang.Override
    public SuperAppServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SuperAppServiceStub(channel, callOptions);
    }

    /**
     * Opens a new ClientCall on each invocation; the response or the failure status arrives
     * asynchronously on responseObserver.
     */
    public void miniBackAuth(MiniBackAuthRequest request,
        io.grpc.stub.StreamObserver<MiniBackAuthResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getMiniBackAuthMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous path as miniBackAuth, using the VersionInfo descriptor.
     */
    public void versionInfo(VersionInfoRequest request,
        io.grpc.stub.StreamObserver<VersionInfoResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getVersionInfoMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends Empty; the CheckUnderConstructionResponse arrives asynchronously on responseObserver.
     */
    public void underConstructionInfo(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CheckUnderConstructionResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUnderConstructionInfoMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous path, using the AddNationalIdTrackingCode descriptor.
     */
    public void addNationalIdTrackingCode(AddNationalIdTrackingCodeRequest request,
        io.grpc.stub.StreamObserver<AddNationalIdTrackingCodeResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAddNationalIdTrackingCodeMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service SuperAppService.
   */
  public static final class SuperAppServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<SuperAppServiceBlockingStub> {
    /**
     * Private: built only by newBlockingStub or build.
     */
    private SuperAppServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy with new CallOptions for the with* methods; blocking calls made through the
     * copy observe its deadline.
     */
    @java.lang.Override
    public SuperAppServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SuperAppServiceBlockingStub(channel, callOptions);
    }

    public MiniBackAuthResponse miniBackAuth(MiniBackAuthRequest request) {
      // The raw descriptor makes blockingUnaryCall return Object, so the cast restores the
      // response type; a failed call is thrown as StatusRuntimeException rather than returned.
      return (MiniBackAuthResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getMiniBackAuthMethod(), getCallOptions(), request);
    }

    public VersionInfoResponse versionInfo(VersionInfoRequest request) {
      // Blocks the calling thread until VersionInfo completes or fails.
      return (VersionInfoResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVersionInfoMethod(), getCallOptions(), request);
    }

    public CheckUnderConstructionResponse underConstructionInfo(com.google.protobuf.Empty request) {
      // Blocks until the server answers the Empty request or the call fails.
      return (CheckUnderConstructionResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUnderConstructionInfoMethod(), getCallOptions(), request);
    }

    public AddNationalIdTrackingCodeResponse addNationalIdTrackingCode(AddNationalIdTrackingCodeRequest request) {
      // Blocks until the call completes; the cast relies on the response marshaller set in
      // getAddNationalIdTrackingCodeMethod.
      return (AddNationalIdTrackingCodeResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAddNationalIdTrackingCodeMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service SuperAppService.
   */
  public static final class SuperAppServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<SuperAppServiceFutureStub> {
    /**
     * Private: built only by newFutureStub or build.
     */
    private SuperAppServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy with new CallOptions, as with the other two stub kinds.
     */
    @java.lang.Override
    public SuperAppServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SuperAppServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<MiniBackAuthResponse> miniBackAuth(
        MiniBackAuthRequest request) {
      // The future completes with the response or fails with the call's status, and cancelling the
      // future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getMiniBackAuthMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<VersionInfoResponse> versionInfo(
        VersionInfoRequest request) {
      // Same future-based path, using the VersionInfo descriptor.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getVersionInfoMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CheckUnderConstructionResponse> underConstructionInfo(
        com.google.protobuf.Empty request) {
      // Same future-based path, sending Empty.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUnderConstructionInfoMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<AddNationalIdTrackingCodeResponse> addNationalIdTrackingCode(
        AddNationalIdTrackingCodeRequest request) {
      // Same future-based path, using the AddNationalIdTrackingCode descriptor.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAddNationalIdTrackingCodeMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids run 0 to 3 in the same order the methods are added to the descriptor; MethodHandlers
   * dispatches on them.
   */
  private static final int METHODID_MINI_BACK_AUTH = 0;
  private static final int METHODID_VERSION_INFO = 1;
  private static final int METHODID_UNDER_CONSTRUCTION_INFO = 2;
  /**
   * A new call needs its own id, a case in invoke, and entries in both bindService and
   * getServiceDescriptor; without the case, invoke throws AssertionError at call time.
   */
  private static final int METHODID_ADD_NATIONAL_ID_TRACKING_CODE = 3;

  /**
   * Accepts any AsyncService and returns the definition a gRPC server registers; every call gets a
   * handler, whether overridden or left as a default.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Uses the cached descriptor so the handlers attach to the same method instances it lists.
    io.grpc.ServiceDescriptor serviceDescriptor = getServiceDescriptor();
    io.grpc.ServerServiceDefinition.Builder builder = io.grpc.ServerServiceDefinition.builder(serviceDescriptor);
    // Each handler pairs a method descriptor with the id of the same call; swapping two ids would
    // send requests to the wrong method and fail in invoke's casts.
    builder.addMethod(getMiniBackAuthMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<MiniBackAuthRequest, MiniBackAuthResponse>(service, METHODID_MINI_BACK_AUTH)));
    builder.addMethod(getVersionInfoMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<VersionInfoRequest, VersionInfoResponse>(service, METHODID_VERSION_INFO)));
    builder.addMethod(getUnderConstructionInfoMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<com.google.protobuf.Empty, CheckUnderConstructionResponse>(service, METHODID_UNDER_CONSTRUCTION_INFO)));
    builder.addMethod(getAddNationalIdTrackingCodeMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<AddNationalIdTrackingCodeRequest, AddNationalIdTrackingCodeResponse>(service, METHODID_ADD_NATIONAL_ID_TRACKING_CODE)));
    // build rejects the definition if any of the four listed methods has no handler, or if a
    // method was added twice.
    return builder.build();
  }

  /**
   * One class covers all four handler shapes; these calls are all unary, so only the first invoke
   * is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    /**
     * Fixed at bind time and matched in invoke; 0 to 3 map to the four calls.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold only because bindService pairs each id with the descriptor whose
      // marshallers produce exactly these request types.
      switch (methodId) {
        case METHODID_MINI_BACK_AUTH:
          // For example, id 0 comes only from the MiniBackAuth registration, so the request is a
          // MiniBackAuthRequest.
          serviceImpl.miniBackAuth((MiniBackAuthRequest) request,
              (io.grpc.stub.StreamObserver<MiniBackAuthResponse>) responseObserver);
          break;
        case METHODID_VERSION_INFO:
          serviceImpl.versionInfo((VersionInfoRequest) request,
              (io.grpc.stub.StreamObserver<VersionInfoResponse>) responseObserver);
          break;
        case METHODID_UNDER_CONSTRUCTION_INFO:
          // Id 2 arrives with an Empty request, which carries no fields.
          serviceImpl.underConstructionInfo((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<CheckUnderConstructionResponse>) responseObserver);
          break;
        case METHODID_ADD_NATIONAL_ID_TRACKING_CODE:
          // Id 3 routes to addNationalIdTrackingCode with its own request type.
          serviceImpl.addNationalIdTrackingCode((AddNationalIdTrackingCodeRequest) request,
              (io.grpc.stub.StreamObserver<AddNationalIdTrackingCodeResponse>) responseObserver);
          break;
        default:
          // Reached only for an id without a case; bindService passes none.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Has no cases because the service declares no streaming calls, and asyncUnaryCall never
      // calls this form.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Built lazily with the same double-checked pattern and class lock as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reading the volatile field once into result spares a second read on the fast path.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (SuperAppServiceGrpc.class) {
        result = serviceDescriptor;
        // Rechecked under the lock so that only one descriptor is ever published.
        if (result == null) {
          io.grpc.ServiceDescriptor.Builder builder = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME);
          // The file supplier makes the protobuf schema available to anyone who asks; it is
          // resolved only then.
          builder.setSchemaDescriptor(new SuperAppServiceFileDescriptorSupplier());
          // All four methods must be listed here; bindService's build refuses a handler for any
          // method not in this descriptor.
          builder.addMethod(getMiniBackAuthMethod());
          builder.addMethod(getVersionInfoMethod());
          builder.addMethod(getUnderConstructionInfoMethod());
          builder.addMethod(getAddNationalIdTrackingCodeMethod());
          // Published only after build(), and build rejects the descriptor if two methods share a
          // full name.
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
  private static abstract class SuperAppServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    SuperAppServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the file descriptor that holds this service's schema; both suppliers start their
      // lookups here.
      return ZennovikCrmSuperAppService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the short name "SuperAppService", not SERVICE_NAME; protobuf returns null if the
      // file has no service of that name.
      return getFileDescriptor().findServiceByName("SuperAppService");
    }
  }

  private static final class SuperAppServiceFileDescriptorSupplier
      extends SuperAppServiceBaseDescriptorSupplier {
    /**
     * Declares nothing of its own; it exists as a type separate from the per-method supplier.
     */
    SuperAppServiceFileDescriptorSupplier() {}
  }

  private static final class SuperAppServiceMethodDescriptorSupplier
      extends SuperAppServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Name used for the schema lookup; it matches the full method name's final segment, such as
     * "VersionInfo".
     */
    private final java.lang.String methodName;

    SuperAppServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves file, then service, then method on every call; a misspelled name yields null
      // rather than an exception.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
