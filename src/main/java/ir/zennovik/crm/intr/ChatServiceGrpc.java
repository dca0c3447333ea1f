/*
 * Describes and wires one bidirectional streaming RPC named chat, in which clients stream
 * ChatMessage items and the server streams back MessageStatus replies. The method and service
 * descriptors are built lazily on first use, cached in volatile static fields under a lock on the
 * class, and shared by every stub and by bindService. Clients get a stub from one of the newStub
 * factories over a Channel. Servers subclass ChatServiceImplBase or implement AsyncService and
 * register the result of bindService, whose MethodHandlers route incoming calls to the
 * implementation's chat by method id.
 */
package ir.zennovik.crm.intr;

import io.grpc.MethodDescriptor.MethodType;

public final class ChatServiceGrpc {

  private ChatServiceGrpc() {}

  /**
   * Index that bindService passes to MethodHandlers, whose switch maps it back to the chat
   * handler; any further method would need its own distinct id.
   */
  private static final int METHODID_CHAT = 0;

  /**
   * Fully qualified service name; it prefixes every full method name and names the
   * ServiceDescriptor, which rejects methods whose names carry a different prefix.
   */
  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.ChatService";

  /**
   * Cached chat descriptor, volatile so that a thread seeing it non-null also sees the fully built
   * object under double-checked locking.
   */
  private static volatile io.grpc.MethodDescriptor getChatMethod;

  /**
   * Returns the one shared chat descriptor and builds it on the first call. The field is read
   * outside the lock for the fast path and read again inside it, so two racing threads build it at
   * most once.
   */
  public static io.grpc.MethodDescriptor getChatMethod() {
    io.grpc.MethodDescriptor chatMethod;
    if ((chatMethod = ChatServiceGrpc.getChatMethod) == null) {
      synchronized (ChatServiceGrpc.class) {
        if ((chatMethod = ChatServiceGrpc.getChatMethod) == null) {
          io.grpc.MethodDescriptor.Builder builder = io.grpc.MethodDescriptor.newBuilder();
          builder.setType(MethodType.BIDI_STREAMING);
          // generateFullMethodName joins service and method with a slash, giving
          // ir.zennovik.crm.intr.ChatService/chat on the wire.
          builder.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "chat"));
          builder.setSampledToLocalTracing(true);
          // Marshallers come from the message default instances, whose parsers decode incoming
          // bytes; requests are ChatMessage and responses are MessageStatus.
          builder.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              ChatMessage.getDefaultInstance()));
          builder.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              MessageStatus.getDefaultInstance()));
          // Attaches a supplier that resolves the protobuf method descriptor for chat only when
          // asked, as reflection lookups do.
          builder.setSchemaDescriptor(new ChatServiceMethodDescriptorSupplier("chat"));
          chatMethod = builder.build();
          ChatServiceGrpc.getChatMethod = chatMethod;
        }
      }
    }
    return chatMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ChatServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets the base class create the stub with default call options; later option
    // changes made through the with-methods also go through build.
    return (ChatServiceStub) io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<ChatServiceStub>() {
          @java.lang.Override
          public ChatServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new ChatServiceStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static ChatServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return (ChatServiceBlockingStub) io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<ChatServiceBlockingStub>() {
          @java.lang.Override
          public ChatServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new ChatServiceBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new future-style stub for the service
   */
  public static ChatServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return (ChatServiceFutureStub) io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<ChatServiceFutureStub>() {
          @java.lang.Override
          public ChatServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new ChatServiceFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Base class for the server implementation of the service ChatService.
   */
  public static abstract class ChatServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change how they are bound; they override chat instead, and a
     * method left alone falls back to the AsyncService default.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return ChatServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ChatService.
   */
  public static final class ChatServiceStub extends io.grpc.stub.AbstractAsyncStub<ChatServiceStub> {
    private ChatServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public ChatServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Called by the base stub whenever options change, so each with-call returns a new
      // ChatServiceStub and leaves this one untouched.
      return new ChatServiceStub(channel, callOptions);
    }

    // Opens a bidirectional streaming call; the returned observer sends messages to the server.
    public io.grpc.stub.StreamObserver chat(
        io.grpc.stub.StreamObserver responseObserver) {
      // Each call creates a fresh ClientCall from the shared descriptor and this stub's options,
      // such as a deadline.
      io.grpc.ClientCall call = getChannel().newCall(ChatServiceGrpc.getChatMethod(), getCallOptions());
      // The call is started before the request observer is handed back. The caller writes requests
      // to this observer and must complete it to end the client half of the stream.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(call, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ChatService.
   */
  public static final class ChatServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<ChatServiceBlockingStub> {
    private ChatServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public ChatServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ChatServiceBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do future-style rpc calls to service ChatService.
   */
  public static final class ChatServiceFutureStub extends io.grpc.stub.AbstractFutureStub<ChatServiceFutureStub> {
    private ChatServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public ChatServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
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
      // Closes the response side with an UNIMPLEMENTED status and returns an observer that
      // discards whatever the client sends.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(ChatServiceGrpc.getChatMethod(), responseObserver);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once, using the same double-checked locking as getChatMethod;
   * the local result avoids a second volatile read on return.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ChatServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          io.grpc.ServiceDescriptor.Builder builder = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.setSchemaDescriptor(new ChatServiceFileDescriptorSupplier());
          builder.addMethod(getChatMethod());
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    io.grpc.ServiceDescriptor serviceDescriptor = getServiceDescriptor();
    io.grpc.ServerServiceDefinition.Builder builder = io.grpc.ServerServiceDefinition.builder(serviceDescriptor);
    // The method has to belong to this service and be registered only once, or addMethod fails.
    builder.addMethod(getChatMethod(), io.grpc.stub.ServerCalls.asyncBidiStreamingCall(new MethodHandlers<ChatMessage, MessageStatus>(service, METHODID_CHAT)));
    return builder.build();
  }

  /**
   * One adapter class implements all four gRPC handler shapes, so a single type can serve any kind
   * of method; methodId picks which implementation method is called.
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
      // Unary and server-streaming calls would enter here, but no such method is registered, so
      // every id reaches the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Bidi and client-streaming calls enter here; METHODID_CHAT forwards to the service's chat,
      // and the casts only adapt the generic types.
      switch (methodId) {
        case METHODID_CHAT:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.chat(
              (io.grpc.stub.StreamObserver<MessageStatus>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base for both schema suppliers: each resolves descriptors lazily from the file
   * descriptor, so nothing is looked up until asked.
   */
  private static abstract class ChatServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ChatServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return ZennovikCrmChatService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by the short name ChatService; findServiceByName gives null if the
      // file defines no service of that name.
      return getFileDescriptor().findServiceByName("ChatService");
    }
  }

  private static final class ChatServiceFileDescriptorSupplier
      extends ChatServiceBaseDescriptorSupplier {
    ChatServiceFileDescriptorSupplier() {}
  }

  private static final class ChatServiceMethodDescriptorSupplier
      extends ChatServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Short method name, such as chat, that getMethodDescriptor matches against the service's
     * methods.
     */
    private final java.lang.String methodName;

    ChatServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
