package ir.zennovik.crm.intr;

import com.google.common.base.Preconditions;
import com.google.protobuf.Empty;

import io.grpc.MethodDescriptor$MethodType;

import java.util.HashMap;

public final class SuperAppServiceGrpc {

  private SuperAppServiceGrpc() {}

  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.SuperAppService";

  private static volatile b4.i0_2 getMiniBackAuthMethod;

  /**
   * Double-checked lazy init: the unlocked read is the fast path, and the second read under the
   * class lock stops racing threads from building two descriptors. The field must stay volatile
   * for safe publication. The three getters below follow the same pattern.
   */
  public static b4.i0_2 getMiniBackAuthMethod() {
    b4.i0_2 getMiniBackAuthMethod;
    if ((getMiniBackAuthMethod = SuperAppServiceGrpc.getMiniBackAuthMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getMiniBackAuthMethod = SuperAppServiceGrpc.getMiniBackAuthMethod) == null) {
          U0.m_2 builder = b4.i0_2.b();
          builder.d = MethodDescriptor$MethodType.UNARY;
          // The service part of this name must match SERVICE_NAME or bindService rejects the
          // method; the method part is case-sensitive and must match the server's.
          builder.e = b4.i0_2.a(SERVICE_NAME, "MiniBackAuth");
          builder.a = true;
          builder.b = g4.a_2.a(MiniBackAuthRequest.getDefaultInstance());
          builder.c = g4.a_2.a(MiniBackAuthResponse.getDefaultInstance());
          builder.f = new SuperAppServiceMethodDescriptorSupplier();
          SuperAppServiceGrpc.getMiniBackAuthMethod = getMiniBackAuthMethod = builder.b();
        }
      }
    }
    return getMiniBackAuthMethod;
  }

  private static volatile b4.i0_2 getVersionInfoMethod;

  public static b4.i0_2 getVersionInfoMethod() {
    b4.i0_2 getVersionInfoMethod;
    if ((getVersionInfoMethod = SuperAppServiceGrpc.getVersionInfoMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getVersionInfoMethod = SuperAppServiceGrpc.getVersionInfoMethod) == null) {
          U0.m_2 builder = b4.i0_2.b();
          builder.d = MethodDescriptor$MethodType.UNARY;
          builder.e = b4.i0_2.a(SERVICE_NAME, "VersionInfo");
          builder.a = true;
          builder.b = g4.a_2.a(VersionInfoRequest.getDefaultInstance());
          builder.c = g4.a_2.a(VersionInfoResponse.getDefaultInstance());
          builder.f = new SuperAppServiceMethodDescriptorSupplier();
          SuperAppServiceGrpc.getVersionInfoMethod = getVersionInfoMethod = builder.b();
        }
      }
    }
    return getVersionInfoMethod;
  }

  private static volatile b4.i0_2 getUnderConstructionInfoMethod;

  public static b4.i0_2 getUnderConstructionInfoMethod() {
    b4.i0_2 getUnderConstructionInfoMethod;
    if ((getUnderConstructionInfoMethod = SuperAppServiceGrpc.getUnderConstructionInfoMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getUnderConstructionInfoMethod = SuperAppServiceGrpc.getUnderConstructionInfoMethod) == null) {
          U0.m_2 builder = b4.i0_2.b();
          builder.d = MethodDescriptor$MethodType.UNARY;
          builder.e = b4.i0_2.a(SERVICE_NAME, "UnderConstructionInfo");
          builder.a = true;
          // This call takes no request fields, so its request marshaller is built from Empty and
          // not from a dedicated request message.
          builder.b = g4.a_2.a(Empty.a);
          builder.c = g4.a_2.a(CheckUnderConstructionResponse.getDefaultInstance());
          builder.f = new SuperAppServiceMethodDescriptorSupplier();
          SuperAppServiceGrpc.getUnderConstructionInfoMethod = getUnderConstructionInfoMethod = builder.b();
        }
      }
    }
    return getUnderConstructionInfoMethod;
  }

  private static volatile b4.i0_2 getAddNationalIdTrackingCodeMethod;

  public static b4.i0_2 getAddNationalIdTrackingCodeMethod() {
    b4.i0_2 getAddNationalIdTrackingCodeMethod;
    if ((getAddNationalIdTrackingCodeMethod = SuperAppServiceGrpc.getAddNationalIdTrackingCodeMethod) == null) {
      synchronized (SuperAppServiceGrpc.class) {
        if ((getAddNationalIdTrackingCodeMethod = SuperAppServiceGrpc.getAddNationalIdTrackingCodeMethod) == null) {
          U0.m_2 builder = b4.i0_2.b();
          builder.d = MethodDescriptor$MethodType.UNARY;
          builder.e = b4.i0_2.a(SERVICE_NAME, "AddNationalIdTrackingCode");
          builder.a = true;
          builder.b = g4.a_2.a(AddNationalIdTrackingCodeRequest.getDefaultInstance());
          builder.c = g4.a_2.a(AddNationalIdTrackingCodeResponse.getDefaultInstance());
          builder.f = new SuperAppServiceMethodDescriptorSupplier();
          SuperAppServiceGrpc.getAddNationalIdTrackingCodeMethod = getAddNationalIdTrackingCodeMethod = builder.b();
        }
      }
    }
    return getAddNationalIdTrackingCodeMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SuperAppServiceStub newStub(b4.g_2 channel) {
    return (SuperAppServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new SuperAppServiceStubFactory(), channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SuperAppServiceBlockingStub newBlockingStub(
      b4.g_2 channel) {
    return (SuperAppServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(
        new SuperAppServiceBlockingStubFactory(), channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SuperAppServiceFutureStub newFutureStub(
      b4.g_2 channel) {
    return (SuperAppServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(
        new SuperAppServiceFutureStubFactory(), channel);
  }

  /**
   * Each default handler answers with unimplemented through s5.e_2.a, so a server need override
   * only the calls it supports.
   */
  public interface AsyncService {

    default void miniBackAuth(MiniBackAuthRequest request,
        io.grpc.stub.StreamObserver<MiniBackAuthResponse> responseObserver) {
      s5.e_2.a(getMiniBackAuthMethod(), responseObserver);
    }

    default void versionInfo(VersionInfoRequest request,
        io.grpc.stub.StreamObserver<VersionInfoResponse> responseObserver) {
      s5.e_2.a(getVersionInfoMethod(), responseObserver);
    }

    default void underConstructionInfo(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CheckUnderConstructionResponse> responseObserver) {
      s5.e_2.a(getUnderConstructionInfoMethod(), responseObserver);
    }

    default void addNationalIdTrackingCode(AddNationalIdTrackingCodeRequest request,
        io.grpc.stub.StreamObserver<AddNationalIdTrackingCodeResponse> responseObserver) {
      s5.e_2.a(getAddNationalIdTrackingCodeMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service SuperAppService.
   */
  public static abstract class SuperAppServiceImplBase
      implements AsyncService {

    /**
     * Final, so a subclass cannot change which methods are registered.
     */
    public final b4.s0_2 bindService() {
      return SuperAppServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service SuperAppService.
   */
  public static final class SuperAppServiceStub
      extends io.grpc.stub.AbstractAsyncStub<SuperAppServiceStub> {
    private SuperAppServiceStub(
        b4.g_2 channel, b4.f_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * The factory parameter only selects this overload and is ignored.
     */
    public SuperAppServiceStub(b4.g_2 channel, b4.f_2 callOptions, SuperAppServiceStubFactory factory) {
      this(channel, callOptions);
    }

    @java.lang.Override
    public SuperAppServiceStub build(
        b4.g_2 channel, b4.f_2 callOptions) {
      return new SuperAppServiceStub(channel, callOptions);
    }

    public void miniBackAuth(MiniBackAuthRequest request,
        io.grpc.stub.StreamObserver<MiniBackAuthResponse> responseObserver) {
      // A new call is made from the stub's current call options each time, so deadlines or
      // metadata set on the stub apply per call.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().h(getMiniBackAuthMethod(), getCallOptions()), request, responseObserver);
    }

    public void versionInfo(VersionInfoRequest request,
        io.grpc.stub.StreamObserver<VersionInfoResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().h(getVersionInfoMethod(), getCallOptions()), request, responseObserver);
    }

    public void underConstructionInfo(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CheckUnderConstructionResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().h(getUnderConstructionInfoMethod(), getCallOptions()), request, responseObserver);
    }

    public void addNationalIdTrackingCode(AddNationalIdTrackingCodeRequest request,
        io.grpc.stub.StreamObserver<AddNationalIdTrackingCodeResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().h(getAddNationalIdTrackingCodeMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service SuperAppService.
   */
  public static final class SuperAppServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<SuperAppServiceBlockingStub> {
    private SuperAppServiceBlockingStub(
        b4.g_2 channel, b4.f_2 callOptions) {
      super(channel, callOptions);
    }

    public SuperAppServiceBlockingStub(b4.g_2 channel, b4.f_2 callOptions, SuperAppServiceStubFactory factory) {
      this(channel, callOptions);
    }

    @java.lang.Override
    public SuperAppServiceBlockingStub build(
        b4.g_2 channel, b4.f_2 callOptions) {
      return new SuperAppServiceBlockingStub(channel, callOptions);
    }

    public MiniBackAuthResponse miniBackAuth(MiniBackAuthRequest request) {
      return (MiniBackAuthResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getMiniBackAuthMethod(), getCallOptions(), request);
    }

    public VersionInfoResponse versionInfo(VersionInfoRequest request) {
      return (VersionInfoResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVersionInfoMethod(), getCallOptions(), request);
    }

    public CheckUnderConstructionResponse underConstructionInfo(com.google.protobuf.Empty request) {
      return (CheckUnderConstructionResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUnderConstructionInfoMethod(), getCallOptions(), request);
    }

    public AddNationalIdTrackingCodeResponse addNationalIdTrackingCode(AddNationalIdTrackingCodeRequest request) {
      return (AddNationalIdTrackingCodeResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAddNationalIdTrackingCodeMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service SuperAppService.
   */
  public static final class SuperAppServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<SuperAppServiceFutureStub> {
    private SuperAppServiceFutureStub(
        b4.g_2 channel, b4.f_2 callOptions) {
      super(channel, callOptions);
    }

    public SuperAppServiceFutureStub(b4.g_2 channel, b4.f_2 callOptions, SuperAppServiceStubFactory factory) {
      this(channel, callOptions);
    }

    @java.lang.Override
    public SuperAppServiceFutureStub build(
        b4.g_2 channel, b4.f_2 callOptions) {
      return new SuperAppServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<MiniBackAuthResponse> miniBackAuth(
        MiniBackAuthRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().h(getMiniBackAuthMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<VersionInfoResponse> versionInfo(
        VersionInfoRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().h(getVersionInfoMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CheckUnderConstructionResponse> underConstructionInfo(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().h(getUnderConstructionInfoMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<AddNationalIdTrackingCodeResponse> addNationalIdTrackingCode(
        AddNationalIdTrackingCodeRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().h(getAddNationalIdTrackingCodeMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids run 0 to 3 in the same order the methods are added to the descriptor; they are not read
   * within this class.
   */
  private static final int METHODID_MINI_BACK_AUTH = 0;
  private static final int METHODID_VERSION_INFO = 1;
  private static final int METHODID_UNDER_CONSTRUCTION_INFO = 2;
  private static final int METHODID_ADD_NATIONAL_ID_TRACKING_CODE = 3;

  /**
   * Registers all four methods in a fixed order. Each one must have a non-null descriptor, carry
   * this service's name, and have a full name not yet registered; any failure throws before the
   * service definition is built.
   */
  public static final b4.s0_2 bindService(AsyncService service) {
    b4.t0_2 serviceDescriptor = getServiceDescriptor();
    n2.k_2 builder = new n2.k_2(serviceDescriptor);
    b4.i0_2 miniBackAuthMethod = getMiniBackAuthMethod();
    Preconditions.checkNotNull(miniBackAuthMethod, "method must not be null");
    b4.r0 miniBackAuthDefinition = new b4.r0(miniBackAuthMethod);
    String methodServiceName = miniBackAuthMethod.c;
    String serviceName = (String) builder.b;
    // The service name is read from the builder once and reused for the three later checks.
    boolean prefixed = serviceName.equals(methodServiceName);
    String miniBackAuthName = miniBackAuthMethod.b;
    Preconditions.h(prefixed,
        "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
        serviceName, miniBackAuthName);
    // Every method goes into this one map, so the duplicate checks also catch clashes between
    // different methods.
    HashMap methods = (HashMap) builder.d;
    Preconditions.r(!methods.containsKey(miniBackAuthName), "Method by same name already registered: %s", miniBackAuthName);
    methods.put(miniBackAuthName, miniBackAuthDefinition);
    b4.i0_2 versionInfoMethod = getVersionInfoMethod();
    Preconditions.checkNotNull(versionInfoMethod, "method must not be null");
    b4.r0 versionInfoDefinition = new b4.r0(versionInfoMethod);
    boolean versionInfoPrefixed = serviceName.equals(versionInfoMethod.c);
    String versionInfoName = versionInfoMethod.b;
    Preconditions.h(versionInfoPrefixed,
        "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
        serviceName, versionInfoName);
    Preconditions.r(!methods.containsKey(versionInfoName), "Method by same name already registered: %s", versionInfoName);
    methods.put(versionInfoName, versionInfoDefinition);
    b4.i0_2 underConstructionInfoMethod = getUnderConstructionInfoMethod();
    Preconditions.checkNotNull(underConstructionInfoMethod, "method must not be null");
    b4.r0 underConstructionInfoDefinition = new b4.r0(underConstructionInfoMethod);
    boolean underConstructionInfoPrefixed = serviceName.equals(underConstructionInfoMethod.c);
    String underConstructionInfoName = underConstructionInfoMethod.b;
    Preconditions.h(underConstructionInfoPrefixed,
        "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
        serviceName, underConstructionInfoName);
    Preconditions.r(!methods.containsKey(underConstructionInfoName), "Method by same name already registered: %s",
        underConstructionInfoName);
    methods.put(underConstructionInfoName, underConstructionInfoDefinition);
    b4.i0_2 addNationalIdTrackingCodeMethod = getAddNationalIdTrackingCodeMethod();
    Preconditions.checkNotNull(addNationalIdTrackingCodeMethod, "method must not be null");
    b4.r0 addNationalIdTrackingCodeDefinition = new b4.r0(addNationalIdTrackingCodeMethod);
    boolean addNationalIdTrackingCodePrefixed = serviceName.equals(addNationalIdTrackingCodeMethod.c);
    String addNationalIdTrackingCodeName = addNationalIdTrackingCodeMethod.b;
    Preconditions.h(addNationalIdTrackingCodePrefixed,
        "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
        serviceName, addNationalIdTrackingCodeName);
    Preconditions.r(!methods.containsKey(addNationalIdTrackingCodeName), "Method by same name already registered: %s",
        addNationalIdTrackingCodeName);
    methods.put(addNationalIdTrackingCodeName, addNationalIdTrackingCodeDefinition);
    return builder.i();
  }

  private static volatile b4.t0_2 serviceDescriptor;

  /**
   * Same double-checked lazy init; the volatile field keeps a partly built descriptor from being
   * seen by another thread.
   */
  public static b4.t0_2 getServiceDescriptor() {
    b4.t0_2 result = serviceDescriptor;
    if (result == null) {
      synchronized (SuperAppServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          s5.b_2 builder = b4.t0_2.a(SERVICE_NAME);
          builder.d = new SuperAppServiceFileDescriptorSupplier();
          // Methods are added in the same order as the METHODID constants, and each comes from its
          // shared getter, so client and server use identical instances.
          builder.c(getMiniBackAuthMethod());
          builder.c(getVersionInfoMethod());
          builder.c(getUnderConstructionInfoMethod());
          builder.c(getAddNationalIdTrackingCodeMethod());
          serviceDescriptor = result = new b4.t0_2(builder);
        }
      }
    }
    return result;
  }
}
