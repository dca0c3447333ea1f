/*
 * Provides the client and server wiring for a gRPC service of sixteen unary calls, each with one
 * protobuf request and one protobuf response. Each call has a lazily built, cached
 * MethodDescriptor that fixes its wire name and marshallers. The three stub classes send requests
 * through those descriptors over a Channel, in callback, blocking or future style. On the server,
 * bindService pairs each descriptor with a MethodHandlers instance whose integer id routes the
 * parsed request to the matching AsyncService method. getServiceDescriptor gathers all descriptors
 * under SERVICE_NAME, and every lazy cache here takes the same lock on the class object.
 */
package ir.zennovik.crm.intr;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Has only static members and nested types, so no instance is ever needed, and the private
 * constructor below prevents one from being made.
 */
public final class UserServiceGrpc {

  private UserServiceGrpc() {}

  /**
   * Package-qualified service name under which getServiceDescriptor registers the service. Each
   * method descriptor writes out the same prefix in its full method name. The two must stay
   * identical, because the service descriptor builder rejects any method whose service part
   * differs from this name.
   */
  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.UserService";

  /**
   * Cached descriptor for invokeBeforeLogin, null until the getter below first runs. It is
   * volatile so that a thread reading a non-null value also sees the fully built descriptor, which
   * the lock-free fast path relies on.
   */
  private static volatile io.grpc.MethodDescriptor<LoginTaskRequest,
      LoginTaskResponse> getInvokeBeforeLoginMethod;

  /**
   * Returns the one shared descriptor, building it on first use by double-checked locking. A
   * lock-free read comes first, then a second read under the class lock, so two racing threads
   * never build two different instances.
   */
  public static io.grpc.MethodDescriptor<LoginTaskRequest,
      LoginTaskResponse> getInvokeBeforeLoginMethod() {
    // The local copy lets the method read the volatile field once on the fast path and return that
    // same value, rather than reading the field again at the return.
    io.grpc.MethodDescriptor<LoginTaskRequest, LoginTaskResponse> getInvokeBeforeLoginMethod;
    // Fast path: once the descriptor has been built, every later call ends here without taking the
    // lock.
    if ((getInvokeBeforeLoginMethod = UserServiceGrpc.getInvokeBeforeLoginMethod) == null) {
      // The monitor is the class object, which every descriptor getter and getServiceDescriptor
      // also use. Java monitors are reentrant, so getServiceDescriptor can call these getters
      // while it already holds the lock.
      synchronized (UserServiceGrpc.class) {
        // Second check under the lock, because another thread may have built and stored the
        // descriptor while this one waited.
        if ((getInvokeBeforeLoginMethod = UserServiceGrpc.getInvokeBeforeLoginMethod) == null) {
          // The wire name is the service name, a slash and the rpc name, for example
          // "ir.zennovik.crm.intr.UserService/invokeBeforeLogin". Client and server must agree on
          // this exact string, so renaming the rpc breaks calls between old and new builds.
          UserServiceGrpc.getInvokeBeforeLoginMethod = getInvokeBeforeLoginMethod = 
              io.grpc.MethodDescriptor.<LoginTaskRequest, LoginTaskResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "invokeBeforeLogin"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginTaskRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginTaskResponse.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("invokeBeforeLogin"))
                  .build();
          }
        }
     }
     // Holds either the value read on the fast path or the one just built; in both cases it is the
     // single instance stored in the field.
     return getInvokeBeforeLoginMethod;
  }

  /**
   * Cached login descriptor, following the same rule as the field above: null until first built,
   * and volatile for safe publication.
   */
  private static volatile io.grpc.MethodDescriptor<LoginRequest,
      LoginResponse> getLoginMethod;

  /**
   * Uses the same double-checked scheme as getInvokeBeforeLoginMethod, for LoginRequest in and
   * LoginResponse out. ProtoUtils.marshaller decodes incoming bytes with the parser of the default
   * instance it is given.
   */
  public static io.grpc.MethodDescriptor<LoginRequest,
      LoginResponse> getLoginMethod() {
    io.grpc.MethodDescriptor<LoginRequest, LoginResponse> getLoginMethod;
    // A non-null read means the descriptor is already published and can be returned without
    // locking.
    if ((getLoginMethod = UserServiceGrpc.getLoginMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getLoginMethod = UserServiceGrpc.getLoginMethod) == null) {
          // The full name becomes "ir.zennovik.crm.intr.UserService/login". Like every descriptor
          // here, it is created at most once and then shared by all stubs and the server binding.
          UserServiceGrpc.getLoginMethod = getLoginMethod = 
              io.grpc.MethodDescriptor.<LoginRequest, LoginResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "login"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginResponse.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("login"))
                  .build();
          }
        }
     }
     // Returns the shared instance, so stubs and the server binding all compare equal on this
     // descriptor.
     return getLoginMethod;
  }

  /**
   * Cached descriptor whose request and response types are the same as invokeBeforeLogin's. The
   * two calls differ only in their full method name and their schema lookup key.
   */
  private static volatile io.grpc.MethodDescriptor<LoginTaskRequest,
      LoginTaskResponse> getInvokeAfterLoginMethod;

  /**
   * Returns the invokeAfterLogin descriptor. Because its types match invokeBeforeLogin, the server
   * tells the two apart only by the method name on the wire and the method id that bindService
   * attaches.
   */
  public static io.grpc.MethodDescriptor<LoginTaskRequest,
      LoginTaskResponse> getInvokeAfterLoginMethod() {
    io.grpc.MethodDescriptor<LoginTaskRequest, LoginTaskResponse> getInvokeAfterLoginMethod;
    if ((getInvokeAfterLoginMethod = UserServiceGrpc.getInvokeAfterLoginMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getInvokeAfterLoginMethod = UserServiceGrpc.getInvokeAfterLoginMethod) == null) {
          // Stores into both the static field and the local in one expression. The volatile write
          // comes only after build() has returned, so another thread never sees a half-built
          // descriptor.
          UserServiceGrpc.getInvokeAfterLoginMethod = getInvokeAfterLoginMethod = 
              io.grpc.MethodDescriptor.<LoginTaskRequest, LoginTaskResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "invokeAfterLogin"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginTaskRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginTaskResponse.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("invokeAfterLogin"))
                  .build();
          }
        }
     }
     // Returns the loginApprove-free twin of the invokeBeforeLogin descriptor, the single instance
     // for invokeAfterLogin.
     return getInvokeAfterLoginMethod;
  }

  /**
   * Cached descriptor for loginApprove, typed LoginApproveRequest to LoginApproveResponse.
   */
  private static volatile io.grpc.MethodDescriptor<LoginApproveRequest,
      LoginApproveResponse> getLoginApproveMethod;

  /**
   * The UNARY type means exactly one request and one response. The stubs use asyncUnaryCall,
   * blockingUnaryCall and futureUnaryCall, and bindService uses the server-side asyncUnaryCall,
   * all of which match this setting.
   */
  public static io.grpc.MethodDescriptor<LoginApproveRequest,
      LoginApproveResponse> getLoginApproveMethod() {
    io.grpc.MethodDescriptor<LoginApproveRequest, LoginApproveResponse> getLoginApproveMethod;
    // On the fast path the build is skipped entirely; the builder below runs at most once per
    // class loader.
    if ((getLoginApproveMethod = UserServiceGrpc.getLoginApproveMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getLoginApproveMethod = UserServiceGrpc.getLoginApproveMethod) == null) {
          UserServiceGrpc.getLoginApproveMethod = getLoginApproveMethod = 
              io.grpc.MethodDescriptor.<LoginApproveRequest, LoginApproveResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "loginApprove"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginApproveRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginApproveResponse.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("loginApprove"))
                  .build();
          }
        }
     }
     return getLoginApproveMethod;
  }

  /**
   * Cached descriptor for setLoginIntroduceCode, whose response is google.protobuf.Empty.
   */
  private static volatile io.grpc.MethodDescriptor<IntroduceCode,
      com.google.protobuf.Empty> getSetLoginIntroduceCodeMethod;

  /**
   * With an Empty response, a successful call carries no data. Success shows only as the call
   * finishing without an error status, and the value returned is an Empty message.
   */
  public static io.grpc.MethodDescriptor<IntroduceCode,
      com.google.protobuf.Empty> getSetLoginIntroduceCodeMethod() {
    io.grpc.MethodDescriptor<IntroduceCode, com.google.protobuf.Empty> getSetLoginIntroduceCodeMethod;
    // Uses the same lock-free check as the other getters; only the first caller, or callers racing
    // it, go on to lock.
    if ((getSetLoginIntroduceCodeMethod = UserServiceGrpc.getSetLoginIntroduceCodeMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getSetLoginIntroduceCodeMethod = UserServiceGrpc.getSetLoginIntroduceCodeMethod) == null) {
          UserServiceGrpc.getSetLoginIntroduceCodeMethod = getSetLoginIntroduceCodeMethod = 
              io.grpc.MethodDescriptor.<IntroduceCode, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "setLoginIntroduceCode"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      IntroduceCode.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("setLoginIntroduceCode"))
                  .build();
          }
        }
     }
     return getSetLoginIntroduceCodeMethod;
  }

  /**
   * Cached descriptor for appRegister; AppRegisterRequest goes in and Empty comes out.
   */
  private static volatile io.grpc.MethodDescriptor<AppRegisterRequest,
      com.google.protobuf.Empty> getAppRegisterMethod;

  /**
   * Builds the appRegister descriptor once. Its schema supplier is keyed by the short name
   * "appRegister", which must match the rpc name in the proto service for reflection to find it.
   */
  public static io.grpc.MethodDescriptor<AppRegisterRequest,
      com.google.protobuf.Empty> getAppRegisterMethod() {
    io.grpc.MethodDescriptor<AppRegisterRequest, com.google.protobuf.Empty> getAppRegisterMethod;
    if ((getAppRegisterMethod = UserServiceGrpc.getAppRegisterMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getAppRegisterMethod = UserServiceGrpc.getAppRegisterMethod) == null) {
          UserServiceGrpc.getAppRegisterMethod = getAppRegisterMethod = 
              io.grpc.MethodDescriptor.<AppRegisterRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "appRegister"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      AppRegisterRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("appRegister"))
                  .build();
          }
        }
     }
     return getAppRegisterMethod;
  }

  /**
   * Cached descriptor for loginSDK, typed LoginSDKRequest to LoginSDKResponse.
   */
  private static volatile io.grpc.MethodDescriptor<LoginSDKRequest,
      LoginSDKResponse> getLoginSDKMethod;

  /**
   * Returns the loginSDK descriptor. Note the exact case "loginSDK" in the wire name: method names
   * are matched as exact strings, so a client sending "loginSdk" would get UNIMPLEMENTED from the
   * server.
   */
  public static io.grpc.MethodDescriptor<LoginSDKRequest,
      LoginSDKResponse> getLoginSDKMethod() {
    io.grpc.MethodDescriptor<LoginSDKRequest, LoginSDKResponse> getLoginSDKMethod;
    if ((getLoginSDKMethod = UserServiceGrpc.getLoginSDKMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getLoginSDKMethod = UserServiceGrpc.getLoginSDKMethod) == null) {
          UserServiceGrpc.getLoginSDKMethod = getLoginSDKMethod = 
              io.grpc.MethodDescriptor.<LoginSDKRequest, LoginSDKResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "loginSDK"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginSDKRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LoginSDKResponse.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("loginSDK"))
                  .build();
          }
        }
     }
     return getLoginSDKMethod;
  }

  /**
   * Cached descriptor for changePassword, typed ChangePasswordRequest to Empty.
   */
  private static volatile io.grpc.MethodDescriptor<ChangePasswordRequest,
      com.google.protobuf.Empty> getChangePasswordMethod;

  /**
   * Builds the changePassword descriptor once, using the same lock and publication rules as every
   * getter in this class.
   */
  public static io.grpc.MethodDescriptor<ChangePasswordRequest,
      com.google.protobuf.Empty> getChangePasswordMethod() {
    io.grpc.MethodDescriptor<ChangePasswordRequest, com.google.protobuf.Empty> getChangePasswordMethod;
    if ((getChangePasswordMethod = UserServiceGrpc.getChangePasswordMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getChangePasswordMethod = UserServiceGrpc.getChangePasswordMethod) == null) {
          UserServiceGrpc.getChangePasswordMethod = getChangePasswordMethod = 
              io.grpc.MethodDescriptor.<ChangePasswordRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "changePassword"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      ChangePasswordRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("changePassword"))
                  .build();
          }
        }
     }
     return getChangePasswordMethod;
  }

  /**
   * Cached descriptor for changePasswordByOld. It shares ChangePasswordRequest with changePassword
   * above, so both calls marshal identical bytes for the same message.
   */
  private static volatile io.grpc.MethodDescriptor<ChangePasswordRequest,
      com.google.protobuf.Empty> getChangePasswordByOldMethod;

  /**
   * Returns the changePasswordByOld descriptor. Since its types equal changePassword's, only the
   * full method name and METHODID_CHANGE_PASSWORD_BY_OLD route a call to the right server method.
   */
  public static io.grpc.MethodDescriptor<ChangePasswordRequest,
      com.google.protobuf.Empty> getChangePasswordByOldMethod() {
    io.grpc.MethodDescriptor<ChangePasswordRequest, com.google.protobuf.Empty> getChangePasswordByOldMethod;
    if ((getChangePasswordByOldMethod = UserServiceGrpc.getChangePasswordByOldMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getChangePasswordByOldMethod = UserServiceGrpc.getChangePasswordByOldMethod) == null) {
          UserServiceGrpc.getChangePasswordByOldMethod = getChangePasswordByOldMethod = 
              io.grpc.MethodDescriptor.<ChangePasswordRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "changePasswordByOld"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      ChangePasswordRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("changePasswordByOld"))
                  .build();
          }
        }
     }
     return getChangePasswordByOldMethod;
  }

  /**
   * Cached descriptor for logout, typed LogoutRequest to Empty.
   */
  private static volatile io.grpc.MethodDescriptor<LogoutRequest,
      com.google.protobuf.Empty> getLogoutMethod;

  /**
   * Builds the logout descriptor once; later calls return the same published instance.
   */
  public static io.grpc.MethodDescriptor<LogoutRequest,
      com.google.protobuf.Empty> getLogoutMethod() {
    io.grpc.MethodDescriptor<LogoutRequest, com.google.protobuf.Empty> getLogoutMethod;
    if ((getLogoutMethod = UserServiceGrpc.getLogoutMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getLogoutMethod = UserServiceGrpc.getLogoutMethod) == null) {
          UserServiceGrpc.getLogoutMethod = getLogoutMethod = 
              io.grpc.MethodDescriptor.<LogoutRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "logout"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      LogoutRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("logout"))
                  .build();
          }
        }
     }
     return getLogoutMethod;
  }

  /**
   * Cached descriptor for getProfile. Its request is Empty, so the message itself carries nothing
   * to select a profile by.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      Profile> getGetProfileMethod;

  /**
   * Returns the getProfile descriptor, with an Empty request marshaller and a Profile response
   * marshaller. Callers send Empty.getDefaultInstance().
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      Profile> getGetProfileMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, Profile> getGetProfileMethod;
    if ((getGetProfileMethod = UserServiceGrpc.getGetProfileMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getGetProfileMethod = UserServiceGrpc.getGetProfileMethod) == null) {
          UserServiceGrpc.getGetProfileMethod = getGetProfileMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, Profile>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "getProfile"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      Profile.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("getProfile"))
                  .build();
          }
        }
     }
     return getGetProfileMethod;
  }

  /**
   * Cached descriptor for editProfile, typed ChangeProfileRequest to Empty.
   */
  private static volatile io.grpc.MethodDescriptor<ChangeProfileRequest,
      com.google.protobuf.Empty> getEditProfileMethod;

  /**
   * Builds the editProfile descriptor once. Its wire name is "editProfile", while the request type
   * is named ChangeProfileRequest; the two names are independent.
   */
  public static io.grpc.MethodDescriptor<ChangeProfileRequest,
      com.google.protobuf.Empty> getEditProfileMethod() {
    io.grpc.MethodDescriptor<ChangeProfileRequest, com.google.protobuf.Empty> getEditProfileMethod;
    if ((getEditProfileMethod = UserServiceGrpc.getEditProfileMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getEditProfileMethod = UserServiceGrpc.getEditProfileMethod) == null) {
          UserServiceGrpc.getEditProfileMethod = getEditProfileMethod = 
              io.grpc.MethodDescriptor.<ChangeProfileRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "editProfile"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      ChangeProfileRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("editProfile"))
                  .build();
          }
        }
     }
     return getEditProfileMethod;
  }

  /**
   * Cached descriptor for editMobile, typed ChangeMobile to Empty.
   */
  private static volatile io.grpc.MethodDescriptor<ChangeMobile,
      com.google.protobuf.Empty> getEditMobileMethod;

  /**
   * Returns the editMobile descriptor, building it under the class lock on first use.
   */
  public static io.grpc.MethodDescriptor<ChangeMobile,
      com.google.protobuf.Empty> getEditMobileMethod() {
    io.grpc.MethodDescriptor<ChangeMobile, com.google.protobuf.Empty> getEditMobileMethod;
    if ((getEditMobileMethod = UserServiceGrpc.getEditMobileMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getEditMobileMethod = UserServiceGrpc.getEditMobileMethod) == null) {
          UserServiceGrpc.getEditMobileMethod = getEditMobileMethod = 
              io.grpc.MethodDescriptor.<ChangeMobile, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "editMobile"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      ChangeMobile.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("editMobile"))
                  .build();
          }
        }
     }
     return getEditMobileMethod;
  }

  /**
   * Cached descriptor for editEmail, typed ChangeEmail to Empty.
   */
  private static volatile io.grpc.MethodDescriptor<ChangeEmail,
      com.google.protobuf.Empty> getEditEmailMethod;

  /**
   * Returns the editEmail descriptor, built at most once and then shared by every stub and by the
   * server binding.
   */
  public static io.grpc.MethodDescriptor<ChangeEmail,
      com.google.protobuf.Empty> getEditEmailMethod() {
    io.grpc.MethodDescriptor<ChangeEmail, com.google.protobuf.Empty> getEditEmailMethod;
    if ((getEditEmailMethod = UserServiceGrpc.getEditEmailMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getEditEmailMethod = UserServiceGrpc.getEditEmailMethod) == null) {
          UserServiceGrpc.getEditEmailMethod = getEditEmailMethod = 
              io.grpc.MethodDescriptor.<ChangeEmail, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "editEmail"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      ChangeEmail.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("editEmail"))
                  .build();
          }
        }
     }
     return getEditEmailMethod;
  }

  /**
   * Cached descriptor for getMyIntroduceCode. It takes Empty and returns IntroduceCode, the same
   * type that setLoginIntroduceCode accepts as its request.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      IntroduceCode> getGetMyIntroduceCodeMethod;

  /**
   * Builds the getMyIntroduceCode descriptor once. Its response marshaller is built from
   * IntroduceCode's default instance, like the request marshaller of setLoginIntroduceCode.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      IntroduceCode> getGetMyIntroduceCodeMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, IntroduceCode> getGetMyIntroduceCodeMethod;
    if ((getGetMyIntroduceCodeMethod = UserServiceGrpc.getGetMyIntroduceCodeMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getGetMyIntroduceCodeMethod = UserServiceGrpc.getGetMyIntroduceCodeMethod) == null) {
          UserServiceGrpc.getGetMyIntroduceCodeMethod = getGetMyIntroduceCodeMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, IntroduceCode>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "getMyIntroduceCode"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      IntroduceCode.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("getMyIntroduceCode"))
                  .build();
          }
        }
     }
     return getGetMyIntroduceCodeMethod;
  }

  /**
   * Cached descriptor for getMyRoles, typed Empty to RoleList. This is the last of the sixteen
   * call descriptors.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      RoleList> getGetMyRolesMethod;

  /**
   * Returns the getMyRoles descriptor, using the same double-checked locking on the class object
   * as all the getters above.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      RoleList> getGetMyRolesMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, RoleList> getGetMyRolesMethod;
    if ((getGetMyRolesMethod = UserServiceGrpc.getGetMyRolesMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getGetMyRolesMethod = UserServiceGrpc.getGetMyRolesMethod) == null) {
          UserServiceGrpc.getGetMyRolesMethod = getGetMyRolesMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, RoleList>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "ir.zennovik.crm.intr.UserService", "getMyRoles"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      RoleList.getDefaultInstance()))
                  .setSchemaDescriptor(new UserServiceMethodDescriptorSupplier("getMyRoles"))
                  .build();
          }
        }
     }
     return getGetMyRolesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static UserServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets the library construct the first stub itself. Copies made later by
    // with-methods go through the stub's build method instead.
    io.grpc.stub.AbstractStub.StubFactory<UserServiceStub> factory =
        new io.grpc.stub.AbstractStub.StubFactory<UserServiceStub>() {
          @Override
          public UserServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new UserServiceStub(channel, callOptions);
          }
        };
    // AbstractAsyncStub.newStub starts from the default CallOptions and marks them as an async
    // stub. No deadline, credentials or executor is set until the caller adds one with a
    // with-method.
    return io.grpc.stub.AbstractAsyncStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static UserServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern, but it produces blocking stubs.
    io.grpc.stub.AbstractStub.StubFactory<UserServiceBlockingStub> factory =
        new io.grpc.stub.AbstractStub.StubFactory<UserServiceBlockingStub>() {
          @Override
          public UserServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new UserServiceBlockingStub(channel, callOptions);
          }
        };
    // Marks the default call options as a blocking stub, which the library's blockingUnaryCall
    // path takes into account; the channel is used as given.
    return io.grpc.stub.AbstractBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static UserServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, but it produces future stubs.
    io.grpc.stub.AbstractStub.StubFactory<UserServiceFutureStub> factory =
        new io.grpc.stub.AbstractStub.StubFactory<UserServiceFutureStub>() {
          @Override
          public UserServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new UserServiceFutureStub(channel, callOptions);
          }
        };
    // Marks the default call options as a future stub. Each call then returns a ListenableFuture
    // instead of taking an observer.
    return io.grpc.stub.AbstractFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side methods; each default answers the call as unimplemented.
   */
  public interface AsyncService {

    /**
     * An override must finish the call exactly once: either onNext with one LoginTaskResponse
     * followed by onCompleted, or onError with a status. Otherwise the client waits until its
     * deadline, if it has one.
     */
    default void invokeBeforeLogin(LoginTaskRequest request,
        io.grpc.stub.StreamObserver<LoginTaskResponse> responseObserver) {
      // Passing the descriptor lets the UNIMPLEMENTED status name the full method that has no
      // override.
      asyncUnimplementedUnaryCall(getInvokeBeforeLoginMethod(), responseObserver);
    }

    default void login(LoginRequest request,
        io.grpc.stub.StreamObserver<LoginResponse> responseObserver) {
      // Overriding login is the only way to serve it. A subclass that leaves it out still compiles
      // and answers every login call with UNIMPLEMENTED.
      asyncUnimplementedUnaryCall(getLoginMethod(), responseObserver);
    }

    default void invokeAfterLogin(LoginTaskRequest request,
        io.grpc.stub.StreamObserver<LoginTaskResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getInvokeAfterLoginMethod(), responseObserver);
    }

    default void loginApprove(LoginApproveRequest request,
        io.grpc.stub.StreamObserver<LoginApproveResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getLoginApproveMethod(), responseObserver);
    }

    /**
     * The request arrives as an IntroduceCode message. An override completes the call by sending
     * Empty.getDefaultInstance() and then calling onCompleted.
     */
    default void setLoginIntroduceCode(IntroduceCode request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getSetLoginIntroduceCodeMethod(), responseObserver);
    }

    default void appRegister(AppRegisterRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getAppRegisterMethod(), responseObserver);
    }

    default void loginSDK(LoginSDKRequest request,
        io.grpc.stub.StreamObserver<LoginSDKResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getLoginSDKMethod(), responseObserver);
    }

    /**
     * Shares its request type with changePasswordByOld below. The server picks between the two by
     * method id, not by message content.
     */
    default void changePassword(ChangePasswordRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getChangePasswordMethod(), responseObserver);
    }

    default void changePasswordByOld(ChangePasswordRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getChangePasswordByOldMethod(), responseObserver);
    }

    default void logout(LogoutRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getLogoutMethod(), responseObserver);
    }

    /**
     * The request here is always an Empty message. An override replies with a single Profile and
     * then completes.
     */
    default void getProfile(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<Profile> responseObserver) {
      asyncUnimplementedUnaryCall(getGetProfileMethod(), responseObserver);
    }

    default void editProfile(ChangeProfileRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getEditProfileMethod(), responseObserver);
    }

    default void editMobile(ChangeMobile request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getEditMobileMethod(), responseObserver);
    }

    default void editEmail(ChangeEmail request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getEditEmailMethod(), responseObserver);
    }

    default void getMyIntroduceCode(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<IntroduceCode> responseObserver) {
      asyncUnimplementedUnaryCall(getGetMyIntroduceCodeMethod(), responseObserver);
    }

    /**
     * Last default, for getMyRoles. An override sends one RoleList and then completes.
     */
    default void getMyRoles(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<RoleList> responseObserver) {
      asyncUnimplementedUnaryCall(getGetMyRolesMethod(), responseObserver);
    }
  }

  /**
   * Abstract base for server implementations. A subclass overrides the calls it serves and is
   * registered with a server builder as a BindableService.
   */
  public static abstract class UserServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so every subclass exposes the complete table of sixteen methods, with UNIMPLEMENTED
     * defaults for any it does not override.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return UserServiceGrpc.bindService(this);
    }
  }

  /**
   * Builds the server-side definition by pairing each method descriptor with a unary handler whose
   * id selects the AsyncService method to run. The library rejects a method added twice or not in
   * the service descriptor, and a descriptor method left without a handler. A new rpc therefore
   * needs a getter, an id, a switch case, and an entry both here and in getServiceDescriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The service descriptor is fetched first and serves as the reference list against which the
    // builder checks the methods added after it.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getInvokeBeforeLoginMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              LoginTaskRequest,
              LoginTaskResponse>(
                service, METHODID_INVOKE_BEFORE_LOGIN)))
        .addMethod(
          getLoginMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              LoginRequest,
              LoginResponse>(
                service, METHODID_LOGIN)))
        .addMethod(
          getInvokeAfterLoginMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              LoginTaskRequest,
              LoginTaskResponse>(
                service, METHODID_INVOKE_AFTER_LOGIN)))
        .addMethod(
          getLoginApproveMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              LoginApproveRequest,
              LoginApproveResponse>(
                service, METHODID_LOGIN_APPROVE)))
        .addMethod(
          getSetLoginIntroduceCodeMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              IntroduceCode,
              com.google.protobuf.Empty>(
                service, METHODID_SET_LOGIN_INTRODUCE_CODE)))
        .addMethod(
          getAppRegisterMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              AppRegisterRequest,
              com.google.protobuf.Empty>(
                service, METHODID_APP_REGISTER)))
        .addMethod(
          getLoginSDKMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              LoginSDKRequest,
              LoginSDKResponse>(
                service, METHODID_LOGIN_SDK)))
        .addMethod(
          getChangePasswordMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ChangePasswordRequest,
              com.google.protobuf.Empty>(
                service, METHODID_CHANGE_PASSWORD)))
        .addMethod(
          getChangePasswordByOldMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ChangePasswordRequest,
              com.google.protobuf.Empty>(
                service, METHODID_CHANGE_PASSWORD_BY_OLD)))
        .addMethod(
          getLogoutMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              LogoutRequest,
              com.google.protobuf.Empty>(
                service, METHODID_LOGOUT)))
        .addMethod(
          getGetProfileMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              Profile>(
                service, METHODID_GET_PROFILE)))
        .addMethod(
          getEditProfileMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ChangeProfileRequest,
              com.google.protobuf.Empty>(
                service, METHODID_EDIT_PROFILE)))
        .addMethod(
          getEditMobileMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ChangeMobile,
              com.google.protobuf.Empty>(
                service, METHODID_EDIT_MOBILE)))
        .addMethod(
          getEditEmailMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ChangeEmail,
              com.google.protobuf.Empty>(
                service, METHODID_EDIT_EMAIL)))
        .addMethod(
          getGetMyIntroduceCodeMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              IntroduceCode>(
                service, METHODID_GET_MY_INTRODUCE_CODE)))
        .addMethod(
          getGetMyRolesMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              RoleList>(
                service, METHODID_GET_MY_ROLES)))
        .build();
  }

  /**
   * Callback-style client. Each call returns immediately and delivers its result later to the
   * given StreamObserver.
   */
  public static final class UserServiceStub extends io.grpc.stub.AbstractAsyncStub<UserServiceStub> {
    /**
     * Private, so instances come only from newStub's factory or from build.
     */
    private UserServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with-methods, such as withDeadline. Each option change
     * yields a new stub, and the original keeps its old options.
     */
    @Override
    public UserServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new UserServiceStub(channel, callOptions);
    }

    public void invokeBeforeLogin(LoginTaskRequest request,
        io.grpc.stub.StreamObserver<LoginTaskResponse> responseObserver) {
      // Each invocation opens a fresh ClientCall with this stub's options. asyncUnaryCall starts
      // it, sends the one request, half-closes, and reports onNext followed by onCompleted, or
      // onError with the failing status.
      asyncUnaryCall(
          getChannel().newCall(getInvokeBeforeLoginMethod(), getCallOptions()), request, responseObserver);
    }

    public void login(LoginRequest request,
        io.grpc.stub.StreamObserver<LoginResponse> responseObserver) {
      // Same flow for login. The observer's callbacks run on the call's executor, not on the
      // thread that made the call.
      asyncUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request, responseObserver);
    }

    public void invokeAfterLogin(LoginTaskRequest request,
        io.grpc.stub.StreamObserver<LoginTaskResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getInvokeAfterLoginMethod(), getCallOptions()), request, responseObserver);
    }

    public void loginApprove(LoginApproveRequest request,
        io.grpc.stub.StreamObserver<LoginApproveResponse> responseObserver) {
      // Same flow for loginApprove. A failure reaches the observer as onError, and onNext is not
      // called in that case.
      asyncUnaryCall(
          getChannel().newCall(getLoginApproveMethod(), getCallOptions()), request, responseObserver);
    }

    public void setLoginIntroduceCode(IntroduceCode request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSetLoginIntroduceCodeMethod(), getCallOptions()), request, responseObserver);
    }

    public void appRegister(AppRegisterRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getAppRegisterMethod(), getCallOptions()), request, responseObserver);
    }

    public void loginSDK(LoginSDKRequest request,
        io.grpc.stub.StreamObserver<LoginSDKResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLoginSDKMethod(), getCallOptions()), request, responseObserver);
    }

    public void changePassword(ChangePasswordRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getChangePasswordMethod(), getCallOptions()), request, responseObserver);
    }

    public void changePasswordByOld(ChangePasswordRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Uses a different descriptor from changePassword even though the request type is the same,
      // so the server routes the two calls apart.
      asyncUnaryCall(
          getChannel().newCall(getChangePasswordByOldMethod(), getCallOptions()), request, responseObserver);
    }

    public void logout(LogoutRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLogoutMethod(), getCallOptions()), request, responseObserver);
    }

    public void getProfile(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<Profile> responseObserver) {
      // getProfile sends an Empty request; the Profile arrives through onNext.
      asyncUnaryCall(
          getChannel().newCall(getGetProfileMethod(), getCallOptions()), request, responseObserver);
    }

    public void editProfile(ChangeProfileRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getEditProfileMethod(), getCallOptions()), request, responseObserver);
    }

    public void editMobile(ChangeMobile request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getEditMobileMethod(), getCallOptions()), request, responseObserver);
    }

    public void editEmail(ChangeEmail request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getEditEmailMethod(), getCallOptions()), request, responseObserver);
    }

    public void getMyIntroduceCode(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<IntroduceCode> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetMyIntroduceCodeMethod(), getCallOptions()), request, responseObserver);
    }

    public void getMyRoles(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<RoleList> responseObserver) {
      // Same flow for getMyRoles, the last call on this stub.
      asyncUnaryCall(
          getChannel().newCall(getGetMyRolesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client. Each call waits on the calling thread and returns the response directly.
   */
  public static final class UserServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<UserServiceBlockingStub> {
    private UserServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public UserServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // Called by the with-methods to copy this stub with new options; the channel is shared, not
      // copied.
      return new UserServiceBlockingStub(channel, callOptions);
    }

    public LoginTaskResponse invokeBeforeLogin(LoginTaskRequest request) {
      // blockingUnaryCall waits until the call finishes. A non-OK status is thrown as
      // StatusRuntimeException, and interrupting the waiting thread cancels the call.
      return blockingUnaryCall(
          getChannel(), getInvokeBeforeLoginMethod(), getCallOptions(), request);
    }

    public LoginResponse login(LoginRequest request) {
      // Returns the LoginResponse, or throws StatusRuntimeException if the call fails.
      return blockingUnaryCall(
          getChannel(), getLoginMethod(), getCallOptions(), request);
    }

    public LoginTaskResponse invokeAfterLogin(LoginTaskRequest request) {
      return blockingUnaryCall(
          getChannel(), getInvokeAfterLoginMethod(), getCallOptions(), request);
    }

    public LoginApproveResponse loginApprove(LoginApproveRequest request) {
      return blockingUnaryCall(
          getChannel(), getLoginApproveMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty setLoginIntroduceCode(IntroduceCode request) {
      return blockingUnaryCall(
          getChannel(), getSetLoginIntroduceCodeMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty appRegister(AppRegisterRequest request) {
      return blockingUnaryCall(
          getChannel(), getAppRegisterMethod(), getCallOptions(), request);
    }

    public LoginSDKResponse loginSDK(LoginSDKRequest request) {
      return blockingUnaryCall(
          getChannel(), getLoginSDKMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty changePassword(ChangePasswordRequest request) {
      // For an Empty response, the return value carries no data. Reaching the return at all means
      // the call succeeded.
      return blockingUnaryCall(
          getChannel(), getChangePasswordMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty changePasswordByOld(ChangePasswordRequest request) {
      return blockingUnaryCall(
          getChannel(), getChangePasswordByOldMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty logout(LogoutRequest request) {
      return blockingUnaryCall(
          getChannel(), getLogoutMethod(), getCallOptions(), request);
    }

    public Profile getProfile(com.google.protobuf.Empty request) {
      // Returns the Profile for an Empty request. Pass Empty.getDefaultInstance() rather than
      // null, because the request marshaller serializes the message.
      return blockingUnaryCall(
          getChannel(), getGetProfileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editProfile(ChangeProfileRequest request) {
      return blockingUnaryCall(
          getChannel(), getEditProfileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editMobile(ChangeMobile request) {
      return blockingUnaryCall(
          getChannel(), getEditMobileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editEmail(ChangeEmail request) {
      return blockingUnaryCall(
          getChannel(), getEditEmailMethod(), getCallOptions(), request);
    }

    public IntroduceCode getMyIntroduceCode(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getGetMyIntroduceCodeMethod(), getCallOptions(), request);
    }

    public RoleList getMyRoles(com.google.protobuf.Empty request) {
      // Returns the RoleList, or throws StatusRuntimeException if the call fails.
      return blockingUnaryCall(
          getChannel(), getGetMyRolesMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-style client. Each call returns a ListenableFuture right away.
   */
  public static final class UserServiceFutureStub extends io.grpc.stub.AbstractFutureStub<UserServiceFutureStub> {
    private UserServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public UserServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // Called by the with-methods to copy this stub with new options.
      return new UserServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<LoginTaskResponse> invokeBeforeLogin(
        LoginTaskRequest request) {
      // futureUnaryCall starts the call and returns a future that completes with the response. On
      // failure, get throws ExecutionException whose cause is a StatusRuntimeException, and
      // cancelling the future cancels the call.
      return futureUnaryCall(
          getChannel().newCall(getInvokeBeforeLoginMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LoginResponse> login(
        LoginRequest request) {
      // Same for login. Listeners added to the future run on the executor they were added with.
      return futureUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LoginTaskResponse> invokeAfterLogin(
        LoginTaskRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getInvokeAfterLoginMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LoginApproveResponse> loginApprove(
        LoginApproveRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getLoginApproveMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> setLoginIntroduceCode(
        IntroduceCode request) {
      return futureUnaryCall(
          getChannel().newCall(getSetLoginIntroduceCodeMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> appRegister(
        AppRegisterRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getAppRegisterMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LoginSDKResponse> loginSDK(
        LoginSDKRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getLoginSDKMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> changePassword(
        ChangePasswordRequest request) {
      // Resolves to Empty when changePassword succeeds.
      return futureUnaryCall(
          getChannel().newCall(getChangePasswordMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> changePasswordByOld(
        ChangePasswordRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getChangePasswordByOldMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> logout(
        LogoutRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getLogoutMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Profile> getProfile(
        com.google.protobuf.Empty request) {
      // Resolves to the Profile for an Empty request.
      return futureUnaryCall(
          getChannel().newCall(getGetProfileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editProfile(
        ChangeProfileRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getEditProfileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editMobile(
        ChangeMobile request) {
      return futureUnaryCall(
          getChannel().newCall(getEditMobileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editEmail(
        ChangeEmail request) {
      return futureUnaryCall(
          getChannel().newCall(getEditEmailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<IntroduceCode> getMyIntroduceCode(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getGetMyIntroduceCodeMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<RoleList> getMyRoles(
        com.google.protobuf.Empty request) {
      // Resolves to the RoleList, for the last call on this stub.
      return futureUnaryCall(
          getChannel().newCall(getGetMyRolesMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dense ids 0 to 15, which bindService hands to MethodHandlers and invoke switches on. Each id
   * must be bound to its own descriptor. A mismatch with different request types fails at the cast
   * with ClassCastException. Swapping 10 and 14, whose requests are both Empty, would pass the
   * cast and simply run the other method.
   */
  private static final int METHODID_INVOKE_BEFORE_LOGIN = 0;
  private static final int METHODID_LOGIN = 1;
  private static final int METHODID_INVOKE_AFTER_LOGIN = 2;
  private static final int METHODID_LOGIN_APPROVE = 3;
  private static final int METHODID_SET_LOGIN_INTRODUCE_CODE = 4;
  private static final int METHODID_APP_REGISTER = 5;
  private static final int METHODID_LOGIN_SDK = 6;
  private static final int METHODID_CHANGE_PASSWORD = 7;
  private static final int METHODID_CHANGE_PASSWORD_BY_OLD = 8;
  private static final int METHODID_LOGOUT = 9;
  private static final int METHODID_GET_PROFILE = 10;
  private static final int METHODID_EDIT_PROFILE = 11;
  private static final int METHODID_EDIT_MOBILE = 12;
  private static final int METHODID_EDIT_EMAIL = 13;
  private static final int METHODID_GET_MY_INTRODUCE_CODE = 14;
  private static final int METHODID_GET_MY_ROLES = 15;

  /**
   * One instance is made per bound method and carries only the target service and an id. It
   * implements all four handler shapes, but bindService registers it only through asyncUnaryCall,
   * so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The object whose AsyncService methods receive the requests; for UserServiceImplBase, this is
     * the subclass instance itself.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction and picks the switch case for every call this handler receives.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Called once per incoming unary call with the already parsed request. The casts are unchecked
     * because Req and Resp are erased, so the id alone vouches for the types.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Dispatch is a plain switch over the constants above.
      switch (methodId) {
        case METHODID_INVOKE_BEFORE_LOGIN:
          serviceImpl.invokeBeforeLogin((LoginTaskRequest) request,
              (io.grpc.stub.StreamObserver<LoginTaskResponse>) responseObserver);
          break;
        case METHODID_LOGIN:
          serviceImpl.login((LoginRequest) request,
              (io.grpc.stub.StreamObserver<LoginResponse>) responseObserver);
          break;
        case METHODID_INVOKE_AFTER_LOGIN:
          serviceImpl.invokeAfterLogin((LoginTaskRequest) request,
              (io.grpc.stub.StreamObserver<LoginTaskResponse>) responseObserver);
          break;
        case METHODID_LOGIN_APPROVE:
          serviceImpl.loginApprove((LoginApproveRequest) request,
              (io.grpc.stub.StreamObserver<LoginApproveResponse>) responseObserver);
          break;
        case METHODID_SET_LOGIN_INTRODUCE_CODE:
          serviceImpl.setLoginIntroduceCode((IntroduceCode) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_APP_REGISTER:
          serviceImpl.appRegister((AppRegisterRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_LOGIN_SDK:
          serviceImpl.loginSDK((LoginSDKRequest) request,
              (io.grpc.stub.StreamObserver<LoginSDKResponse>) responseObserver);
          break;
        // Ids 7 and 8 cast to the same ChangePasswordRequest type but call different service
        // methods.
        case METHODID_CHANGE_PASSWORD:
          serviceImpl.changePassword((ChangePasswordRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_CHANGE_PASSWORD_BY_OLD:
          serviceImpl.changePasswordByOld((ChangePasswordRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_LOGOUT:
          serviceImpl.logout((LogoutRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        // Ids 10, 14 and 15 all take Empty and differ only in the response type of the observer.
        case METHODID_GET_PROFILE:
          serviceImpl.getProfile((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<Profile>) responseObserver);
          break;
        case METHODID_EDIT_PROFILE:
          serviceImpl.editProfile((ChangeProfileRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_EDIT_MOBILE:
          serviceImpl.editMobile((ChangeMobile) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_EDIT_EMAIL:
          serviceImpl.editEmail((ChangeEmail) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_MY_INTRODUCE_CODE:
          serviceImpl.getMyIntroduceCode((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<IntroduceCode>) responseObserver);
          break;
        case METHODID_GET_MY_ROLES:
          serviceImpl.getMyRoles((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<RoleList>) responseObserver);
          break;
        // Reached only by an id missing from the cases above, which bindService never passes.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming overload. Every id falls to the default, because no client- or
     * bidirectional-streaming method is bound in this service.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached service descriptor, null until first built and volatile for the same publication reason
   * as the method fields.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once under the class lock. It calls every method getter inside
   * the lock, which works because each getter re-enters the monitor this thread already holds.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // A single volatile read covers the fast path and the final return.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (UserServiceGrpc.class) {
        // Re-read under the lock in case another thread finished the build first.
        result = serviceDescriptor;
        if (result == null) {
          // Lists the sixteen methods in this order. The builder checks that each method's service
          // part equals SERVICE_NAME and that no full name repeats, and it throws
          // IllegalArgumentException otherwise.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new UserServiceFileDescriptorSupplier())
              .addMethod(getInvokeBeforeLoginMethod())
              .addMethod(getLoginMethod())
              .addMethod(getInvokeAfterLoginMethod())
              .addMethod(getLoginApproveMethod())
              .addMethod(getSetLoginIntroduceCodeMethod())
              .addMethod(getAppRegisterMethod())
              .addMethod(getLoginSDKMethod())
              .addMethod(getChangePasswordMethod())
              .addMethod(getChangePasswordByOldMethod())
              .addMethod(getLogoutMethod())
              .addMethod(getGetProfileMethod())
              .addMethod(getEditProfileMethod())
              .addMethod(getEditMobileMethod())
              .addMethod(getEditEmailMethod())
              .addMethod(getGetMyIntroduceCodeMethod())
              .addMethod(getGetMyRolesMethod())
              .build();
        }
      }
    }
    // Returns the instance read on the fast path or the one just built.
    return result;
  }

  /**
   * Lets reflection and similar tools map the descriptors above back to their protobuf schema. All
   * lookups start from one file descriptor.
   */
  private static abstract class UserServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    UserServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Delegates to the static getDescriptor of the proto class named here, which describes the
      // .proto file that declares this service.
      return ZennovikCrmUserService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the service by its short name, without the package. The protobuf library returns
      // null when the file has no service of that name.
      return getFileDescriptor().findServiceByName("UserService");
    }
  }

  /**
   * Attached to the service descriptor, where only the file and service lookups are needed, so it
   * adds nothing to the base.
   */
  private static final class UserServiceFileDescriptorSupplier
      extends UserServiceBaseDescriptorSupplier {
    UserServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor, and adds a lookup of one rpc by name.
   */
  private static final class UserServiceMethodDescriptorSupplier
      extends UserServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Short rpc name, such as "loginSDK", matching the second argument of generateFullMethodName
     * in the same getter.
     */
    private final java.lang.String methodName;

    UserServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Finds the rpc within the service found above. The name must match the proto exactly in
      // case, otherwise the lookup returns null.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
