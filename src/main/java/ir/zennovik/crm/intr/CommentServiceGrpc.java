/*
 * Defines the five unary RPCs of the comment service and connects them to gRPC for both clients
 * and servers; the RPCs save, list, fetch a user's comment, edit and reply. Each RPC's
 * MethodDescriptor is built on first use and cached in a volatile static. The three client stubs
 * (callback, blocking, ListenableFuture) and the server binding all fetch descriptors through the
 * same getters, so both sides agree on wire names and marshallers. On the server, bindService
 * pairs each descriptor with a MethodHandlers whose integer id routes the decoded request to the
 * matching AsyncService method. getServiceDescriptor collects all five descriptors with a schema
 * supplier used for reflection.
 */
package ir.zennovik.crm.intr;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Empty;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.MethodDescriptor.MethodType;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ServerCalls;

/**
 * Holds only static members and nested types, and the private constructor keeps it from being
 * instantiated.
 */
public final class CommentServiceGrpc {

  private CommentServiceGrpc() {}

  /**
   * Prefixes every full method name and names the ServiceDescriptor, so changing it moves all five
   * RPCs to paths that existing peers will not find.
   */
  public static final java.lang.String SERVICE_NAME = "ir.zennovik.crm.intr.CommentService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor getSaveCommentMethod;

  /**
   * Double-checked lazy initialisation. The first read of the volatile field skips locking once
   * the descriptor exists. The second read, inside the class lock, stops two threads that both saw
   * null from each building a descriptor. The local copy means the volatile field is read only
   * once on the fast path. Saving sends a Comment and gets an Empty back.
   */
  public static MethodDescriptor getSaveCommentMethod() {
    MethodDescriptor getSaveCommentMethod;
    if ((getSaveCommentMethod = CommentServiceGrpc.getSaveCommentMethod) == null) {
      synchronized (CommentServiceGrpc.class) {
        if ((getSaveCommentMethod = CommentServiceGrpc.getSaveCommentMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          // Gives "ir.zennovik.crm.intr.CommentService/saveComment", the service name and method
          // joined by '/'.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "saveComment"));
          // Marks calls of this method as eligible for sampling into local tracing.
          builder.setSampledToLocalTracing(true);
          // The default instances only fix the message types, so this RPC carries Comment requests
          // and Empty replies, which matches the casts in the blocking stub.
          builder.setRequestMarshaller(ProtoUtils.marshaller(Comment.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(Empty.getDefaultInstance()));
          // Lets reflection map this descriptor back to the proto method of this name; the lookup
          // is deferred until the supplier is asked.
          builder.setSchemaDescriptor(new CommentServiceMethodDescriptorSupplier("saveComment"));
          // Sets the local and the volatile field in one step, and the volatile write publishes
          // the fully built descriptor to threads on the lock-free path.
          CommentServiceGrpc.getSaveCommentMethod = getSaveCommentMethod = builder.build();
        }
      }
    }
    return getSaveCommentMethod;
  }

  private static volatile MethodDescriptor getGetCommentsMethod;

  /**
   * Same lazy pattern as getSaveCommentMethod; listing sends a GetCommentsRequest and returns a
   * GetCommentsResponse.
   */
  public static MethodDescriptor getGetCommentsMethod() {
    MethodDescriptor getGetCommentsMethod;
    if ((getGetCommentsMethod = CommentServiceGrpc.getGetCommentsMethod) == null) {
      synchronized (CommentServiceGrpc.class) {
        if ((getGetCommentsMethod = CommentServiceGrpc.getGetCommentsMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getComments"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(GetCommentsRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(GetCommentsResponse.getDefaultInstance()));
          builder.setSchemaDescriptor(new CommentServiceMethodDescriptorSupplier("getComments"));
          CommentServiceGrpc.getGetCommentsMethod = getGetCommentsMethod = builder.build();
        }
      }
    }
    return getGetCommentsMethod;
  }

  private static volatile MethodDescriptor getGetUserCommentMethod;

  /**
   * Same lazy pattern; the wire name is getUserComment while the request type is
   * GetUserCommentsRequest, and the reply is one Comment, so client and server must use these
   * exact names.
   */
  public static MethodDescriptor getGetUserCommentMethod() {
    MethodDescriptor getGetUserCommentMethod;
    if ((getGetUserCommentMethod = CommentServiceGrpc.getGetUserCommentMethod) == null) {
      synchronized (CommentServiceGrpc.class) {
        if ((getGetUserCommentMethod = CommentServiceGrpc.getGetUserCommentMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getUserComment"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(GetUserCommentsRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(Comment.getDefaultInstance()));
          builder.setSchemaDescriptor(new CommentServiceMethodDescriptorSupplier("getUserComment"));
          CommentServiceGrpc.getGetUserCommentMethod = getGetUserCommentMethod = builder.build();
        }
      }
    }
    return getGetUserCommentMethod;
  }

  private static volatile MethodDescriptor getEditCommentMethod;

  /**
   * Same lazy pattern; editing takes the same Comment type as saving and also returns Empty, so
   * the two RPCs differ only by wire name.
   */
  public static MethodDescriptor getEditCommentMethod() {
    MethodDescriptor getEditCommentMethod;
    if ((getEditCommentMethod = CommentServiceGrpc.getEditCommentMethod) == null) {
      synchronized (CommentServiceGrpc.class) {
        if ((getEditCommentMethod = CommentServiceGrpc.getEditCommentMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editComment"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(Comment.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new CommentServiceMethodDescriptorSupplier("editComment"));
          CommentServiceGrpc.getEditCommentMethod = getEditCommentMethod = builder.build();
        }
      }
    }
    return getEditCommentMethod;
  }

  private static volatile MethodDescriptor getReplyToCommentMethod;

  /**
   * Same lazy pattern; replying sends a ReplyRequest and returns Empty.
   */
  public static MethodDescriptor getReplyToCommentMethod() {
    MethodDescriptor getReplyToCommentMethod;
    if ((getReplyToCommentMethod = CommentServiceGrpc.getReplyToCommentMethod) == null) {
      synchronized (CommentServiceGrpc.class) {
        if ((getReplyToCommentMethod = CommentServiceGrpc.getReplyToCommentMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "replyToComment"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(ReplyRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new CommentServiceMethodDescriptorSupplier("replyToComment"));
          CommentServiceGrpc.getReplyToCommentMethod = getReplyToCommentMethod = builder.build();
        }
      }
    }
    return getReplyToCommentMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CommentServiceStub newStub(Channel channel) {
    // The factory lets AbstractStub create the typed stub for the channel with default call
    // options.
    io.grpc.stub.AbstractStub.StubFactory factory =
      new io.grpc.stub.AbstractStub.StubFactory() {
        @Override
        public CommentServiceStub newStub(Channel channel, CallOptions callOptions) {
          return new CommentServiceStub(channel, callOptions);
        }
      };
    // The factory is a raw type, so the static newStub call returns the erased AbstractStub and
    // must be cast back to the concrete stub.
    return (CommentServiceStub) CommentServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static CommentServiceBlockingStub newBlockingStub(
      Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory factory =
      new io.grpc.stub.AbstractStub.StubFactory() {
        @Override
        public CommentServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new CommentServiceBlockingStub(channel, callOptions);
        }
      };
    // Same construction as newStub, but the stub waits for each reply on the calling thread.
    return (CommentServiceBlockingStub) CommentServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CommentServiceFutureStub newFutureStub(
      Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory factory =
      new io.grpc.stub.AbstractStub.StubFactory() {
        @Override
        public CommentServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new CommentServiceFutureStub(channel, callOptions);
        }
      };
    // Same construction; each call returns a future instead of waiting or taking an observer.
    return (CommentServiceFutureStub) CommentServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. Every method defaults to answering UNIMPLEMENTED through the observer,
   * so an implementation can override only the RPCs it serves. The rest fail on each call rather
   * than when the service is bound.
   */
  public interface AsyncService {

    default void saveComment(ir.zennovik.crm.intr.Comment request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getSaveCommentMethod(), responseObserver);
    }

    default void getComments(ir.zennovik.crm.intr.GetCommentsRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getGetCommentsMethod(), responseObserver);
    }

    default void getUserComment(ir.zennovik.crm.intr.GetUserCommentsRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getGetUserCommentMethod(), responseObserver);
    }

    default void editComment(ir.zennovik.crm.intr.Comment request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getEditCommentMethod(), responseObserver);
    }

    default void replyToComment(ir.zennovik.crm.intr.ReplyRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getReplyToCommentMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service CommentService.
   */
  public static abstract class CommentServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Creates service definition that can be registered with a server
     */
    public final ServerServiceDefinition bindService() {
      // Delegates to the static bindService, so an ImplBase subclass and a plain AsyncService get
      // the same registration; being final, it cannot be overridden to register a different table.
      return CommentServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service CommentService.
   */
  public static final class CommentServiceStub
      extends io.grpc.stub.AbstractAsyncStub {
    /**
     * Private, so instances come only from the static factories above or from build.
     */
    private CommentServiceStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this to copy the stub under new CallOptions, and it must return this
     * concrete type so that chained option changes keep the RPC methods.
     */
    @Override
    public CommentServiceStub build(
        Channel channel, CallOptions callOptions) {
      return new CommentServiceStub(channel, callOptions);
    }

    /**
     * Starts a call with this stub's options and returns at once. The result arrives on
     * responseObserver as one onNext followed by onCompleted, or as onError.
     */
    public void saveComment(ir.zennovik.crm.intr.Comment request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSaveCommentMethod(), getCallOptions()), request, responseObserver);
    }

    public void getComments(ir.zennovik.crm.intr.GetCommentsRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCommentsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getUserComment(ir.zennovik.crm.intr.GetUserCommentsRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUserCommentMethod(), getCallOptions()), request, responseObserver);
    }

    public void editComment(ir.zennovik.crm.intr.Comment request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditCommentMethod(), getCallOptions()), request, responseObserver);
    }

    public void replyToComment(ir.zennovik.crm.intr.ReplyRequest request,
        io.grpc.stub.StreamObserver responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReplyToCommentMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service CommentService.
   */
  public static final class CommentServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub {
    private CommentServiceBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public CommentServiceBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new CommentServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives, and a failed call is thrown as
     * StatusRuntimeException. The cast is needed because the raw descriptor makes the result type
     * Object.
     */
    public com.google.protobuf.Empty saveComment(ir.zennovik.crm.intr.Comment request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSaveCommentMethod(), getCallOptions(), request);
    }

    public ir.zennovik.crm.intr.GetCommentsResponse getComments(ir.zennovik.crm.intr.GetCommentsRequest request) {
      return (ir.zennovik.crm.intr.GetCommentsResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCommentsMethod(), getCallOptions(), request);
    }

    /**
     * Returns the single Comment decoded from the reply; failures are thrown in the same way as in
     * saveComment.
     */
    public ir.zennovik.crm.intr.Comment getUserComment(ir.zennovik.crm.intr.GetUserCommentsRequest request) {
      return (ir.zennovik.crm.intr.Comment) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUserCommentMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty editComment(ir.zennovik.crm.intr.Comment request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditCommentMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty replyToComment(ir.zennovik.crm.intr.ReplyRequest request) {
      return (com.google.protobuf.Empty) io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getReplyToCommentMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service CommentService.
   */
  public static final class CommentServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub {
    private CommentServiceFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public CommentServiceFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new CommentServiceFutureStub(channel, callOptions);
    }

    /**
     * Returns immediately with a future that completes with the reply or fails with the call's
     * status; cancelling the future cancels the call.
     */
    public ListenableFuture<com.google.protobuf.Empty> saveComment(
        ir.zennovik.crm.intr.Comment request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSaveCommentMethod(), getCallOptions()), request);
    }

    public ListenableFuture<ir.zennovik.crm.intr.GetCommentsResponse> getComments(
        ir.zennovik.crm.intr.GetCommentsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCommentsMethod(), getCallOptions()), request);
    }

    public ListenableFuture<ir.zennovik.crm.intr.Comment> getUserComment(
        ir.zennovik.crm.intr.GetUserCommentsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUserCommentMethod(), getCallOptions()), request);
    }

    public ListenableFuture<com.google.protobuf.Empty> editComment(
        ir.zennovik.crm.intr.Comment request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditCommentMethod(), getCallOptions()), request);
    }

    public ListenableFuture<com.google.protobuf.Empty> replyToComment(
        ir.zennovik.crm.intr.ReplyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getReplyToCommentMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers dispatches on these ids.
   */
  private static final int METHODID_SAVE_COMMENT = 0;
  /**
   * The ids must stay distinct and agree with both the registrations in bindService and the cases
   * in MethodHandlers. A swapped id would send a request to the wrong handler, and the cast there
   * would fail.
   */
  private static final int METHODID_GET_COMMENTS = 1;
  private static final int METHODID_GET_USER_COMMENT = 2;
  private static final int METHODID_EDIT_COMMENT = 3;
  private static final int METHODID_REPLY_TO_COMMENT = 4;

  /**
   * Builds the server table. Each shared descriptor is paired with a MethodHandlers carrying its
   * id and wrapped by asyncUnaryCall, which delivers the decoded request to invoke. The service
   * descriptor is fetched first so the builder can check the registered methods against its list.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    ServiceDescriptor serviceDescriptor = getServiceDescriptor();
    ServerServiceDefinition.Builder serviceBuilder = ServerServiceDefinition.builder(serviceDescriptor);
    serviceBuilder.addMethod(getSaveCommentMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.Comment, com.google.protobuf.Empty>(service, METHODID_SAVE_COMMENT)));
    serviceBuilder.addMethod(getGetCommentsMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.GetCommentsRequest, ir.zennovik.crm.intr.GetCommentsResponse>(service, METHODID_GET_COMMENTS)));
    serviceBuilder.addMethod(getGetUserCommentMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.GetUserCommentsRequest, ir.zennovik.crm.intr.Comment>(service, METHODID_GET_USER_COMMENT)));
    serviceBuilder.addMethod(getEditCommentMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.Comment, com.google.protobuf.Empty>(service, METHODID_EDIT_COMMENT)));
    serviceBuilder.addMethod(getReplyToCommentMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<ir.zennovik.crm.intr.ReplyRequest, com.google.protobuf.Empty>(service, METHODID_REPLY_TO_COMMENT)));

    return serviceBuilder.build();
  }

  /**
   * One adapter per RPC that implements all four ServerCalls method shapes, so one class can back
   * any call type; the stored id selects the target method.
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
      // The unchecked casts hold because bindService pairs each id with the descriptor whose
      // marshallers produce exactly these request and response types.
      switch (methodId) {
        case METHODID_SAVE_COMMENT:
          serviceImpl.saveComment((ir.zennovik.crm.intr.Comment) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_COMMENTS:
          serviceImpl.getComments((ir.zennovik.crm.intr.GetCommentsRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.GetCommentsResponse>) responseObserver);
          break;
        case METHODID_GET_USER_COMMENT:
          serviceImpl.getUserComment((ir.zennovik.crm.intr.GetUserCommentsRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Comment>) responseObserver);
          break;
        case METHODID_EDIT_COMMENT:
          serviceImpl.editComment((ir.zennovik.crm.intr.Comment) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_REPLY_TO_COMMENT:
          serviceImpl.replyToComment((ir.zennovik.crm.intr.ReplyRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        // Reached only for an id outside the five constants, and bindService never builds one.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Serves client-streaming and bidirectional calls; the service has none, so there are no
      // cases and any call throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached service descriptor, built once and guarded by the same class lock as the method
   * descriptors.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Takes the same class lock as the method getters. Java monitors are reentrant, so calling those
   * getters while holding the lock cannot deadlock. The addMethod calls must list every RPC that
   * bindService registers.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (CommentServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.setSchemaDescriptor(new CommentServiceFileDescriptorSupplier());
          builder.addMethod(getSaveCommentMethod());
          builder.addMethod(getGetCommentsMethod());
          builder.addMethod(getGetUserCommentMethod());
          builder.addMethod(getEditCommentMethod());
          builder.addMethod(getReplyToCommentMethod());
          // Publishes the finished descriptor through the volatile field so later callers skip the
          // lock.
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }

  /**
   * Resolves the protobuf schema lazily for reflection: the file descriptor comes from the proto's
   * outer class, and the service is looked up by its simple name, which returns null if the file
   * has no service by that name.
   */
  private static abstract class CommentServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    CommentServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return ZennovikCrmCommentService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("CommentService");
    }
  }

  /**
   * Adds nothing to its base and serves as the supplier for the whole service rather than for a
   * single method.
   */
  private static final class CommentServiceFileDescriptorSupplier
      extends CommentServiceBaseDescriptorSupplier {
    CommentServiceFileDescriptorSupplier() {}
  }

  /**
   * Per-method supplier that keeps the proto method name given by each descriptor getter.
   */
  private static final class CommentServiceMethodDescriptorSupplier
      extends CommentServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    CommentServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks the method up on every call; if the stored name does not exactly match a method in
      // the proto service, the lookup returns null.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
