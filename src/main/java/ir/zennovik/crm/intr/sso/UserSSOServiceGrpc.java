/*
 * Client and server plumbing for the gRPC service UserSSOService, which has nineteen unary RPCs.
 * Each RPC has a MethodDescriptor that is built once on first use and cached; it names the RPC as
 * SERVICE_NAME plus the RPC name and marshals the request and response with protobuf. Clients
 * build one of three stubs over a Channel: callback, blocking or ListenableFuture. Every stub call
 * fetches the cached descriptor and hands it to io.grpc ClientCalls. On the server, an
 * AsyncService implementation goes through bindService, which pairs each descriptor with a
 * MethodHandlers carrying a numeric id, and invoke switches on that id to reach the matching
 * AsyncService method. The descriptor caches are shared static state guarded by the class monitor,
 * and binding depends on getServiceDescriptor listing the very same descriptor instances that
 * bindService registers.
 */
package ir.zennovik.crm.intr.sso;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.MethodDescriptor.MethodType;
import io.grpc.stub.ServerCalls;

public final class UserSSOServiceGrpc {

  /**
   * Private constructor, so outside code cannot create an instance; callers use the static members
   * and nested types directly.
   */
  private UserSSOServiceGrpc() {}

  /**
   * Fully qualified service name that every method's full name is built from. For example,
   * generateFullMethodName(SERVICE_NAME, "login") gives
   * "ir.zennovik.crm.intr.sso.UserSSOService/login", which is the path the client sends and the
   * server matches. Peers built with different values here cannot reach each other's methods.
   */
  public static final java.lang.String SERVICE_NAME = "ir.zennovik.crm.intr.sso.UserSSOService";

  /**
   * Cache for the preRegister descriptor, null until the first getter call. It is volatile so that
   * a thread reading a non-null value also sees the descriptor fully built, as it was published
   * inside the synchronized block.
   */
  private static volatile MethodDescriptor getPreRegisterMethod;

  /**
   * Returns the unary descriptor for preRegister (PreRegisterRequest in, PreRegisterResponse out),
   * building it at most once with double-checked locking. The same instance goes to the stubs, to
   * bindService and to getServiceDescriptor. The server definition builder checks that each bound
   * method is the same instance listed in the service descriptor, so a second copy would fail at
   * bind time.
   */
  public static MethodDescriptor getPreRegisterMethod() {
    // Local copy, so the fast path reads the volatile field once and returns that snapshot instead
    // of reading it again.
    MethodDescriptor getPreRegisterMethod;
    // Fast path: once the descriptor exists, calls return without taking the lock.
    if ((getPreRegisterMethod = UserSSOServiceGrpc.getPreRegisterMethod) == null) {
      // Locks the class object, the same monitor used by the other getters and by
      // getServiceDescriptor. Java monitors are reentrant, so getServiceDescriptor can call this
      // getter while already holding the lock.
      synchronized (UserSSOServiceGrpc.class) {
        // Re-check under the lock, because another thread may have built and published the
        // descriptor between the first read and entering the block. Without it, two threads could
        // each publish their own instance, breaking the single-instance rule that binding relies
        // on.
        if ((getPreRegisterMethod = UserSSOServiceGrpc.getPreRegisterMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          // UNARY means one request message and one response message per call. This is the shape
          // the unary helpers in ClientCalls and ServerCalls, used throughout this class, expect.
          builder.setType(MethodType.UNARY);
          // Produces "ir.zennovik.crm.intr.sso.UserSSOService/preRegister". The part after the
          // slash must equal the RPC name in the proto service for a server built from it to route
          // the call here.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "preRegister"));
          // Marks this method for sampling by gRPC's local tracing.
          builder.setSampledToLocalTracing(true);
          // The marshaller parses incoming bytes with the parser of the PreRegisterRequest default
          // instance and writes outgoing messages in protobuf wire form.
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.PreRegisterRequest.getDefaultInstance()));
          // Response side: replies are decoded as PreRegisterResponse using its default instance
          // as the prototype.
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.PreRegisterResponse.getDefaultInstance()));
          // Attaches a supplier that can later resolve the protobuf method descriptor by the name
          // "preRegister". This string must match the proto RPC name, or findMethodByName yields
          // null.
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("preRegister"));
          // Publishes to the volatile field only after build() returns, so no other thread can see
          // a half-configured descriptor.
          UserSSOServiceGrpc.getPreRegisterMethod = getPreRegisterMethod = builder.build();
        }
      }
    }
    return getPreRegisterMethod;
  }

  /**
   * Cache for the register descriptor. It uses the same volatile lazy scheme as the preRegister
   * field above.
   */
  private static volatile MethodDescriptor getRegisterMethod;

  /**
   * Builds once and returns the unary register descriptor, RegisterRequest to RegisterResponse,
   * named "ir.zennovik.crm.intr.sso.UserSSOService/register". The stubs, bindService and
   * getServiceDescriptor all share the returned instance.
   */
  public static MethodDescriptor getRegisterMethod() {
    MethodDescriptor getRegisterMethod;
    if ((getRegisterMethod = UserSSOServiceGrpc.getRegisterMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        // Second check under the class lock, for the same race reason as in getPreRegisterMethod.
        if ((getRegisterMethod = UserSSOServiceGrpc.getRegisterMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "register"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.RegisterRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.RegisterResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("register"));
          UserSSOServiceGrpc.getRegisterMethod = getRegisterMethod = builder.build();
        }
      }
    }
    return getRegisterMethod;
  }

  /**
   * Cache for the loginOtp descriptor; null until first requested.
   */
  private static volatile MethodDescriptor getLoginOtpMethod;

  /**
   * Returns the cached unary loginOtp descriptor (LoginOtpRequest to LoginOtpResponse), building
   * it under the class lock on the first call.
   */
  public static MethodDescriptor getLoginOtpMethod() {
    MethodDescriptor getLoginOtpMethod;
    if ((getLoginOtpMethod = UserSSOServiceGrpc.getLoginOtpMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getLoginOtpMethod = UserSSOServiceGrpc.getLoginOtpMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          // Full name "ir.zennovik.crm.intr.sso.UserSSOService/loginOtp"; the RPC name keeps its
          // lower-case first letter as written in the proto.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "loginOtp"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.LoginOtpRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.LoginOtpResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("loginOtp"));
          UserSSOServiceGrpc.getLoginOtpMethod = getLoginOtpMethod = builder.build();
        }
      }
    }
    return getLoginOtpMethod;
  }

  /**
   * Cache for the login descriptor, published once by getLoginMethod.
   */
  private static volatile MethodDescriptor getLoginMethod;

  /**
   * Returns the unary login descriptor, LoginRequest to LoginResponse. The response type is shared
   * with refreshToken, so both calls yield the same message class.
   */
  public static MethodDescriptor getLoginMethod() {
    MethodDescriptor getLoginMethod;
    if ((getLoginMethod = UserSSOServiceGrpc.getLoginMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getLoginMethod = UserSSOServiceGrpc.getLoginMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "login"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.LoginRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.LoginResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("login"));
          UserSSOServiceGrpc.getLoginMethod = getLoginMethod = builder.build();
        }
      }
    }
    return getLoginMethod;
  }

  /**
   * Cache for the refreshToken descriptor.
   */
  private static volatile MethodDescriptor getRefreshTokenMethod;

  /**
   * Returns the unary refreshToken descriptor, which takes a RefreshTokenRequest and answers with
   * a LoginResponse rather than a type of its own.
   */
  public static MethodDescriptor getRefreshTokenMethod() {
    MethodDescriptor getRefreshTokenMethod;
    if ((getRefreshTokenMethod = UserSSOServiceGrpc.getRefreshTokenMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getRefreshTokenMethod = UserSSOServiceGrpc.getRefreshTokenMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "refreshToken"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.RefreshTokenRequest.getDefaultInstance()));
          // LoginResponse as the reply type. Because of this, the blocking and future stubs return
          // LoginResponse for refreshToken, and the server observer for it is typed LoginResponse
          // too.
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.LoginResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("refreshToken"));
          UserSSOServiceGrpc.getRefreshTokenMethod = getRefreshTokenMethod = builder.build();
        }
      }
    }
    return getRefreshTokenMethod;
  }

  /**
   * Cache for the appRegister descriptor.
   */
  private static volatile MethodDescriptor getAppRegisterMethod;

  /**
   * Returns the unary appRegister descriptor, from AppRegisterRequest to the protobuf Empty
   * message.
   */
  public static MethodDescriptor getAppRegisterMethod() {
    MethodDescriptor getAppRegisterMethod;
    if ((getAppRegisterMethod = UserSSOServiceGrpc.getAppRegisterMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getAppRegisterMethod = UserSSOServiceGrpc.getAppRegisterMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "appRegister"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.AppRegisterRequest.getDefaultInstance()));
          // Empty reply: a successful call carries no fields, so the caller learns the outcome
          // only from the call status.
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("appRegister"));
          UserSSOServiceGrpc.getAppRegisterMethod = getAppRegisterMethod = builder.build();
        }
      }
    }
    return getAppRegisterMethod;
  }

  /**
   * Cache for the forgetPassword descriptor.
   */
  private static volatile MethodDescriptor getForgetPasswordMethod;

  /**
   * Returns the unary forgetPassword descriptor, ForgetPasswordRequest to ForgetPasswordResponse,
   * built once under the class lock.
   */
  public static MethodDescriptor getForgetPasswordMethod() {
    MethodDescriptor getForgetPasswordMethod;
    if ((getForgetPasswordMethod = UserSSOServiceGrpc.getForgetPasswordMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getForgetPasswordMethod = UserSSOServiceGrpc.getForgetPasswordMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "forgetPassword"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ForgetPasswordRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ForgetPasswordResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("forgetPassword"));
          UserSSOServiceGrpc.getForgetPasswordMethod = getForgetPasswordMethod = builder.build();
        }
      }
    }
    return getForgetPasswordMethod;
  }

  /**
   * Cache for the changePasswordByOld descriptor.
   */
  private static volatile MethodDescriptor getChangePasswordByOldMethod;

  /**
   * Returns the unary changePasswordByOld descriptor. Its request type is ChangePasswordRequest,
   * whose name differs from the RPC name, and its reply is Empty.
   */
  public static MethodDescriptor getChangePasswordByOldMethod() {
    MethodDescriptor getChangePasswordByOldMethod;
    if ((getChangePasswordByOldMethod = UserSSOServiceGrpc.getChangePasswordByOldMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getChangePasswordByOldMethod = UserSSOServiceGrpc.getChangePasswordByOldMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          // The wire name is "changePasswordByOld"; the request class name plays no part in
          // routing.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "changePasswordByOld"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ChangePasswordRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("changePasswordByOld"));
          UserSSOServiceGrpc.getChangePasswordByOldMethod = getChangePasswordByOldMethod = builder.build();
        }
      }
    }
    return getChangePasswordByOldMethod;
  }

  /**
   * Cache for the logout descriptor.
   */
  private static volatile MethodDescriptor getLogoutMethod;

  /**
   * Returns the unary logout descriptor, LogoutRequest to Empty.
   */
  public static MethodDescriptor getLogoutMethod() {
    MethodDescriptor getLogoutMethod;
    if ((getLogoutMethod = UserSSOServiceGrpc.getLogoutMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getLogoutMethod = UserSSOServiceGrpc.getLogoutMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "logout"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.LogoutRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("logout"));
          UserSSOServiceGrpc.getLogoutMethod = getLogoutMethod = builder.build();
        }
      }
    }
    return getLogoutMethod;
  }

  /**
   * Cache for the getProfile descriptor. The getter's doubled "Get" comes from prefixing "get" to
   * the RPC name getProfile.
   */
  private static volatile MethodDescriptor getGetProfileMethod;

  /**
   * Returns the unary getProfile descriptor, which sends an Empty request and receives a Profile.
   */
  public static MethodDescriptor getGetProfileMethod() {
    MethodDescriptor getGetProfileMethod;
    if ((getGetProfileMethod = UserSSOServiceGrpc.getGetProfileMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getGetProfileMethod = UserSSOServiceGrpc.getGetProfileMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getProfile"));
          builder.setSampledToLocalTracing(true);
          // Empty request: the message sent for this call has no fields.
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.Profile.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("getProfile"));
          UserSSOServiceGrpc.getGetProfileMethod = getGetProfileMethod = builder.build();
        }
      }
    }
    return getGetProfileMethod;
  }

  /**
   * Cache for the updateProfileOtp descriptor.
   */
  private static volatile MethodDescriptor getUpdateProfileOtpMethod;

  /**
   * Returns the unary updateProfileOtp descriptor, UpdateProfileOtpRequest to Empty.
   */
  public static MethodDescriptor getUpdateProfileOtpMethod() {
    MethodDescriptor getUpdateProfileOtpMethod;
    if ((getUpdateProfileOtpMethod = UserSSOServiceGrpc.getUpdateProfileOtpMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getUpdateProfileOtpMethod = UserSSOServiceGrpc.getUpdateProfileOtpMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateProfileOtp"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("updateProfileOtp"));
          UserSSOServiceGrpc.getUpdateProfileOtpMethod = getUpdateProfileOtpMethod = builder.build();
        }
      }
    }
    return getUpdateProfileOtpMethod;
  }

  /**
   * Cache for the updateProfileVerification descriptor.
   */
  private static volatile MethodDescriptor getUpdateProfileVerificationMethod;

  /**
   * Returns the unary updateProfileVerification descriptor, UpdateProfileVerificationRequest to
   * UpdateProfileVerificationResponse, built at most once.
   */
  public static MethodDescriptor getUpdateProfileVerificationMethod() {
    MethodDescriptor getUpdateProfileVerificationMethod;
    if ((getUpdateProfileVerificationMethod = UserSSOServiceGrpc.getUpdateProfileVerificationMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getUpdateProfileVerificationMethod = UserSSOServiceGrpc.getUpdateProfileVerificationMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateProfileVerification"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.UpdateProfileVerificationResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("updateProfileVerification"));
          UserSSOServiceGrpc.getUpdateProfileVerificationMethod = getUpdateProfileVerificationMethod = builder.build();
        }
      }
    }
    return getUpdateProfileVerificationMethod;
  }

  /**
   * Cache for the editProfile descriptor.
   */
  private static volatile MethodDescriptor getEditProfileMethod;

  /**
   * Returns the unary editProfile descriptor. Its request type is ChangeProfileRequest and its
   * reply is Empty.
   */
  public static MethodDescriptor getEditProfileMethod() {
    MethodDescriptor getEditProfileMethod;
    if ((getEditProfileMethod = UserSSOServiceGrpc.getEditProfileMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getEditProfileMethod = UserSSOServiceGrpc.getEditProfileMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editProfile"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ChangeProfileRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("editProfile"));
          UserSSOServiceGrpc.getEditProfileMethod = getEditProfileMethod = builder.build();
        }
      }
    }
    return getEditProfileMethod;
  }

  /**
   * Cache for the editMobileOtp descriptor.
   */
  private static volatile MethodDescriptor getEditMobileOtpMethod;

  /**
   * Returns the unary editMobileOtp descriptor, ChangeMobileOtpRequest to Empty.
   */
  public static MethodDescriptor getEditMobileOtpMethod() {
    MethodDescriptor getEditMobileOtpMethod;
    if ((getEditMobileOtpMethod = UserSSOServiceGrpc.getEditMobileOtpMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getEditMobileOtpMethod = UserSSOServiceGrpc.getEditMobileOtpMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editMobileOtp"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("editMobileOtp"));
          UserSSOServiceGrpc.getEditMobileOtpMethod = getEditMobileOtpMethod = builder.build();
        }
      }
    }
    return getEditMobileOtpMethod;
  }

  /**
   * Cache for the editMobile descriptor.
   */
  private static volatile MethodDescriptor getEditMobileMethod;

  /**
   * Returns the unary editMobile descriptor, ChangeMobileRequest to Empty. changeActiveMobile uses
   * the same request type.
   */
  public static MethodDescriptor getEditMobileMethod() {
    MethodDescriptor getEditMobileMethod;
    if ((getEditMobileMethod = UserSSOServiceGrpc.getEditMobileMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getEditMobileMethod = UserSSOServiceGrpc.getEditMobileMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editMobile"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ChangeMobileRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("editMobile"));
          UserSSOServiceGrpc.getEditMobileMethod = getEditMobileMethod = builder.build();
        }
      }
    }
    return getEditMobileMethod;
  }

  /**
   * Cache for the changeActiveMobile descriptor.
   */
  private static volatile MethodDescriptor getChangeActiveMobileMethod;

  /**
   * Returns the unary changeActiveMobile descriptor. It has the same request and response types as
   * editMobile, so on the wire only the full method name
   * "ir.zennovik.crm.intr.sso.UserSSOService/changeActiveMobile" tells the two apart.
   */
  public static MethodDescriptor getChangeActiveMobileMethod() {
    MethodDescriptor getChangeActiveMobileMethod;
    if ((getChangeActiveMobileMethod = UserSSOServiceGrpc.getChangeActiveMobileMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getChangeActiveMobileMethod = UserSSOServiceGrpc.getChangeActiveMobileMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "changeActiveMobile"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ChangeMobileRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("changeActiveMobile"));
          UserSSOServiceGrpc.getChangeActiveMobileMethod = getChangeActiveMobileMethod = builder.build();
        }
      }
    }
    return getChangeActiveMobileMethod;
  }

  /**
   * Cache for the editEmail descriptor.
   */
  private static volatile MethodDescriptor getEditEmailMethod;

  /**
   * Returns the unary editEmail descriptor. Its request is the ChangeEmail message and its reply
   * is Empty.
   */
  public static MethodDescriptor getEditEmailMethod() {
    MethodDescriptor getEditEmailMethod;
    if ((getEditEmailMethod = UserSSOServiceGrpc.getEditEmailMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getEditEmailMethod = UserSSOServiceGrpc.getEditEmailMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editEmail"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.ChangeEmail.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("editEmail"));
          UserSSOServiceGrpc.getEditEmailMethod = getEditEmailMethod = builder.build();
        }
      }
    }
    return getEditEmailMethod;
  }

  /**
   * Cache for the getMyRoles descriptor.
   */
  private static volatile MethodDescriptor getGetMyRolesMethod;

  /**
   * Returns the unary getMyRoles descriptor, an Empty request answered with a RoleList.
   */
  public static MethodDescriptor getGetMyRolesMethod() {
    MethodDescriptor getGetMyRolesMethod;
    if ((getGetMyRolesMethod = UserSSOServiceGrpc.getGetMyRolesMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getGetMyRolesMethod = UserSSOServiceGrpc.getGetMyRolesMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getMyRoles"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              ir.zennovik.crm.intr.sso.RoleList.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("getMyRoles"));
          UserSSOServiceGrpc.getGetMyRolesMethod = getGetMyRolesMethod = builder.build();
        }
      }
    }
    return getGetMyRolesMethod;
  }

  /**
   * Cache for the updateProfile descriptor.
   */
  private static volatile MethodDescriptor getUpdateProfileMethod;

  /**
   * Returns the unary updateProfile descriptor, where both request and reply are Empty. A call
   * therefore carries no message data either way; only the status comes back.
   */
  public static MethodDescriptor getUpdateProfileMethod() {
    MethodDescriptor getUpdateProfileMethod;
    if ((getUpdateProfileMethod = UserSSOServiceGrpc.getUpdateProfileMethod) == null) {
      synchronized (UserSSOServiceGrpc.class) {
        if ((getUpdateProfileMethod = UserSSOServiceGrpc.getUpdateProfileMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateProfile"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(
              com.google.protobuf.Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new UserSSOServiceMethodDescriptorSupplier("updateProfile"));
          UserSSOServiceGrpc.getUpdateProfileMethod = getUpdateProfileMethod = builder.build();
        }
      }
    }
    return getUpdateProfileMethod;
  }

  /**
   * Creates a new async stub for the service.
   */
  public static UserSSOServiceStub newStub(Channel channel) {
    // AbstractAsyncStub.newStub calls the factory below with this channel and default call
    // options. Deadlines, interceptors and other options are added later through the stub's
    // with-methods, each of which goes through build.
    return (UserSSOServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<UserSSOServiceStub>() {
          @java.lang.Override
          public UserSSOServiceStub newStub(Channel channel, CallOptions callOptions) {
            // The factory exists because the stub constructor is private; this anonymous class can
            // still reach it from inside the outer class.
            return new UserSSOServiceStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub for the service.
   */
  public static UserSSOServiceBlockingStub newBlockingStub(
      Channel channel) {
    // Same factory pattern for the blocking stub, starting from default call options on the given
    // channel.
    return (UserSSOServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<UserSSOServiceBlockingStub>() {
          @java.lang.Override
          public UserSSOServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
            return new UserSSOServiceBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub for the service.
   */
  public static UserSSOServiceFutureStub newFutureStub(
      Channel channel) {
    // Same factory pattern for the future stub; every RPC on the result returns a
    // ListenableFuture.
    return (UserSSOServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<UserSSOServiceFutureStub>() {
          @java.lang.Override
          public UserSSOServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
            return new UserSSOServiceFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Server-side contract with one default method per RPC, each taking the request and a
   * StreamObserver for the reply. An implementation overrides the RPCs it serves; any RPC left as
   * is answers with status UNIMPLEMENTED. An override must end the call once, either with onNext
   * followed by onCompleted or with onError.
   */
  public interface AsyncService {

    default void preRegister(ir.zennovik.crm.intr.sso.PreRegisterRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      // asyncUnimplementedUnaryCall closes the call with status UNIMPLEMENTED, and the descriptor
      // supplies the method name for the status message.
      ServerCalls.asyncUnimplementedUnaryCall(getPreRegisterMethod(), responseObserver);
    }

    default void register(ir.zennovik.crm.intr.sso.RegisterRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getRegisterMethod(), responseObserver);
    }

    default void loginOtp(ir.zennovik.crm.intr.sso.LoginOtpRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getLoginOtpMethod(), responseObserver);
    }

    default void login(ir.zennovik.crm.intr.sso.LoginRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getLoginMethod(), responseObserver);
    }

    default void refreshToken(ir.zennovik.crm.intr.sso.RefreshTokenRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Default for refreshToken; its observer, if overridden, expects a LoginResponse.
      ServerCalls.asyncUnimplementedUnaryCall(getRefreshTokenMethod(), responseObserver);
    }

    default void appRegister(ir.zennovik.crm.intr.sso.AppRegisterRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getAppRegisterMethod(), responseObserver);
    }

    default void forgetPassword(ir.zennovik.crm.intr.sso.ForgetPasswordRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getForgetPasswordMethod(), responseObserver);
    }

    default void changePasswordByOld(ir.zennovik.crm.intr.sso.ChangePasswordRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getChangePasswordByOldMethod(), responseObserver);
    }

    default void logout(ir.zennovik.crm.intr.sso.LogoutRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getLogoutMethod(), responseObserver);
    }

    default void getProfile(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Default for getProfile, called with an Empty request; an override replies with a Profile.
      ServerCalls.asyncUnimplementedUnaryCall(getGetProfileMethod(), responseObserver);
    }

    default void updateProfileOtp(ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getUpdateProfileOtpMethod(), responseObserver);
    }

    default void updateProfileVerification(ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getUpdateProfileVerificationMethod(), responseObserver);
    }

    default void editProfile(ir.zennovik.crm.intr.sso.ChangeProfileRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getEditProfileMethod(), responseObserver);
    }

    default void editMobileOtp(ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getEditMobileOtpMethod(), responseObserver);
    }

    default void editMobile(ir.zennovik.crm.intr.sso.ChangeMobileRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getEditMobileMethod(), responseObserver);
    }

    /**
     * Default for changeActiveMobile. It is a separate method from editMobile despite the shared
     * ChangeMobileRequest, so overriding one does not implement the other.
     */
    default void changeActiveMobile(ir.zennovik.crm.intr.sso.ChangeMobileRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getChangeActiveMobileMethod(), responseObserver);
    }

    default void editEmail(ir.zennovik.crm.intr.sso.ChangeEmail request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getEditEmailMethod(), responseObserver);
    }

    default void getMyRoles(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getGetMyRolesMethod(), responseObserver);
    }

    default void updateProfile(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Default for updateProfile, the last of the nineteen RPCs on this interface.
      ServerCalls.asyncUnimplementedUnaryCall(getUpdateProfileMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service UserSSOService.
   */
  public static abstract class UserSSOServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses provide RPC bodies only. The definition always comes from the static
     * bindService, which registers all nineteen methods, overridden or not; those not overridden
     * fall back to UNIMPLEMENTED.
     */
    public final ServerServiceDefinition bindService() {
      return UserSSOServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service UserSSOService.
   */
  public static final class UserSSOServiceStub
      extends io.grpc.stub.AbstractAsyncStub<UserSSOServiceStub> {
    /**
     * Private. Outside code reaches it through the stub factory of newStub or through build.
     */
    private UserSSOServiceStub(
        Channel channel, CallOptions callOptions) {
      // AbstractStub keeps the channel and options; each call below reads them back through
      // getChannel and getCallOptions.
      super(channel, callOptions);
    }

    @java.lang.Override
    public UserSSOServiceStub build(
        Channel channel, CallOptions callOptions) {
      // Called by AbstractStub's with-methods such as withDeadline to return a new stub with
      // changed options, leaving the current stub unchanged.
      return new UserSSOServiceStub(channel, callOptions);
    }

    public void preRegister(ir.zennovik.crm.intr.sso.PreRegisterRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      // asyncUnaryCall starts the call and returns at once. The observer later receives the
      // PreRegisterResponse through onNext followed by onCompleted, or onError with the failure
      // status. A new ClientCall is made on each invocation, so one stub can run many calls at the
      // same time.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPreRegisterMethod(), getCallOptions()), request, responseObserver);
    }

    public void register(ir.zennovik.crm.intr.sso.RegisterRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRegisterMethod(), getCallOptions()), request, responseObserver);
    }

    public void loginOtp(ir.zennovik.crm.intr.sso.LoginOtpRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getLoginOtpMethod(), getCallOptions()), request, responseObserver);
    }

    public void login(ir.zennovik.crm.intr.sso.LoginRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request, responseObserver);
    }

    public void refreshToken(ir.zennovik.crm.intr.sso.RefreshTokenRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Async refreshToken: the observer receives a LoginResponse, the same type login delivers.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRefreshTokenMethod(), getCallOptions()), request, responseObserver);
    }

    public void appRegister(ir.zennovik.crm.intr.sso.AppRegisterRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAppRegisterMethod(), getCallOptions()), request, responseObserver);
    }

    public void forgetPassword(ir.zennovik.crm.intr.sso.ForgetPasswordRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getForgetPasswordMethod(), getCallOptions()), request, responseObserver);
    }

    public void changePasswordByOld(ir.zennovik.crm.intr.sso.ChangePasswordRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getChangePasswordByOldMethod(), getCallOptions()), request, responseObserver);
    }

    public void logout(ir.zennovik.crm.intr.sso.LogoutRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getLogoutMethod(), getCallOptions()), request, responseObserver);
    }

    public void getProfile(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Async getProfile: sends the Empty request and delivers a Profile to the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetProfileMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateProfileOtp(ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateProfileOtpMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateProfileVerification(ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateProfileVerificationMethod(), getCallOptions()), request, responseObserver);
    }

    public void editProfile(ir.zennovik.crm.intr.sso.ChangeProfileRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditProfileMethod(), getCallOptions()), request, responseObserver);
    }

    public void editMobileOtp(ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditMobileOtpMethod(), getCallOptions()), request, responseObserver);
    }

    public void editMobile(ir.zennovik.crm.intr.sso.ChangeMobileRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditMobileMethod(), getCallOptions()), request, responseObserver);
    }

    public void changeActiveMobile(ir.zennovik.crm.intr.sso.ChangeMobileRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Async changeActiveMobile: uses its own descriptor, so it reaches the server's
      // changeActiveMobile and not editMobile.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getChangeActiveMobileMethod(), getCallOptions()), request, responseObserver);
    }

    public void editEmail(ir.zennovik.crm.intr.sso.ChangeEmail request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditEmailMethod(), getCallOptions()), request, responseObserver);
    }

    public void getMyRoles(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMyRolesMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateProfile(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver responseObserver) {
      // Async updateProfile: Empty goes out and Empty comes back; only the completion or error
      // callback tells the caller anything.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateProfileMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service UserSSOService.
   */
  public static final class UserSSOServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<UserSSOServiceBlockingStub> {
    /**
     * Private. Outside code reaches it through the stub factory of newStub or through build.
     */
    private UserSSOServiceBlockingStub(
        Channel channel, CallOptions callOptions) {
      // Options stay with AbstractStub and are read on each call, as in the async stub.
      super(channel, callOptions);
    }

    @java.lang.Override
    public UserSSOServiceBlockingStub build(
        Channel channel, CallOptions callOptions) {
      // Used by the with-methods to copy this blocking stub with new options.
      return new UserSSOServiceBlockingStub(channel, callOptions);
    }

    public ir.zennovik.crm.intr.sso.PreRegisterResponse preRegister(ir.zennovik.crm.intr.sso.PreRegisterRequest request) {
      // blockingUnaryCall waits on the calling thread for the single reply and throws a
      // StatusRuntimeException on any non-OK status instead of returning. The cast is needed
      // because the descriptor getters return MethodDescriptor without type arguments.
      return (ir.zennovik.crm.intr.sso.PreRegisterResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPreRegisterMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.RegisterResponse register(ir.zennovik.crm.intr.sso.RegisterRequest request) {
      return (ir.zennovik.crm.intr.sso.RegisterResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRegisterMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.LoginOtpResponse loginOtp(ir.zennovik.crm.intr.sso.LoginOtpRequest request) {
      return (ir.zennovik.crm.intr.sso.LoginOtpResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getLoginOtpMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.LoginResponse login(ir.zennovik.crm.intr.sso.LoginRequest request) {
      return (ir.zennovik.crm.intr.sso.LoginResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getLoginMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.LoginResponse refreshToken(ir.zennovik.crm.intr.sso.RefreshTokenRequest request) {
      // Blocking refreshToken returns a LoginResponse, matching the reply type set in
      // getRefreshTokenMethod.
      return (ir.zennovik.crm.intr.sso.LoginResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRefreshTokenMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty appRegister(ir.zennovik.crm.intr.sso.AppRegisterRequest request) {
      // Returns Empty on success; any failure arrives as a thrown StatusRuntimeException.
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAppRegisterMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.ForgetPasswordResponse forgetPassword(ir.zennovik.crm.intr.sso.ForgetPasswordRequest request) {
      return (ir.zennovik.crm.intr.sso.ForgetPasswordResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getForgetPasswordMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty changePasswordByOld(ir.zennovik.crm.intr.sso.ChangePasswordRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getChangePasswordByOldMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty logout(ir.zennovik.crm.intr.sso.LogoutRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getLogoutMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.Profile getProfile(com.google.protobuf.Empty request) {
      // Blocking getProfile: pass an Empty request and get back a Profile.
      return (ir.zennovik.crm.intr.sso.Profile) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetProfileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty updateProfileOtp(ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateProfileOtpMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.UpdateProfileVerificationResponse updateProfileVerification(ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest request) {
      return (ir.zennovik.crm.intr.sso.UpdateProfileVerificationResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateProfileVerificationMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editProfile(ir.zennovik.crm.intr.sso.ChangeProfileRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditProfileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editMobileOtp(ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditMobileOtpMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editMobile(ir.zennovik.crm.intr.sso.ChangeMobileRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditMobileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty changeActiveMobile(ir.zennovik.crm.intr.sso.ChangeMobileRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getChangeActiveMobileMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editEmail(ir.zennovik.crm.intr.sso.ChangeEmail request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditEmailMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.sso.RoleList getMyRoles(com.google.protobuf.Empty request) {
      // Blocking getMyRoles: an Empty request returns a RoleList.
      return (ir.zennovik.crm.intr.sso.RoleList) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMyRolesMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty updateProfile(com.google.protobuf.Empty request) {
      // Blocking updateProfile: both the argument and the result are Empty.
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateProfileMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service UserSSOService.
   */
  public static final class UserSSOServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<UserSSOServiceFutureStub> {
    /**
     * Private. Outside code reaches it through the stub factory of newStub or through build.
     */
    private UserSSOServiceFutureStub(
        Channel channel, CallOptions callOptions) {
      // Options stay with AbstractStub, as in the other two stubs.
      super(channel, callOptions);
    }

    @java.lang.Override
    public UserSSOServiceFutureStub build(
        Channel channel, CallOptions callOptions) {
      // Used by the with-methods to copy this future stub with new options.
      return new UserSSOServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.PreRegisterResponse> preRegister(
        ir.zennovik.crm.intr.sso.PreRegisterRequest request) {
      // futureUnaryCall returns a ListenableFuture that completes with the reply or fails with a
      // StatusRuntimeException carrying the status. Cancelling the future cancels the underlying
      // call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPreRegisterMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.RegisterResponse> register(
        ir.zennovik.crm.intr.sso.RegisterRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRegisterMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.LoginOtpResponse> loginOtp(
        ir.zennovik.crm.intr.sso.LoginOtpRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getLoginOtpMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.LoginResponse> login(
        ir.zennovik.crm.intr.sso.LoginRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.LoginResponse> refreshToken(
        ir.zennovik.crm.intr.sso.RefreshTokenRequest request) {
      // The future for refreshToken completes with a LoginResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRefreshTokenMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> appRegister(
        ir.zennovik.crm.intr.sso.AppRegisterRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAppRegisterMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.ForgetPasswordResponse> forgetPassword(
        ir.zennovik.crm.intr.sso.ForgetPasswordRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getForgetPasswordMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> changePasswordByOld(
        ir.zennovik.crm.intr.sso.ChangePasswordRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getChangePasswordByOldMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> logout(
        ir.zennovik.crm.intr.sso.LogoutRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getLogoutMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.Profile> getProfile(
        com.google.protobuf.Empty request) {
      // The future for getProfile completes with a Profile.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetProfileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateProfileOtp(
        ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateProfileOtpMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.UpdateProfileVerificationResponse> updateProfileVerification(
        ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateProfileVerificationMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editProfile(
        ir.zennovik.crm.intr.sso.ChangeProfileRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditProfileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editMobileOtp(
        ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditMobileOtpMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editMobile(
        ir.zennovik.crm.intr.sso.ChangeMobileRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditMobileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> changeActiveMobile(
        ir.zennovik.crm.intr.sso.ChangeMobileRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getChangeActiveMobileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> editEmail(
        ir.zennovik.crm.intr.sso.ChangeEmail request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditEmailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.sso.RoleList> getMyRoles(
        com.google.protobuf.Empty request) {
      // The future for getMyRoles completes with a RoleList.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMyRolesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateProfile(
        com.google.protobuf.Empty request) {
      // The future for updateProfile completes with Empty once the server reports success.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateProfileMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids read by MethodHandlers.invoke. Each value must be unique and must select the case
   * for its RPC. For example, bindService pairs getLoginMethod with METHODID_LOGIN, which is 3,
   * and invoke sends id 3 to serviceImpl.login. The values run from 0 to 18, one per RPC, and the
   * shown code uses them only inside this class.
   */
  private static final int METHODID_PRE_REGISTER = 0;
  private static final int METHODID_REGISTER = 1;
  private static final int METHODID_LOGIN_OTP = 2;
  private static final int METHODID_LOGIN = 3;
  private static final int METHODID_REFRESH_TOKEN = 4;
  private static final int METHODID_APP_REGISTER = 5;
  private static final int METHODID_FORGET_PASSWORD = 6;
  private static final int METHODID_CHANGE_PASSWORD_BY_OLD = 7;
  private static final int METHODID_LOGOUT = 8;
  private static final int METHODID_GET_PROFILE = 9;
  private static final int METHODID_UPDATE_PROFILE_OTP = 10;
  private static final int METHODID_UPDATE_PROFILE_VERIFICATION = 11;
  private static final int METHODID_EDIT_PROFILE = 12;
  private static final int METHODID_EDIT_MOBILE_OTP = 13;
  private static final int METHODID_EDIT_MOBILE = 14;
  /**
   * A separate id from METHODID_EDIT_MOBILE (14) even though both RPCs take ChangeMobileRequest;
   * the id, not the request type, decides which service method runs.
   */
  private static final int METHODID_CHANGE_ACTIVE_MOBILE = 15;
  private static final int METHODID_EDIT_EMAIL = 16;
  private static final int METHODID_GET_MY_ROLES = 17;
  /**
   * The highest id. A new RPC would need the next free value, a bindService entry and a case in
   * invoke.
   */
  private static final int METHODID_UPDATE_PROFILE = 18;

  /**
   * Builds the server definition for an AsyncService. Each of the nineteen descriptors is paired
   * with a unary handler whose MethodHandlers carries the service and the id of that RPC. A server
   * that receives a call matches the full method name to one of these entries.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    // Starts from the shared service descriptor. When building, ServerServiceDefinition checks
    // that every method listed there has a handler added below, and that each added descriptor is
    // the same instance. A mismatch throws IllegalStateException.
    ServiceDescriptor serviceDescriptor = getServiceDescriptor();
    ServerServiceDefinition.Builder builder = ServerServiceDefinition.builder(serviceDescriptor);
    // asyncUnaryCall wraps the handler as a unary ServerCallHandler: it waits for the one request
    // message, then calls MethodHandlers.invoke with that message and a response observer.
    builder.addMethod(getPreRegisterMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.PreRegisterRequest, ir.zennovik.crm.intr.sso.PreRegisterResponse>(service, METHODID_PRE_REGISTER)));
    builder.addMethod(getRegisterMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.RegisterRequest, ir.zennovik.crm.intr.sso.RegisterResponse>(service, METHODID_REGISTER)));
    builder.addMethod(getLoginOtpMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.LoginOtpRequest, ir.zennovik.crm.intr.sso.LoginOtpResponse>(service, METHODID_LOGIN_OTP)));
    builder.addMethod(getLoginMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.LoginRequest, ir.zennovik.crm.intr.sso.LoginResponse>(service, METHODID_LOGIN)));
    // The type arguments record refreshToken's reply as LoginResponse, in line with its descriptor
    // and the observer cast in invoke.
    builder.addMethod(getRefreshTokenMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.RefreshTokenRequest, ir.zennovik.crm.intr.sso.LoginResponse>(service, METHODID_REFRESH_TOKEN)));
    builder.addMethod(getAppRegisterMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.AppRegisterRequest, com.google.protobuf.Empty>(service, METHODID_APP_REGISTER)));
    builder.addMethod(getForgetPasswordMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ForgetPasswordRequest, ir.zennovik.crm.intr.sso.ForgetPasswordResponse>(service, METHODID_FORGET_PASSWORD)));
    builder.addMethod(getChangePasswordByOldMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ChangePasswordRequest, com.google.protobuf.Empty>(service, METHODID_CHANGE_PASSWORD_BY_OLD)));
    builder.addMethod(getLogoutMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.LogoutRequest, com.google.protobuf.Empty>(service, METHODID_LOGOUT)));
    builder.addMethod(getGetProfileMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<com.google.protobuf.Empty, ir.zennovik.crm.intr.sso.Profile>(service, METHODID_GET_PROFILE)));
    builder.addMethod(getUpdateProfileOtpMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest, com.google.protobuf.Empty>(service, METHODID_UPDATE_PROFILE_OTP)));
    builder.addMethod(getUpdateProfileVerificationMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest, ir.zennovik.crm.intr.sso.UpdateProfileVerificationResponse>(service, METHODID_UPDATE_PROFILE_VERIFICATION)));
    builder.addMethod(getEditProfileMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ChangeProfileRequest, com.google.protobuf.Empty>(service, METHODID_EDIT_PROFILE)));
    builder.addMethod(getEditMobileOtpMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest, com.google.protobuf.Empty>(service, METHODID_EDIT_MOBILE_OTP)));
    builder.addMethod(getEditMobileMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ChangeMobileRequest, com.google.protobuf.Empty>(service, METHODID_EDIT_MOBILE)));
    // changeActiveMobile is bound to its own descriptor with its own id, even though its types
    // equal those of the line above.
    builder.addMethod(getChangeActiveMobileMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ChangeMobileRequest, com.google.protobuf.Empty>(service, METHODID_CHANGE_ACTIVE_MOBILE)));
    builder.addMethod(getEditEmailMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.sso.ChangeEmail, com.google.protobuf.Empty>(service, METHODID_EDIT_EMAIL)));
    builder.addMethod(getGetMyRolesMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<com.google.protobuf.Empty, ir.zennovik.crm.intr.sso.RoleList>(service, METHODID_GET_MY_ROLES)));
    builder.addMethod(getUpdateProfileMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<com.google.protobuf.Empty, com.google.protobuf.Empty>(service, METHODID_UPDATE_PROFILE)));

    // The returned definition is what a gRPC server registers; any descriptor mismatch has already
    // thrown inside build.
    return builder.build();
  }

  /**
   * Bridges ServerCalls to AsyncService, with one instance per registered method holding the
   * service and the id that picks the target. It implements all four ServerCalls method
   * interfaces, but bindService wraps it only with asyncUnaryCall, so only the unary invoke is
   * reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service whose methods get called; bindService passes the same object to all nineteen
     * handlers.
     */
    private final AsyncService serviceImpl;
    /**
     * Id selecting the target RPC, one of the METHODID constants.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Each case ends with break so control never falls through into the next RPC's call.
      switch (methodId) {
        case METHODID_PRE_REGISTER:
          serviceImpl.preRegister((ir.zennovik.crm.intr.sso.PreRegisterRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.PreRegisterResponse>) responseObserver);
          break;
        case METHODID_REGISTER:
          serviceImpl.register((ir.zennovik.crm.intr.sso.RegisterRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.RegisterResponse>) responseObserver);
          break;
        case METHODID_LOGIN_OTP:
          serviceImpl.loginOtp((ir.zennovik.crm.intr.sso.LoginOtpRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.LoginOtpResponse>) responseObserver);
          break;
        case METHODID_LOGIN:
          serviceImpl.login((ir.zennovik.crm.intr.sso.LoginRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.LoginResponse>) responseObserver);
          break;
        // refreshToken's observer is cast to a LoginResponse observer, matching its descriptor.
        case METHODID_REFRESH_TOKEN:
          serviceImpl.refreshToken((ir.zennovik.crm.intr.sso.RefreshTokenRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.LoginResponse>) responseObserver);
          break;
        case METHODID_APP_REGISTER:
          serviceImpl.appRegister((ir.zennovik.crm.intr.sso.AppRegisterRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_FORGET_PASSWORD:
          serviceImpl.forgetPassword((ir.zennovik.crm.intr.sso.ForgetPasswordRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.ForgetPasswordResponse>) responseObserver);
          break;
        case METHODID_CHANGE_PASSWORD_BY_OLD:
          serviceImpl.changePasswordByOld((ir.zennovik.crm.intr.sso.ChangePasswordRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_LOGOUT:
          serviceImpl.logout((ir.zennovik.crm.intr.sso.LogoutRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_PROFILE:
          serviceImpl.getProfile((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.Profile>) responseObserver);
          break;
        case METHODID_UPDATE_PROFILE_OTP:
          serviceImpl.updateProfileOtp((ir.zennovik.crm.intr.sso.UpdateProfileOtpRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_UPDATE_PROFILE_VERIFICATION:
          serviceImpl.updateProfileVerification((ir.zennovik.crm.intr.sso.UpdateProfileVerificationRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.UpdateProfileVerificationResponse>) responseObserver);
          break;
        case METHODID_EDIT_PROFILE:
          serviceImpl.editProfile((ir.zennovik.crm.intr.sso.ChangeProfileRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_EDIT_MOBILE_OTP:
          serviceImpl.editMobileOtp((ir.zennovik.crm.intr.sso.ChangeMobileOtpRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_EDIT_MOBILE:
          serviceImpl.editMobile((ir.zennovik.crm.intr.sso.ChangeMobileRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        // The changeActiveMobile case calls serviceImpl.changeActiveMobile even though editMobile
        // just above takes the same request type.
        case METHODID_CHANGE_ACTIVE_MOBILE:
          serviceImpl.changeActiveMobile((ir.zennovik.crm.intr.sso.ChangeMobileRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_EDIT_EMAIL:
          serviceImpl.editEmail((ir.zennovik.crm.intr.sso.ChangeEmail) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_MY_ROLES:
          serviceImpl.getMyRoles((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.sso.RoleList>) responseObserver);
          break;
        // The last case, id 18, matches the last handler added in bindService.
        case METHODID_UPDATE_PROFILE:
          serviceImpl.updateProfile((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        default:
          // Reached only for an id with no case, which cannot happen while every id bound in
          // bindService has a case here; the AssertionError makes such a gap fail loudly.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          // Any id throws AssertionError, since bindService never registers this handler as a
          // streaming call.
          throw new AssertionError();
      }
    }
  }

  /**
   * Lazily built service descriptor, shared by bindService and any other caller; volatile for the
   * same publication reason as the method caches.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Returns the ServiceDescriptor listing all nineteen method descriptors, built once with
   * double-checked locking. bindService relies on it listing exactly the instances that the
   * getters return.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, so the fast path does a single volatile read.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Holding the class monitor while calling the method getters below works, because they take
      // the same lock and Java monitors are reentrant.
      synchronized (UserSSOServiceGrpc.class) {
        // Re-read under the lock, in case another thread built the descriptor in the meantime.
        result = serviceDescriptor;
        if (result == null) {
          ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          // A file-level schema supplier, so descriptor lookups for the service start from the
          // whole proto file.
          builder.setSchemaDescriptor(new UserSSOServiceFileDescriptorSupplier());
          // The order here does not affect dispatch, which uses the ids. All nineteen getters must
          // be present, since building a server definition rejects a bound method missing from
          // this list and a listed method with no binding.
          builder.addMethod(getPreRegisterMethod());
          builder.addMethod(getRegisterMethod());
          builder.addMethod(getLoginOtpMethod());
          builder.addMethod(getLoginMethod());
          builder.addMethod(getRefreshTokenMethod());
          builder.addMethod(getAppRegisterMethod());
          builder.addMethod(getForgetPasswordMethod());
          builder.addMethod(getChangePasswordByOldMethod());
          builder.addMethod(getLogoutMethod());
          builder.addMethod(getGetProfileMethod());
          builder.addMethod(getUpdateProfileOtpMethod());
          builder.addMethod(getUpdateProfileVerificationMethod());
          builder.addMethod(getEditProfileMethod());
          builder.addMethod(getEditMobileOtpMethod());
          builder.addMethod(getEditMobileMethod());
          builder.addMethod(getChangeActiveMobileMethod());
          builder.addMethod(getEditEmailMethod());
          builder.addMethod(getGetMyRolesMethod());
          builder.addMethod(getUpdateProfileMethod());
          // Publishes the finished descriptor to the volatile field and to the local result in one
          // step.
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }

  /**
   * Shared base for the schema suppliers: it resolves the proto file and, within it, the
   * UserSSOService definition.
   */
  private static abstract class UserSSOServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    UserSSOServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the file descriptor held by ZennovikCrmUserSSOService; every descriptor lookup in
      // this class starts here.
      return ZennovikCrmUserSSOService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up "UserSSOService" by its short name within the file. Protobuf returns null when no
      // service has that name, and getMethodDescriptor would then throw NullPointerException.
      return getFileDescriptor().findServiceByName("UserSSOService");
    }
  }

  /**
   * Adds nothing to the base; getServiceDescriptor attaches it as the service-level schema.
   */
  private static final class UserSSOServiceFileDescriptorSupplier
      extends UserSSOServiceBaseDescriptorSupplier {
    UserSSOServiceFileDescriptorSupplier() {}
  }

  /**
   * Schema supplier for a single RPC, created once per method descriptor with that RPC's proto
   * name.
   */
  private static final class UserSSOServiceMethodDescriptorSupplier
      extends UserSSOServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The proto RPC name, such as "preRegister", used for lookup within the service.
     */
    private final java.lang.String methodName;

    UserSSOServiceMethodDescriptorSupplier(java.lang.String methodName) {
      // The name is stored as given; nothing checks it until getMethodDescriptor runs.
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves on each call from the service descriptor. If the name is absent from the proto
      // service, findMethodByName returns null.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
