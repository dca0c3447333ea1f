/*
 * Client and server gRPC bindings for a four-RPC search service: search, search history, delete
 * one history entry and delete all history, all unary. Method descriptors and the service
 * descriptor are built lazily, once, under the class lock, and every stub and the server binding
 * read them through the static getters. Clients pick a callback, blocking or future stub from the
 * factory methods. Servers implement AsyncService (or extend the base class), and bindService
 * wires each RPC to a MethodHandlers instance that dispatches by numeric id.
 */
package ir.zennovik.crm.intr;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Empty;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class MiniAppSearchServiceGrpc {
  /**
   * These ids pick the branch in MethodHandlers.invoke, so each must be distinct and match what
   * bindService passes for that RPC. For example, search is 0 both in bindService and in the
   * switch case.
   */
  private static final int METHODID_DELETE_ALL_HISTORY = 2;
  private static final int METHODID_DELETE_HISTORY = 3;
  private static final int METHODID_SEARCH = 0;
  private static final int METHODID_SEARCH_HISTORY = 1;
  /**
   * Used for the service descriptor. The method getters spell the same name out literally, so a
   * rename must change both places; a full method name comes out as
   * "ir.zennovik.crm.intr.MiniAppSearchService/search".
   */
  public static final String SERVICE_NAME = "ir.zennovik.crm.intr.MiniAppSearchService";
  /**
   * Cached descriptors, null until first requested. They are volatile so that a thread reading a
   * non-null reference sees the object fully built under the class lock.
   */
  private static volatile MethodDescriptor getDeleteAllHistoryMethod;
  private static volatile MethodDescriptor getDeleteHistoryMethod;
  private static volatile MethodDescriptor getSearchHistoryMethod;
  private static volatile MethodDescriptor getSearchMethod;
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Server-side contract in which each default answers the call with UNIMPLEMENTED status. An
   * implementation therefore overrides only the RPCs it serves, and clients calling the rest get
   * that status back.
   */
  public interface AsyncService {
    default void deleteAllHistory(Empty request, StreamObserver responseObserver) { ServerCalls.asyncUnimplementedUnaryCall(MiniAppSearchServiceGrpc.getDeleteAllHistoryMethod(), responseObserver); }

    default void deleteHistory(SearchHistory request, StreamObserver responseObserver) { ServerCalls.asyncUnimplementedUnaryCall(MiniAppSearchServiceGrpc.getDeleteHistoryMethod(), responseObserver); }

    default void search(MiniAppSearchRequest request, StreamObserver responseObserver) { ServerCalls.asyncUnimplementedUnaryCall(MiniAppSearchServiceGrpc.getSearchMethod(), responseObserver); }

    default void searchHistory(Empty request, StreamObserver responseObserver) { ServerCalls.asyncUnimplementedUnaryCall(MiniAppSearchServiceGrpc.getSearchHistoryMethod(), responseObserver); }
  }

  /**
   * Holds only static members and is never instantiated.
   */
  private MiniAppSearchServiceGrpc() {
  }

  /**
   * Client stub whose calls return at once with a ListenableFuture, which completes with the reply
   * or fails with the call's status. build lets copies made with new call options keep this type.
   */
  public static final class MiniAppSearchServiceFutureStub extends AbstractFutureStub<MiniAppSearchServiceFutureStub> {
    @Override
    public MiniAppSearchServiceFutureStub build(Channel channel, CallOptions options) {
      return new MiniAppSearchServiceFutureStub(channel, options);
    }

    private MiniAppSearchServiceFutureStub(Channel channel, CallOptions options) {
      super(channel, options);
    }

    public ListenableFuture<Empty> deleteAllHistory(Empty request) {
      return ClientCalls.futureUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getDeleteAllHistoryMethod(), getCallOptions()), request);
    }

    public ListenableFuture<Empty> deleteHistory(SearchHistory request) {
      return ClientCalls.futureUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getDeleteHistoryMethod(), getCallOptions()), request);
    }

    public ListenableFuture<OfferList> search(MiniAppSearchRequest request) {
      return ClientCalls.futureUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getSearchMethod(), getCallOptions()), request);
    }

    public ListenableFuture<SearchHistoryList> searchHistory(Empty request) {
      return ClientCalls.futureUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getSearchHistoryMethod(), getCallOptions()), request);
    }
  }

  /**
   * Client stub that blocks the calling thread until the reply arrives; a failed call is thrown as
   * a StatusRuntimeException instead of returning. The casts are needed because the descriptors
   * are declared as raw types.
   */
  public static final class MiniAppSearchServiceBlockingStub extends AbstractBlockingStub<MiniAppSearchServiceBlockingStub> {
    @Override
    public MiniAppSearchServiceBlockingStub build(Channel channel, CallOptions options) {
      return new MiniAppSearchServiceBlockingStub(channel, options);
    }

    private MiniAppSearchServiceBlockingStub(Channel channel, CallOptions options) {
      super(channel, options);
    }

    public Empty deleteAllHistory(Empty request) {
      return (Empty) ClientCalls.blockingUnaryCall(getChannel(), MiniAppSearchServiceGrpc.getDeleteAllHistoryMethod(), getCallOptions(), request);
    }

    public Empty deleteHistory(SearchHistory request) {
      return (Empty) ClientCalls.blockingUnaryCall(getChannel(), MiniAppSearchServiceGrpc.getDeleteHistoryMethod(), getCallOptions(), request);
    }

    public OfferList search(MiniAppSearchRequest request) {
      return (OfferList) ClientCalls.blockingUnaryCall(getChannel(), MiniAppSearchServiceGrpc.getSearchMethod(), getCallOptions(), request);
    }

    public SearchHistoryList searchHistory(Empty request) {
      return (SearchHistoryList) ClientCalls.blockingUnaryCall(getChannel(), MiniAppSearchServiceGrpc.getSearchHistoryMethod(), getCallOptions(), request);
    }
  }

  /**
   * Callback-style stub: each call returns immediately, and the reply or error is delivered later
   * to the given observer.
   */
  public static final class MiniAppSearchServiceStub extends AbstractAsyncStub<MiniAppSearchServiceStub> {
    @Override
    public MiniAppSearchServiceStub build(Channel channel, CallOptions options) {
      return new MiniAppSearchServiceStub(channel, options);
    }

    private MiniAppSearchServiceStub(Channel channel, CallOptions options) {
      super(channel, options);
    }

    public void deleteAllHistory(Empty request, StreamObserver<Empty> responseObserver) {
      ClientCalls.asyncUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getDeleteAllHistoryMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteHistory(SearchHistory request, StreamObserver<Empty> responseObserver) {
      ClientCalls.asyncUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getDeleteHistoryMethod(), getCallOptions()), request, responseObserver);
    }

    public void search(MiniAppSearchRequest request, StreamObserver<OfferList> responseObserver) {
      ClientCalls.asyncUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getSearchMethod(), getCallOptions()), request, responseObserver);
    }

    public void searchHistory(Empty request, StreamObserver<SearchHistoryList> responseObserver) {
      ClientCalls.asyncUnaryCall(getChannel().newCall(MiniAppSearchServiceGrpc.getSearchHistoryMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Base for server implementations: subclasses override the AsyncService defaults, and the final
   * bindService sends registration through the shared static bindService.
   */
  public static abstract class MiniAppSearchServiceImplBase implements io.grpc.BindableService, AsyncService {
    public final ServerServiceDefinition bindService() {
      return MiniAppSearchServiceGrpc.bindService(this);
    }
  }

  /**
   * Registers the four unary RPCs against the single service descriptor. Each is wrapped in a
   * MethodHandlers that dispatches by id to the given implementation. Fetching the service
   * descriptor first makes sure every method descriptor already exists and is cached.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    ServiceDescriptor descriptor = getServiceDescriptor();
    ServerServiceDefinition.Builder builder = ServerServiceDefinition.builder(descriptor);
    builder.addMethod(getSearchMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<MiniAppSearchRequest, OfferList>(service, METHODID_SEARCH)));
    builder.addMethod(getSearchHistoryMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<Empty, SearchHistoryList>(service, METHODID_SEARCH_HISTORY)));
    builder.addMethod(getDeleteAllHistoryMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<Empty, Empty>(service, METHODID_DELETE_ALL_HISTORY)));
    builder.addMethod(getDeleteHistoryMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<SearchHistory, Empty>(service, METHODID_DELETE_HISTORY)));
    // Built only after all four methods are added; a failed check in addMethod stops before this
    // point.
    return builder.build();
  }

  /**
   * Adapter from gRPC's handler interfaces to AsyncService. There is one instance per RPC, holding
   * the implementation and the id that picks which of its methods to call.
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
      // The unchecked casts depend on bindService pairing each id with the descriptor whose
      // marshaller parses that request type; for example, id 3 only ever receives a SearchHistory.
      // An id outside 0 to 3 is a wiring error and throws AssertionError.
      switch (methodId) {
        case METHODID_SEARCH:
          serviceImpl.search((MiniAppSearchRequest) request,
              (io.grpc.stub.StreamObserver<OfferList>) responseObserver);
          break;
        case METHODID_SEARCH_HISTORY:
          serviceImpl.searchHistory((Empty) request,
              (io.grpc.stub.StreamObserver<SearchHistoryList>) responseObserver);
          break;
        case METHODID_DELETE_ALL_HISTORY:
          serviceImpl.deleteAllHistory((Empty) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_DELETE_HISTORY:
          serviceImpl.deleteHistory((SearchHistory) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Every RPC here is unary, so this streaming entry point has no cases and throws for any id.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Double-checked lazy init: the unlocked read handles the common case, and the second read under
   * the class lock stops two racing threads from each building and publishing a descriptor.
   */
  public static MethodDescriptor getDeleteAllHistoryMethod() {
    MethodDescriptor methodDescriptor = getDeleteAllHistoryMethod;
    if (methodDescriptor == null) {
      synchronized (MiniAppSearchServiceGrpc.class) {
        methodDescriptor = getDeleteAllHistoryMethod;
        if (methodDescriptor == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("ir.zennovik.crm.intr.MiniAppSearchService", "deleteAllHistory"));
          builder.setSampledToLocalTracing(true);
          // Request and response are both Empty, so one default instance backs both marshallers.
          Empty defaultInstance = Empty.getDefaultInstance();
          builder.setRequestMarshaller(ProtoUtils.marshaller(defaultInstance));
          builder.setResponseMarshaller(ProtoUtils.marshaller(defaultInstance));
          // The supplier looks up this RPC's protobuf method descriptor by name only when asked.
          builder.setSchemaDescriptor(new MiniAppSearchServiceMethodDescriptorSupplier("deleteAllHistory"));
          methodDescriptor = builder.build();
          getDeleteAllHistoryMethod = methodDescriptor;
        }
      }
    }
    return methodDescriptor;
  }

  public static MethodDescriptor getDeleteHistoryMethod() {
    MethodDescriptor methodDescriptor = getDeleteHistoryMethod;
    if (methodDescriptor == null) {
      synchronized (MiniAppSearchServiceGrpc.class) {
        methodDescriptor = getDeleteHistoryMethod;
        if (methodDescriptor == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("ir.zennovik.crm.intr.MiniAppSearchService", "deleteHistory"));
          builder.setSampledToLocalTracing(true);
          // Request and response types differ here, so each marshaller is built from its own
          // type's default instance.
          builder.setRequestMarshaller(ProtoUtils.marshaller(SearchHistory.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(Empty.getDefaultInstance()));
          builder.setSchemaDescriptor(new MiniAppSearchServiceMethodDescriptorSupplier("deleteHistory"));
          methodDescriptor = builder.build();
          getDeleteHistoryMethod = methodDescriptor;
        }
      }
    }
    return methodDescriptor;
  }

  public static MethodDescriptor getSearchHistoryMethod() {
    MethodDescriptor methodDescriptor = getSearchHistoryMethod;
    if (methodDescriptor == null) {
      synchronized (MiniAppSearchServiceGrpc.class) {
        methodDescriptor = getSearchHistoryMethod;
        if (methodDescriptor == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("ir.zennovik.crm.intr.MiniAppSearchService", "searchHistory"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(Empty.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(SearchHistoryList.getDefaultInstance()));
          builder.setSchemaDescriptor(new MiniAppSearchServiceMethodDescriptorSupplier("searchHistory"));
          methodDescriptor = builder.build();
          getSearchHistoryMethod = methodDescriptor;
        }
      }
    }
    return methodDescriptor;
  }

  public static MethodDescriptor getSearchMethod() {
    MethodDescriptor methodDescriptor = getSearchMethod;
    if (methodDescriptor == null) {
      synchronized (MiniAppSearchServiceGrpc.class) {
        methodDescriptor = getSearchMethod;
        if (methodDescriptor == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("ir.zennovik.crm.intr.MiniAppSearchService", "search"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoUtils.marshaller(MiniAppSearchRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoUtils.marshaller(OfferList.getDefaultInstance()));
          builder.setSchemaDescriptor(new MiniAppSearchServiceMethodDescriptorSupplier("search"));
          methodDescriptor = builder.build();
          getSearchMethod = methodDescriptor;
        }
      }
    }
    return methodDescriptor;
  }

  /**
   * Built once and cached the same way as the method descriptors. It calls the four method getters
   * while holding the class lock, which works because Java monitors are reentrant; the methods are
   * added in the same order as in bindService.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor.Builder builder;
    ServiceDescriptor descriptor = serviceDescriptor;
    if (descriptor == null) {
      synchronized (MiniAppSearchServiceGrpc.class) {
        descriptor = serviceDescriptor;
        if (descriptor == null) {
          builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.setSchemaDescriptor(new MiniAppSearchServiceFileDescriptorSupplier());
          builder.addMethod(getSearchMethod());
          builder.addMethod(getSearchHistoryMethod());
          builder.addMethod(getDeleteAllHistoryMethod());
          builder.addMethod(getDeleteHistoryMethod());
          descriptor = builder.build();
          serviceDescriptor = descriptor;
        }
      }
    }
    return descriptor;
  }

  /**
   * Each factory creates a stub with default call options. The anonymous StubFactory lets the
   * library construct a stub type whose constructor is private.
   */
  public static MiniAppSearchServiceStub newStub(Channel channel) {
    return (MiniAppSearchServiceStub) AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<MiniAppSearchServiceStub>() {
      @Override
      public MiniAppSearchServiceStub newStub(Channel channel, CallOptions callOptions) {
        return new MiniAppSearchServiceStub(channel, callOptions);
      }
    }, channel);
  }

  public static MiniAppSearchServiceBlockingStub newBlockingStub(Channel channel) {
    return (MiniAppSearchServiceBlockingStub) AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<MiniAppSearchServiceBlockingStub>() {
      @Override
      public MiniAppSearchServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
        return new MiniAppSearchServiceBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  public static MiniAppSearchServiceFutureStub newFutureStub(Channel channel) {
    return (MiniAppSearchServiceFutureStub) AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<MiniAppSearchServiceFutureStub>() {
      @Override
      public MiniAppSearchServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
        return new MiniAppSearchServiceFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Schema suppliers: both look the service up by name in the file descriptor of
   * ZennovikCrmMiniAppSearchService, and the method variant narrows further to one RPC by its
   * name.
   */
  private static abstract class MiniAppSearchServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    MiniAppSearchServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return ZennovikCrmMiniAppSearchService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when no service has this name, so the string must match the
      // service name in that file descriptor exactly.
      return getFileDescriptor().findServiceByName("MiniAppSearchService");
    }
  }

  private static final class MiniAppSearchServiceFileDescriptorSupplier
      extends MiniAppSearchServiceBaseDescriptorSupplier {
    MiniAppSearchServiceFileDescriptorSupplier() {}
  }

  private static final class MiniAppSearchServiceMethodDescriptorSupplier
      extends MiniAppSearchServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    MiniAppSearchServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // methodName must exactly match an RPC in the service, for example "deleteHistory"; any
      // mismatch yields null here.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
