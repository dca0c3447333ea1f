package ir.zennovik.crm.intr;

import com.google.common.base.Preconditions;

import io.grpc.MethodDescriptor$MethodType;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Client stubs and server binding for ChatService, which has one bidirectional streaming method,
 * chat.
 */
public final class ChatServiceGrpc {

  private ChatServiceGrpc() {}

  /**
   * Index of chat within this service; it is the only method, so it is zero.
   */
  private static final int METHODID_CHAT = 0;

  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.ChatService";

  /**
   * Volatile so a descriptor published inside the lock is seen fully built by threads that read it
   * without locking.
   */
  private static volatile grpc.MethodDescriptor getChatMethod;

  public static grpc.MethodDescriptor getChatMethod() {
    grpc.MethodDescriptor chatMethod;
    // Double-checked locking: the common path reads the volatile field once, and only the first
    // callers take the class lock.
    if ((chatMethod = ChatServiceGrpc.getChatMethod) == null) {
      synchronized (ChatServiceGrpc.class) {
        if ((chatMethod = ChatServiceGrpc.getChatMethod) == null) {
          grpcmethod.MethodDescriptorBuilder builder = grpc.MethodDescriptor.newBuilder();
          // Both sides stream, so the client gets a request observer back instead of sending one
          // message.
          builder.type = MethodDescriptor$MethodType.BIDI_STREAMING;
          builder.fullMethodName = grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "chat");
          builder.sampledToLocalTracing = true;
          // Requests are marshalled as ChatMessage and responses as MessageStatus; both sides must
          // agree on this pairing.
          builder.requestMarshaller = grpcproto.ProtoLiteUtils.marshaller(
              ChatMessage.getDefaultInstance());
          builder.responseMarshaller = grpcproto.ProtoLiteUtils.marshaller(
              MessageStatus.getDefaultInstance());
          builder.schemaDescriptor = new StatusNotice();
          chatMethod = builder.build();
          // Publish only after build() returns, so no thread sees a half-built descriptor.
          ChatServiceGrpc.getChatMethod = chatMethod;
        }
      }
    }
    return chatMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ChatServiceStub newStub(grpc.Channel channel) {
    return (ChatServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new ChatAsyncStubFactory(), channel);
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static ChatServiceBlockingStub newBlockingStub(
      grpc.Channel channel) {
    return (ChatServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(new ChatBlockingStubFactory(), channel);
  }

  /**
   * Creates a new future-style stub for the service
   */
  public static ChatServiceFutureStub newFutureStub(
      grpc.Channel channel) {
    return (ChatServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(new ChatFutureStubFactory(), channel);
  }

  /**
   * Base class for the server implementation of the service ChatService.
   */
  public static abstract class ChatServiceImplBase implements AsyncService {

    public final grpc.ServerServiceDefinition bindService() {
      return ChatServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ChatService.
   */
  public static final class ChatServiceStub extends io.grpc.stub.AbstractAsyncStub {
    private ChatServiceStub(
        grpc.Channel channel, grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    public ChatServiceStub(
        grpc.Channel channel, grpc.CallOptions callOptions, ChatAsyncStubFactory accessMarker) {
      this(channel, callOptions);
    }

    @Override
    public ChatServiceStub build(
        grpc.Channel channel, grpc.CallOptions callOptions) {
      return new ChatServiceStub(channel, callOptions);
    }

    // Opens a bidirectional streaming call; the returned observer sends messages to the server.
    public io.grpc.stub.StreamObserver chat(
        io.grpc.stub.StreamObserver responseObserver) {
      // The call is created per invocation with this stub's current call options, so options set
      // through build() apply.
      grpc.ClientCall call = getChannel().newCall(ChatServiceGrpc.getChatMethod(), getCallOptions());
      Logger logger = io.grpc.stub.i_2.a;
      // A null observer fails here, before the call is started.
      Preconditions.checkNotNull(responseObserver, "responseObserver");
      io.grpc.stub.f_2 requestObserver = new io.grpc.stub.f_2(call, true);
      io.grpc.stub.h_2 listener = new io.grpc.stub.h_2(responseObserver, requestObserver);
      // Start the call with empty metadata before handing back the request observer; sends made
      // before start would be invalid.
      call.start(listener, new grpc.Metadata());
      listener.n();
      // The caller writes requests to this observer and must complete it to end the client half of
      // the stream.
      return requestObserver;
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ChatService.
   */
  public static final class ChatServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub {
    private ChatServiceBlockingStub(
        grpc.Channel channel, grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    public ChatServiceBlockingStub(
        grpc.Channel channel, grpc.CallOptions callOptions, ChatAsyncStubFactory accessMarker) {
      this(channel, callOptions);
    }

    @Override
    public ChatServiceBlockingStub build(
        grpc.Channel channel, grpc.CallOptions callOptions) {
      return new ChatServiceBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do future-style rpc calls to service ChatService.
   */
  public static final class ChatServiceFutureStub extends io.grpc.stub.AbstractFutureStub {
    private ChatServiceFutureStub(
        grpc.Channel channel, grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    public ChatServiceFutureStub(
        grpc.Channel channel, grpc.CallOptions callOptions, ChatAsyncStubFactory accessMarker) {
      this(channel, callOptions);
    }

    @Override
    public ChatServiceFutureStub build(
        grpc.Channel channel, grpc.CallOptions callOptions) {
      return new ChatServiceFutureStub(channel, callOptions);
    }
  }

  /**
   * Server-side handlers of the service ChatService.
   */
  public interface AsyncService {

    // Default handler used when the server does not implement chat.
    default io.grpc.stub.StreamObserver chat(
        io.grpc.stub.StreamObserver responseObserver) {
      // Answers an unimplemented chat with an UNIMPLEMENTED error and ignores any request messages
      // sent after it.
      grpcsupport.UnimplementedCalls.asyncUnimplementedUnaryCall(ChatServiceGrpc.getChatMethod(), responseObserver);
      return new grpcobserver.NoopStreamObserver();
    }
  }

  private static volatile grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built lazily under the same class lock as getChatMethod, which it calls while holding that
   * lock; the lock is reentrant, so this is allowed.
   */
  public static grpc.ServiceDescriptor getServiceDescriptor() {
    grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ChatServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          grpcsupport.ServiceDescriptorBuilder builder = grpc.ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.schemaDescriptor = new NoticeImpl();
          builder.addMethod(getChatMethod());
          serviceDescriptor = result = new grpc.ServiceDescriptor(builder);
        }
      }
    }
    return result;
  }

  /**
   * Builds the server definition that routes chat calls to the given service.
   */
  public static final grpc.ServerServiceDefinition bindService(AsyncService service) {
    grpc.ServiceDescriptor serviceDescriptor = getServiceDescriptor();
    grpcserver.ServiceDefinitionBuilder builder = new grpcserver.ServiceDefinitionBuilder(serviceDescriptor);
    grpc.MethodDescriptor chatMethod = getChatMethod();
    Preconditions.checkNotNull(chatMethod, "method must not be null");
    grpc.MethodDefinition definition = new grpc.MethodDefinition(chatMethod);
    // The method has to belong to this service and be registered only once.
    String serviceName = (String) builder.serviceName;
    // The method's service name must equal this service's name, or binding fails with the message
    // below.
    boolean equals = serviceName.equals(chatMethod.serviceName);
    String fullMethodName = chatMethod.fullMethodName;
    Preconditions.h(equals,
        "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
        serviceName, fullMethodName);
    HashMap methods = (HashMap) builder.methods;
    // Registering the same full method name twice is rejected, so each name maps to exactly one
    // handler.
    Preconditions.r(!methods.containsKey(fullMethodName), "Method by same name already registered: %s", fullMethodName);
    methods.put(fullMethodName, definition);
    return builder.build();
  }
}
