package ir.zennovik.crm.intr;

import com.google.common.base.Preconditions;
import com.google.protobuf.Empty;

import io.grpc.MethodDescriptor$MethodType;

import java.util.HashMap;

public final class SecurityServiceGrpc {

  private SecurityServiceGrpc() {}

  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.SecurityService";

  private static volatile b4.i0_2 getGetCaptchaMethod;

  public static b4.i0_2 getGetCaptchaMethod() {
    b4.i0_2 getGetCaptchaMethod;
    // Double-checked lazy init: the first read avoids locking once the descriptor exists, and the
    // second read under the class lock keeps two racing threads from each building one. The field
    // must stay volatile so another thread never sees a half-built descriptor.
    if ((getGetCaptchaMethod = SecurityServiceGrpc.getGetCaptchaMethod) == null) {
      synchronized (SecurityServiceGrpc.class) {
        if ((getGetCaptchaMethod = SecurityServiceGrpc.getGetCaptchaMethod) == null) {
          U0.m_2 builder = b4.i0_2.b();
          builder.d = MethodDescriptor$MethodType.UNARY;
          // The full method name joins the service name and "getCaptcha"; bindService later
          // requires the service part to equal SERVICE_NAME, so renaming either one breaks server
          // registration.
          builder.e = b4.i0_2.a(SERVICE_NAME, "getCaptcha");
          builder.a = true;
          // Request and response marshallers are built from default instances, so the request type
          // is fixed to Empty and the response to CaptchaResponse for every stub and server.
          builder.b = g4.a_2.a(Empty.a);
          builder.c = g4.a_2.a(CaptchaResponse.getDefaultInstance());
          builder.f = new SecurityServiceMethodDescriptorSupplier();
          // The local and the static field are assigned together, so the value returned is exactly
          // the one published.
          SecurityServiceGrpc.getGetCaptchaMethod = getGetCaptchaMethod = builder.b();
        }
      }
    }
    return getGetCaptchaMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SecurityServiceStub newStub(b4.g_2 channel) {
    return (SecurityServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new SecurityServiceStubFactory(), channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SecurityServiceBlockingStub newBlockingStub(
      b4.g_2 channel) {
    return (SecurityServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(
        new SecurityServiceBlockingStubFactory(), channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SecurityServiceFutureStub newFutureStub(
      b4.g_2 channel) {
    return (SecurityServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(
        new SecurityServiceFutureStubFactory(), channel);
  }

  /**
   * Every default handler reports the call as unimplemented through s5.e_2.a, so a server that
   * overrides nothing still binds and answers.
   */
  public interface AsyncService {

    default void getCaptcha(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CaptchaResponse> responseObserver) {
      s5.e_2.a(getGetCaptchaMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service SecurityService.
   */
  public static abstract class SecurityServiceImplBase
      implements AsyncService {

    /**
     * Final, so subclasses cannot register a different method set than the static bindService
     * builds.
     */
    public final b4.s0_2 bindService() {
      return SecurityServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service SecurityService.
   */
  public static final class SecurityServiceStub
      extends io.grpc.stub.AbstractAsyncStub<SecurityServiceStub> {
    private SecurityServiceStub(
        b4.g_2 channel, b4.f_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * The factory argument is only there to select this overload; it is ignored.
     */
    public SecurityServiceStub(b4.g_2 channel, b4.f_2 callOptions, SecurityServiceStubFactory factory) {
      this(channel, callOptions);
    }

    @java.lang.Override
    public SecurityServiceStub build(
        b4.g_2 channel, b4.f_2 callOptions) {
      return new SecurityServiceStub(channel, callOptions);
    }

    public void getCaptcha(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<CaptchaResponse> responseObserver) {
      // Each call asks the channel for a fresh call object built from the stub's current call
      // options, so options set with the stub's with-methods apply per call.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().h(getGetCaptchaMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service SecurityService.
   */
  public static final class SecurityServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<SecurityServiceBlockingStub> {
    private SecurityServiceBlockingStub(
        b4.g_2 channel, b4.f_2 callOptions) {
      super(channel, callOptions);
    }

    public SecurityServiceBlockingStub(b4.g_2 channel, b4.f_2 callOptions, SecurityServiceStubFactory factory) {
      this(channel, callOptions);
    }

    @java.lang.Override
    public SecurityServiceBlockingStub build(
        b4.g_2 channel, b4.f_2 callOptions) {
      return new SecurityServiceBlockingStub(channel, callOptions);
    }

    public CaptchaResponse getCaptcha(com.google.protobuf.Empty request) {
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
        b4.g_2 channel, b4.f_2 callOptions) {
      super(channel, callOptions);
    }

    public SecurityServiceFutureStub(b4.g_2 channel, b4.f_2 callOptions, SecurityServiceStubFactory factory) {
      this(channel, callOptions);
    }

    @java.lang.Override
    public SecurityServiceFutureStub build(
        b4.g_2 channel, b4.f_2 callOptions) {
      return new SecurityServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<CaptchaResponse> getCaptcha(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().h(getGetCaptchaMethod(), getCallOptions()), request);
    }
  }

  /**
   * Only one method exists, so its id is 0; this id is not read anywhere in this class.
   */
  private static final int METHODID_GET_CAPTCHA = 0;

  /**
   * Registers the one method against the shared service descriptor and fails fast on a bad
   * registration.
   */
  public static final b4.s0_2 bindService(AsyncService service) {
    b4.t0_2 serviceDescriptor = getServiceDescriptor();
    n2.k_2 builder = new n2.k_2(serviceDescriptor);
    b4.i0_2 getCaptchaMethod = getGetCaptchaMethod();
    Preconditions.checkNotNull(getCaptchaMethod, "method must not be null");
    b4.r0 methodDefinition = new b4.r0(getCaptchaMethod);
    String serviceName = (String) builder.b;
    // The method's service name must equal the builder's service name; a mismatch fails the check
    // below with the quoted message.
    boolean prefixed = serviceName.equals(getCaptchaMethod.c);
    String fullMethodName = getCaptchaMethod.b;
    Preconditions.h(prefixed,
        "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
        serviceName, fullMethodName);
    HashMap methods = (HashMap) builder.d;
    // Registering the same full name twice fails here instead of silently replacing the earlier
    // definition.
    Preconditions.r(!methods.containsKey(fullMethodName), "Method by same name already registered: %s", fullMethodName);
    methods.put(fullMethodName, methodDefinition);
    return builder.i();
  }

  private static volatile b4.t0_2 serviceDescriptor;

  /**
   * Same double-checked lazy init as the method getter, with the same volatile requirement.
   */
  public static b4.t0_2 getServiceDescriptor() {
    b4.t0_2 result = serviceDescriptor;
    if (result == null) {
      synchronized (SecurityServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          s5.b_2 builder = b4.t0_2.a(SERVICE_NAME);
          builder.d = new SecurityServiceFileDescriptorSupplier();
          // The descriptor lists the method from the shared getter, so the client and server sides
          // use the same method instance.
          builder.c(getGetCaptchaMethod());
          serviceDescriptor = result = new b4.t0_2(builder);
        }
      }
    }
    return result;
  }
}
