/*
 * Describes a remote offer and catalog service as eight request/response calls and connects client
 * code to server code through the same shared call descriptions. Each call's description is built
 * lazily on first use and cached in a volatile static field, so clients and the server always
 * share one instance per call. Clients get one of three stub styles (callback, blocking or
 * future), and each one sends a request message over a channel with that description. On the
 * server, an implementation of AsyncService is passed to bindService, which wraps each method in a
 * MethodHandlers instance keyed by a small integer id. When a request arrives, the handler
 * switches on that id to reach the matching service method.
 */
package ir.zennovik.crm.intr;

/**
 * Only a static holder: it has a private constructor and every member is static or nested, so all
 * use goes through the static methods.
 */
public final class OfferServiceGrpc {

  /**
   * Private so no instance can be made; all state lives in static fields shared by every caller in
   * the class loader.
   */
  private OfferServiceGrpc() {}

  /**
   * Prefix for every full method name built below and the name given to the service descriptor;
   * client and server must agree on it, because the server only dispatches requests whose full
   * name it has registered.
   */
  public static final java.lang.String SERVICE_NAME = "ir.zennovik.crm.intr.OfferService";

  /**
   * Cached descriptor for getCatalogsOnly, null until the getter first runs; volatile so a
   * descriptor stored by one thread is seen fully built by any other thread that reads the field
   * without the lock.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.CatalogList> getGetCatalogsOnlyMethod;

  /**
   * Double-checked lazy init: a first caller finds null, takes the class lock, finds null again,
   * builds and stores the descriptor. A second thread that was waiting on the lock then re-reads
   * the field, finds it set and returns that same object, so only one descriptor is ever stored.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.CatalogList> getGetCatalogsOnlyMethod() {
    // Local copy so the volatile field is read once per check and the value returned is the one
    // that was tested, not a later re-read.
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.CatalogList> getGetCatalogsOnlyMethod;
    // Fast path: once the field is set, callers return without taking the lock.
    if ((getGetCatalogsOnlyMethod = OfferServiceGrpc.getGetCatalogsOnlyMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        // Re-checked under the lock because another thread may have stored a descriptor while this
        // one waited; without it a second, different instance could overwrite the first.
        if ((getGetCatalogsOnlyMethod = OfferServiceGrpc.getGetCatalogsOnlyMethod) == null) {
          // UNARY means one request message and one response message. The full name joins
          // SERVICE_NAME and "getCatalogsOnly" with a slash. The marshallers parse bytes using the
          // default instances as prototypes, and the schema supplier looks this method up by the
          // same string, so the string must match the proto method name.
          OfferServiceGrpc.getGetCatalogsOnlyMethod = getGetCatalogsOnlyMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.CatalogList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCatalogsOnly"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.CatalogList.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getCatalogsOnly"))
              .build();
        }
      }
    }
    // Returns the local, which is non-null on every path: either it was read as set or it was just
    // built.
    return getGetCatalogsOnlyMethod;
  }

  /**
   * Same request and response types as getCatalogsOnly, but a separate call with its own full
   * name, so the server can tell the two apart only by the name on the wire.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.CatalogList> getGetCatalogsMethod;

  /**
   * Same lazy pattern as getGetCatalogsOnlyMethod, with its own field and the name "getCatalogs".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.CatalogList> getGetCatalogsMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.CatalogList> getGetCatalogsMethod;
    if ((getGetCatalogsMethod = OfferServiceGrpc.getGetCatalogsMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetCatalogsMethod = OfferServiceGrpc.getGetCatalogsMethod) == null) {
          // Built under the class lock; the string "getCatalogs" is used for both the wire name
          // and the schema lookup.
          OfferServiceGrpc.getGetCatalogsMethod = getGetCatalogsMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.CatalogList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCatalogs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.CatalogList.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getCatalogs"))
              .build();
        }
      }
    }
    return getGetCatalogsMethod;
  }

  /**
   * Cache for the only catalog call whose request carries a message type of its own,
   * GetCatalogRequest, and whose response is a single Catalog instead of a list.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetCatalogRequest,
      ir.zennovik.crm.intr.Catalog> getGetCatalogMethod;

  /**
   * Double-checked lazy getter; its request marshaller parses GetCatalogRequest and its response
   * marshaller parses Catalog.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetCatalogRequest,
      ir.zennovik.crm.intr.Catalog> getGetCatalogMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetCatalogRequest, ir.zennovik.crm.intr.Catalog> getGetCatalogMethod;
    if ((getGetCatalogMethod = OfferServiceGrpc.getGetCatalogMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetCatalogMethod = OfferServiceGrpc.getGetCatalogMethod) == null) {
          // The marshallers are typed to this pair, so a stub that sent another message type
          // through this descriptor would not compile against the generic signature.
          OfferServiceGrpc.getGetCatalogMethod = getGetCatalogMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.GetCatalogRequest, ir.zennovik.crm.intr.Catalog>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCatalog"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.GetCatalogRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.Catalog.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getCatalog"))
              .build();
        }
      }
    }
    return getGetCatalogMethod;
  }

  /**
   * Cache for the single-offer lookup, with a GetOfferRequest in and an Offer out.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetOfferRequest,
      ir.zennovik.crm.intr.Offer> getGetOfferMethod;

  /**
   * Same double-checked pattern; the first call on any thread builds the descriptor and later
   * calls return the cached one.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetOfferRequest,
      ir.zennovik.crm.intr.Offer> getGetOfferMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetOfferRequest, ir.zennovik.crm.intr.Offer> getGetOfferMethod;
    if ((getGetOfferMethod = OfferServiceGrpc.getGetOfferMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetOfferMethod = OfferServiceGrpc.getGetOfferMethod) == null) {
          // Name "getOffer"; the response type Offer is shared with getOfferByName, but the
          // request types differ.
          OfferServiceGrpc.getGetOfferMethod = getGetOfferMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.GetOfferRequest, ir.zennovik.crm.intr.Offer>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getOffer"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.GetOfferRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.Offer.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getOffer"))
              .build();
        }
      }
    }
    return getGetOfferMethod;
  }

  /**
   * Cache for the by-name lookup; it returns the same Offer type as getOffer.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetOfferByNameRequest,
      ir.zennovik.crm.intr.Offer> getGetOfferByNameMethod;

  /**
   * Lazy getter guarded by the same class lock as every other descriptor getter, so builds of
   * different descriptors are also serialized.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetOfferByNameRequest,
      ir.zennovik.crm.intr.Offer> getGetOfferByNameMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetOfferByNameRequest, ir.zennovik.crm.intr.Offer> getGetOfferByNameMethod;
    if ((getGetOfferByNameMethod = OfferServiceGrpc.getGetOfferByNameMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetOfferByNameMethod = OfferServiceGrpc.getGetOfferByNameMethod) == null) {
          // The request marshaller uses GetOfferByNameRequest, so a GetOfferRequest sent here
          // would be rejected at compile time.
          OfferServiceGrpc.getGetOfferByNameMethod = getGetOfferByNameMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.GetOfferByNameRequest, ir.zennovik.crm.intr.Offer>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getOfferByName"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.GetOfferByNameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.Offer.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getOfferByName"))
              .build();
        }
      }
    }
    return getGetOfferByNameMethod;
  }

  /**
   * Cache for a call that takes Empty and returns an OfferList.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.OfferList> getGetOffersMethod;

  /**
   * Lazy getter; the first caller builds the descriptor under the lock.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.OfferList> getGetOffersMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.OfferList> getGetOffersMethod;
    if ((getGetOffersMethod = OfferServiceGrpc.getGetOffersMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetOffersMethod = OfferServiceGrpc.getGetOffersMethod) == null) {
          // Wire name "getOffers"; it shares its type pair with getUserOffers and differs from it
          // only by name.
          OfferServiceGrpc.getGetOffersMethod = getGetOffersMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.OfferList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getOffers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.OfferList.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getOffers"))
              .build();
        }
      }
    }
    return getGetOffersMethod;
  }

  /**
   * Cache for getUserOffers; the type pair is the same as getOffers.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.OfferList> getGetUserOffersMethod;

  /**
   * Same double-checked lazy pattern as the other getters.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.OfferList> getGetUserOffersMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.OfferList> getGetUserOffersMethod;
    if ((getGetUserOffersMethod = OfferServiceGrpc.getGetUserOffersMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetUserOffersMethod = OfferServiceGrpc.getGetUserOffersMethod) == null) {
          // The request is Empty, so the request message itself carries no fields for this call.
          OfferServiceGrpc.getGetUserOffersMethod = getGetUserOffersMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.OfferList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getUserOffers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.OfferList.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getUserOffers"))
              .build();
        }
      }
    }
    return getGetUserOffersMethod;
  }

  /**
   * Cache for getBanners, the only call here whose response is GetBannerResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.GetBannerResponse> getGetBannersMethod;

  /**
   * Lazy getter; it is the last of the eight descriptors that getServiceDescriptor collects.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.GetBannerResponse> getGetBannersMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.GetBannerResponse> getGetBannersMethod;
    if ((getGetBannersMethod = OfferServiceGrpc.getGetBannersMethod) == null) {
      synchronized (OfferServiceGrpc.class) {
        if ((getGetBannersMethod = OfferServiceGrpc.getGetBannersMethod) == null) {
          // Wire name "getBanners"; the schema supplier looks up the proto method by this same
          // string.
          OfferServiceGrpc.getGetBannersMethod = getGetBannersMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.GetBannerResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getBanners"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.GetBannerResponse.getDefaultInstance()))
              .setSchemaDescriptor(new OfferServiceMethodDescriptorSupplier("getBanners"))
              .build();
        }
      }
    }
    return getGetBannersMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static OfferServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets the stub library create a stub from a channel and call options; the
    // library's newStub supplies the default CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<OfferServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OfferServiceStub>() {
        @java.lang.Override
        public OfferServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OfferServiceStub(channel, callOptions);
        }
      };
    // Returns a stub bound to this channel; later per-call settings such as deadlines make copies
    // through build, not through this factory.
    return OfferServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static OfferServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, but for the blocking stub type.
    io.grpc.stub.AbstractStub.StubFactory<OfferServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OfferServiceBlockingStub>() {
        @java.lang.Override
        public OfferServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OfferServiceBlockingStub(channel, callOptions);
        }
      };
    // Each call on the stub this returns holds the calling thread until the response or an error
    // arrives.
    return OfferServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static OfferServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub; it has the same structure as the other two.
    io.grpc.stub.AbstractStub.StubFactory<OfferServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OfferServiceFutureStub>() {
        @java.lang.Override
        public OfferServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OfferServiceFutureStub(channel, callOptions);
        }
      };
    // The stub this returns hands back a ListenableFuture per call, so callers can attach
    // callbacks instead of blocking.
    return OfferServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract: each default method answers with an UNIMPLEMENTED status, so an
   * implementation overrides only the calls it supports and the rest still return a clear error to
   * the client.
   */
  public interface AsyncService {

    /**
     * Uses the descriptor getter so the error refers to this call's full name; calling it may
     * trigger the lazy build.
     */
    default void getCatalogsOnly(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.CatalogList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCatalogsOnlyMethod(), responseObserver);
    }

    /**
     * Default reply for getCatalogs when an implementation does not override it.
     */
    default void getCatalogs(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.CatalogList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCatalogsMethod(), responseObserver);
    }

    /**
     * The request is ignored here; only an override reads GetCatalogRequest.
     */
    default void getCatalog(ir.zennovik.crm.intr.GetCatalogRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Catalog> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCatalogMethod(), responseObserver);
    }

    /**
     * Default for getOffer; the client sees an UNIMPLEMENTED status and no Offer.
     */
    default void getOffer(ir.zennovik.crm.intr.GetOfferRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Offer> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOfferMethod(), responseObserver);
    }

    /**
     * Same fallback for the by-name lookup.
     */
    default void getOfferByName(ir.zennovik.crm.intr.GetOfferByNameRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Offer> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOfferByNameMethod(), responseObserver);
    }

    /**
     * Default for getOffers; it sends no OfferList.
     */
    default void getOffers(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.OfferList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOffersMethod(), responseObserver);
    }

    /**
     * Default for getUserOffers; it is kept separate from getOffers because the two have different
     * wire names.
     */
    default void getUserOffers(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.OfferList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUserOffersMethod(), responseObserver);
    }

    /**
     * Default for getBanners; it is the last of the eight methods and matches METHODID_GET_BANNERS
     * in the dispatch.
     */
    default void getBanners(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.GetBannerResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetBannersMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service OfferService.
   */
  public static abstract class OfferServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change the method-to-handler mapping; it passes this
     * implementation to the static bindService, which builds the table.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return OfferServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service OfferService.
   */
  public static final class OfferServiceStub
      extends io.grpc.stub.AbstractAsyncStub<OfferServiceStub> {
    /**
     * Private: instances come only from newStub's factory or from build.
     */
    private OfferServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub library calls this whenever an option is changed, for example a deadline; the
     * result is a new stub with the same channel and the new options, so the original stub keeps
     * its old options.
     */
    @java.lang.Override
    public OfferServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OfferServiceStub(channel, callOptions);
    }

    /**
     * Each call creates a new ClientCall with this stub's current options; the observer receives
     * one onNext and then onCompleted on success, or onError on failure.
     */
    public void getCatalogsOnly(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.CatalogList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCatalogsOnlyMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same async pattern; only the descriptor differs from getCatalogsOnly.
     */
    public void getCatalogs(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.CatalogList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCatalogsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a GetCatalogRequest; the observer receives one Catalog.
     */
    public void getCatalog(ir.zennovik.crm.intr.GetCatalogRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Catalog> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCatalogMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async single-offer call; the result or the error arrives on the observer.
     */
    public void getOffer(ir.zennovik.crm.intr.GetOfferRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Offer> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOfferMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async by-name lookup; it returns as soon as the call starts, not when the response arrives.
     */
    public void getOfferByName(ir.zennovik.crm.intr.GetOfferByNameRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Offer> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOfferByNameMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async call for the full OfferList.
     */
    public void getOffers(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.OfferList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOffersMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async call for getUserOffers; it uses the same message types as getOffers but targets the
     * other wire name.
     */
    public void getUserOffers(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.OfferList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUserOffersMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async banners call; it is the last method in this stub.
     */
    public void getBanners(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.GetBannerResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetBannersMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service OfferService.
   */
  public static final class OfferServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<OfferServiceBlockingStub> {
    /**
     * Private; created only through newBlockingStub or build.
     */
    private OfferServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy that carries the new options; the current stub is left unchanged.
     */
    @java.lang.Override
    public OfferServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OfferServiceBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall waits on the calling thread and returns the parsed response; a failed call
     * surfaces as a StatusRuntimeException, not as a return value.
     */
    public ir.zennovik.crm.intr.CatalogList getCatalogsOnly(com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCatalogsOnlyMethod(), getCallOptions(), request);
    }

    /**
     * Blocking getCatalogs; it has the same error behavior as the method above.
     */
    public ir.zennovik.crm.intr.CatalogList getCatalogs(com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCatalogsMethod(), getCallOptions(), request);
    }

    /**
     * Blocks until one Catalog arrives or the call fails.
     */
    public ir.zennovik.crm.intr.Catalog getCatalog(ir.zennovik.crm.intr.GetCatalogRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCatalogMethod(), getCallOptions(), request);
    }

    /**
     * Blocking single-offer lookup.
     */
    public ir.zennovik.crm.intr.Offer getOffer(ir.zennovik.crm.intr.GetOfferRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOfferMethod(), getCallOptions(), request);
    }

    /**
     * Blocking by-name lookup; it returns an Offer on success.
     */
    public ir.zennovik.crm.intr.Offer getOfferByName(ir.zennovik.crm.intr.GetOfferByNameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOfferByNameMethod(), getCallOptions(), request);
    }

    /**
     * Blocking call that returns the OfferList.
     */
    public ir.zennovik.crm.intr.OfferList getOffers(com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOffersMethod(), getCallOptions(), request);
    }

    /**
     * Blocking getUserOffers; the types are the same as getOffers, but the wire name differs.
     */
    public ir.zennovik.crm.intr.OfferList getUserOffers(com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUserOffersMethod(), getCallOptions(), request);
    }

    /**
     * Blocking banners call.
     */
    public ir.zennovik.crm.intr.GetBannerResponse getBanners(com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetBannersMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service OfferService.
   */
  public static final class OfferServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<OfferServiceFutureStub> {
    /**
     * Private; instances come from newFutureStub or build.
     */
    private OfferServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copies the stub with new options for chained settings such as deadlines.
     */
    @java.lang.Override
    public OfferServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OfferServiceFutureStub(channel, callOptions);
    }

    /**
     * futureUnaryCall starts the call at once and returns a future that completes with the
     * response or fails with the call's status; cancelling the future cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.CatalogList> getCatalogsOnly(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCatalogsOnlyMethod(), getCallOptions()), request);
    }

    /**
     * Future-style getCatalogs.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.CatalogList> getCatalogs(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCatalogsMethod(), getCallOptions()), request);
    }

    /**
     * The future completes with a single Catalog.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.Catalog> getCatalog(
        ir.zennovik.crm.intr.GetCatalogRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCatalogMethod(), getCallOptions()), request);
    }

    /**
     * Future-style single-offer lookup.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.Offer> getOffer(
        ir.zennovik.crm.intr.GetOfferRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOfferMethod(), getCallOptions()), request);
    }

    /**
     * Future-style by-name lookup.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.Offer> getOfferByName(
        ir.zennovik.crm.intr.GetOfferByNameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOfferByNameMethod(), getCallOptions()), request);
    }

    /**
     * Future-style call that returns the OfferList.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.OfferList> getOffers(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOffersMethod(), getCallOptions()), request);
    }

    /**
     * Future-style getUserOffers.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.OfferList> getUserOffers(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUserOffersMethod(), getCallOptions()), request);
    }

    /**
     * Future-style banners call; it is the last of the eight methods.
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.GetBannerResponse> getBanners(
        com.google.protobuf.Empty request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetBannersMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids only route calls inside this class, and they never go on the wire. Each one must be
   * unique and must match both its case in invoke and its use in bindService. The wire identity is
   * the full method name, for example "ir.zennovik.crm.intr.OfferService/getOffer".
   */
  private static final int METHODID_GET_CATALOGS_ONLY = 0;
  /**
   * The ids run from 0 through 7 without gaps, one per call, in the same order as the descriptor
   * fields.
   */
  private static final int METHODID_GET_CATALOGS = 1;
  private static final int METHODID_GET_CATALOG = 2;
  private static final int METHODID_GET_OFFER = 3;
  private static final int METHODID_GET_OFFER_BY_NAME = 4;
  private static final int METHODID_GET_OFFERS = 5;
  private static final int METHODID_GET_USER_OFFERS = 6;
  private static final int METHODID_GET_BANNERS = 7;

  /**
   * One class serves every call: each instance holds a single id, and its invoke routes to the
   * matching AsyncService method. It implements all four handler interfaces, but bindService
   * registers it only as a unary handler.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation passed to bindService; every handler built in one bindService run shares
     * it.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction, so a handler always dispatches to the same call.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unary entry point, called once per incoming request with the parsed message and the
     * observer for the reply.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked; they hold because bindService pairs each id with the descriptor
      // of matching types, so a mismatched pairing would fail with a ClassCastException at call
      // time.
      switch (methodId) {
        case METHODID_GET_CATALOGS_ONLY:
          serviceImpl.getCatalogsOnly((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.CatalogList>) responseObserver);
          break;
        case METHODID_GET_CATALOGS:
          serviceImpl.getCatalogs((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.CatalogList>) responseObserver);
          break;
        case METHODID_GET_CATALOG:
          serviceImpl.getCatalog((ir.zennovik.crm.intr.GetCatalogRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Catalog>) responseObserver);
          break;
        case METHODID_GET_OFFER:
          serviceImpl.getOffer((ir.zennovik.crm.intr.GetOfferRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Offer>) responseObserver);
          break;
        case METHODID_GET_OFFER_BY_NAME:
          serviceImpl.getOfferByName((ir.zennovik.crm.intr.GetOfferByNameRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.Offer>) responseObserver);
          break;
        case METHODID_GET_OFFERS:
          serviceImpl.getOffers((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.OfferList>) responseObserver);
          break;
        case METHODID_GET_USER_OFFERS:
          serviceImpl.getUserOffers((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.OfferList>) responseObserver);
          break;
        case METHODID_GET_BANNERS:
          serviceImpl.getBanners((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.GetBannerResponse>) responseObserver);
          break;
        default:
          // Not reached for ids 0 through 7; an id without a case here fails loudly instead of
          // sending no reply.
          throw new AssertionError();
      }
    }

    /**
     * Entry point used only for client-streaming and bidirectional calls.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No such calls exist here, so every id falls to default; the unary handlers registered in
      // bindService never call this method.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server's routing table: each descriptor is paired with a unary handler that carries
   * the matching id. The builder checks the added methods against getServiceDescriptor's list, so
   * a descriptor missing from either list makes build fail.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetCatalogsOnlyMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.CatalogList>(
                service, METHODID_GET_CATALOGS_ONLY)))
        .addMethod(
          getGetCatalogsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.CatalogList>(
                service, METHODID_GET_CATALOGS)))
        .addMethod(
          getGetCatalogMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.GetCatalogRequest,
              ir.zennovik.crm.intr.Catalog>(
                service, METHODID_GET_CATALOG)))
        .addMethod(
          getGetOfferMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.GetOfferRequest,
              ir.zennovik.crm.intr.Offer>(
                service, METHODID_GET_OFFER)))
        .addMethod(
          getGetOfferByNameMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.GetOfferByNameRequest,
              ir.zennovik.crm.intr.Offer>(
                service, METHODID_GET_OFFER_BY_NAME)))
        .addMethod(
          getGetOffersMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.OfferList>(
                service, METHODID_GET_OFFERS)))
        .addMethod(
          getGetUserOffersMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.OfferList>(
                service, METHODID_GET_USER_OFFERS)))
        .addMethod(
          getGetBannersMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.GetBannerResponse>(
                service, METHODID_GET_BANNERS)))
        .build();
  }

  /**
   * Cached service descriptor, null until first requested; volatile for the same publication
   * reason as the per-call fields.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern; while holding the class lock it calls each descriptor getter,
   * which takes the same lock again, and this works because Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (OfferServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Collects all eight descriptors in id order; the file supplier gives reflection tools
          // the proto schema.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new OfferServiceFileDescriptorSupplier())
              .addMethod(getGetCatalogsOnlyMethod())
              .addMethod(getGetCatalogsMethod())
              .addMethod(getGetCatalogMethod())
              .addMethod(getGetOfferMethod())
              .addMethod(getGetOfferByNameMethod())
              .addMethod(getGetOffersMethod())
              .addMethod(getGetUserOffersMethod())
              .addMethod(getGetBannersMethod())
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Shared lookup of the proto schema: it returns the file descriptor and then finds the service
   * in it by name, and the lookup runs only when a caller asks for it.
   */
  private static abstract class OfferServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    OfferServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the file descriptor held by the proto file's outer class.
      return ZennovikCrmOfferService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The name must match the service declared in the proto file; findServiceByName returns null
      // when no service has that name.
      return getFileDescriptor().findServiceByName("OfferService");
    }
  }

  /**
   * Attached to the service descriptor; it adds nothing to the base and only gives a distinct type
   * for the file-level schema.
   */
  private static final class OfferServiceFileDescriptorSupplier
      extends OfferServiceBaseDescriptorSupplier {
    OfferServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each call's descriptor; it keeps the method name so the schema can be found later
   * by name.
   */
  private static final class OfferServiceMethodDescriptorSupplier
      extends OfferServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The same string passed to generateFullMethodName for that call, so both lookups agree.
     */
    private final java.lang.String methodName;

    OfferServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null from findMethodByName when the service has no method with this name, for
      // example if the string and the proto differ.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
