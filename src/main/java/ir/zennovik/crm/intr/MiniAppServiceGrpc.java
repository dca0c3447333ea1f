/*
 * Describes the MiniAppService RPC service, which has seven unary calls, and connects it to gRPC
 * on both the client and the server side. Each call has a method descriptor that is built lazily
 * once and then shared through a volatile static field guarded by the class monitor. The three
 * client stub types (callback, blocking, ListenableFuture) and the server binding all use these
 * same descriptors. On the server, bindService wraps an AsyncService in one MethodHandlers per
 * call, and each handler routes by an integer id back to the matching interface method. Descriptor
 * suppliers resolve protobuf schema objects from ZennovikCrmMiniAppService on demand.
 */
package ir.zennovik.crm.intr;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

public final class MiniAppServiceGrpc {

  /**
   * The private constructor blocks instantiation, so every member is reached statically or through
   * the nested types.
   */
  private MiniAppServiceGrpc() {}

  /**
   * Prefix of every full method name: generateFullMethodName joins it with a slash, e.g.
   * "ir.zennovik.crm.intr.MiniAppService/registerMiniApp". Client and server must agree on this
   * exact string for calls to route.
   */
  public static final java.lang.String SERVICE_NAME = "ir.zennovik.crm.intr.MiniAppService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.MiniAppList> getGetMyDaldeNixMethod;

  /**
   * Returns the descriptor for the unary getMyDaldeNix call, building it on first use and handing
   * out the same instance afterwards.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.MiniAppList> getGetMyDaldeNixMethod() {
    // Reads the volatile field once into a local so the common path, where the descriptor already
    // exists, costs one volatile read and no lock.
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.MiniAppList> getGetMyDaldeNixMethod;
    // First check, outside the lock: once the field is set, every later call returns here without
    // synchronizing.
    if ((getGetMyDaldeNixMethod = MiniAppServiceGrpc.getGetMyDaldeNixMethod) == null) {
      // Every descriptor getter and getServiceDescriptor lock the same class monitor.
      // getServiceDescriptor calls these getters while holding it, which works because Java
      // monitors are reentrant.
      synchronized (MiniAppServiceGrpc.class) {
        // Second check inside the lock: another thread may have built and stored the descriptor
        // between the first check and lock entry. Without this check two distinct instances could
        // be published.
        if ((getGetMyDaldeNixMethod = MiniAppServiceGrpc.getGetMyDaldeNixMethod) == null) {
          // The chained assignment fills the local and the volatile field at once. The descriptor
          // is fully built before the volatile write, so readers on the fast path never see a
          // half-built one. The marshallers use default instances as parsing prototypes, and the
          // supplier's name must match the proto method name for reflection lookups to succeed.
          MiniAppServiceGrpc.getGetMyDaldeNixMethod = getGetMyDaldeNixMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.MiniAppList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getMyDaldeNix"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.MiniAppList.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("getMyDaldeNix"))
              .build();
        }
      }
    }
    // Returns the local rather than re-reading the field, so the result is the instance seen by
    // this thread's check or build.
    return getGetMyDaldeNixMethod;
  }

  /**
   * Cache for the registerMiniApp descriptor; it stays null until the first call to the getter
   * below.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.RegisterMiniAppRequest,
      ir.zennovik.crm.intr.RegisterMiniAppResponse> getRegisterMiniAppMethod;

  /**
   * Same double-checked build as above, typed RegisterMiniAppRequest to RegisterMiniAppResponse,
   * and registered under the name "registerMiniApp".
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.RegisterMiniAppRequest,
      ir.zennovik.crm.intr.RegisterMiniAppResponse> getRegisterMiniAppMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.RegisterMiniAppRequest, ir.zennovik.crm.intr.RegisterMiniAppResponse> getRegisterMiniAppMethod;
    if ((getRegisterMiniAppMethod = MiniAppServiceGrpc.getRegisterMiniAppMethod) == null) {
      synchronized (MiniAppServiceGrpc.class) {
        if ((getRegisterMiniAppMethod = MiniAppServiceGrpc.getRegisterMiniAppMethod) == null) {
          // The string "registerMiniApp" appears twice here, in the full method name and in the
          // schema supplier; both must change together if the proto method is renamed.
          MiniAppServiceGrpc.getRegisterMiniAppMethod = getRegisterMiniAppMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.RegisterMiniAppRequest, ir.zennovik.crm.intr.RegisterMiniAppResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "registerMiniApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.RegisterMiniAppRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.RegisterMiniAppResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("registerMiniApp"))
              .build();
        }
      }
    }
    return getRegisterMiniAppMethod;
  }

  /**
   * Cache for the batch registration descriptor. Its response type is Empty, so a caller learns
   * only success or failure, with no per-item result.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.RegisterMiniAppBatchRequest,
      com.google.protobuf.Empty> getRegisterMiniAppBatchMethod;

  /**
   * Builds the descriptor for "registerMiniAppBatch" with the same lazy, lock-guarded pattern.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.RegisterMiniAppBatchRequest,
      com.google.protobuf.Empty> getRegisterMiniAppBatchMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.RegisterMiniAppBatchRequest, com.google.protobuf.Empty> getRegisterMiniAppBatchMethod;
    if ((getRegisterMiniAppBatchMethod = MiniAppServiceGrpc.getRegisterMiniAppBatchMethod) == null) {
      synchronized (MiniAppServiceGrpc.class) {
        if ((getRegisterMiniAppBatchMethod = MiniAppServiceGrpc.getRegisterMiniAppBatchMethod) == null) {
          MiniAppServiceGrpc.getRegisterMiniAppBatchMethod = getRegisterMiniAppBatchMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.RegisterMiniAppBatchRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "registerMiniAppBatch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.RegisterMiniAppBatchRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("registerMiniAppBatch"))
              .build();
        }
      }
    }
    return getRegisterMiniAppBatchMethod;
  }

  /**
   * Cache for the deletion descriptor. Note that the request type is DeleteMiniAppRequest while
   * the wire name is "deleteMyMiniApp".
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.DeleteMiniAppRequest,
      com.google.protobuf.Empty> getDeleteMyMiniAppMethod;

  /**
   * Builds the "deleteMyMiniApp" descriptor on first use; the response is Empty, as in the batch
   * call.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.DeleteMiniAppRequest,
      com.google.protobuf.Empty> getDeleteMyMiniAppMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.DeleteMiniAppRequest, com.google.protobuf.Empty> getDeleteMyMiniAppMethod;
    if ((getDeleteMyMiniAppMethod = MiniAppServiceGrpc.getDeleteMyMiniAppMethod) == null) {
      synchronized (MiniAppServiceGrpc.class) {
        if ((getDeleteMyMiniAppMethod = MiniAppServiceGrpc.getDeleteMyMiniAppMethod) == null) {
          MiniAppServiceGrpc.getDeleteMyMiniAppMethod = getDeleteMyMiniAppMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.DeleteMiniAppRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "deleteMyMiniApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.DeleteMiniAppRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("deleteMyMiniApp"))
              .build();
        }
      }
    }
    return getDeleteMyMiniAppMethod;
  }

  /**
   * Cache for the catalog listing descriptor, which takes an Empty request and answers with a
   * MiniAppCatalogList.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.MiniAppCatalogList> getGetMyMiniAppCatalogsMethod;

  /**
   * Builds the "getMyMiniAppCatalogs" descriptor on first use, following the same double-checked
   * steps.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      ir.zennovik.crm.intr.MiniAppCatalogList> getGetMyMiniAppCatalogsMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, ir.zennovik.crm.intr.MiniAppCatalogList> getGetMyMiniAppCatalogsMethod;
    if ((getGetMyMiniAppCatalogsMethod = MiniAppServiceGrpc.getGetMyMiniAppCatalogsMethod) == null) {
      synchronized (MiniAppServiceGrpc.class) {
        if ((getGetMyMiniAppCatalogsMethod = MiniAppServiceGrpc.getGetMyMiniAppCatalogsMethod) == null) {
          MiniAppServiceGrpc.getGetMyMiniAppCatalogsMethod = getGetMyMiniAppCatalogsMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, ir.zennovik.crm.intr.MiniAppCatalogList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getMyMiniAppCatalogs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.MiniAppCatalogList.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("getMyMiniAppCatalogs"))
              .build();
        }
      }
    }
    return getGetMyMiniAppCatalogsMethod;
  }

  /**
   * Cache for the getMyDaldeNixByCatalog descriptor; null until its getter first runs.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest,
      ir.zennovik.crm.intr.MiniAppCatalog> getGetMyDaldeNixByCatalogMethod;

  /**
   * Same lazy, once-only pattern, for getMyDaldeNixByCatalog. It answers with a single
   * MiniAppCatalog, not a list.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest,
      ir.zennovik.crm.intr.MiniAppCatalog> getGetMyDaldeNixByCatalogMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest, ir.zennovik.crm.intr.MiniAppCatalog> getGetMyDaldeNixByCatalogMethod;
    if ((getGetMyDaldeNixByCatalogMethod = MiniAppServiceGrpc.getGetMyDaldeNixByCatalogMethod) == null) {
      synchronized (MiniAppServiceGrpc.class) {
        if ((getGetMyDaldeNixByCatalogMethod = MiniAppServiceGrpc.getGetMyDaldeNixByCatalogMethod) == null) {
          // The wire name "getMyDaldeNixByCatalog" must equal the proto method name, or the server
          // replies UNIMPLEMENTED and reflection lookup fails.
          MiniAppServiceGrpc.getGetMyDaldeNixByCatalogMethod = getGetMyDaldeNixByCatalogMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest, ir.zennovik.crm.intr.MiniAppCatalog>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getMyDaldeNixByCatalog"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.MiniAppCatalog.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("getMyDaldeNixByCatalog"))
              .build();
        }
      }
    }
    return getGetMyDaldeNixByCatalogMethod;
  }

  /**
   * Cache for the hasDebugAccess descriptor, typed HasDebugAccessRequest to
   * HasDebugAccessResponse.
   */
  private static volatile io.grpc.MethodDescriptor<ir.zennovik.crm.intr.HasDebugAccessRequest,
      ir.zennovik.crm.intr.HasDebugAccessResponse> getHasDebugAccessMethod;

  /**
   * Builds the "hasDebugAccess" descriptor lazily, using the same check, lock and recheck as the
   * others.
   */
  public static io.grpc.MethodDescriptor<ir.zennovik.crm.intr.HasDebugAccessRequest,
      ir.zennovik.crm.intr.HasDebugAccessResponse> getHasDebugAccessMethod() {
    io.grpc.MethodDescriptor<ir.zennovik.crm.intr.HasDebugAccessRequest, ir.zennovik.crm.intr.HasDebugAccessResponse> getHasDebugAccessMethod;
    if ((getHasDebugAccessMethod = MiniAppServiceGrpc.getHasDebugAccessMethod) == null) {
      synchronized (MiniAppServiceGrpc.class) {
        if ((getHasDebugAccessMethod = MiniAppServiceGrpc.getHasDebugAccessMethod) == null) {
          MiniAppServiceGrpc.getHasDebugAccessMethod = getHasDebugAccessMethod =
              io.grpc.MethodDescriptor.<ir.zennovik.crm.intr.HasDebugAccessRequest, ir.zennovik.crm.intr.HasDebugAccessResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "hasDebugAccess"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.HasDebugAccessRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ir.zennovik.crm.intr.HasDebugAccessResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MiniAppServiceMethodDescriptorSupplier("hasDebugAccess"))
              .build();
        }
      }
    }
    return getHasDebugAccessMethod;
  }

  /**
   * Lazily built description of the whole service; getServiceDescriptor and bindService both
   * depend on it.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once, with the same double-checked locking, and adds all seven
   * method descriptors. Calling each getter here also forces any method descriptor not yet built
   * to be created inside the held lock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MiniAppServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // gRPC's ServiceDescriptor checks that each added method's full name carries this
          // service name and that no method appears twice. Adding a new RPC therefore means adding
          // its getter here and in bindService.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new MiniAppServiceFileDescriptorSupplier())
              .addMethod(getGetMyDaldeNixMethod())
              .addMethod(getRegisterMiniAppMethod())
              .addMethod(getRegisterMiniAppBatchMethod())
              .addMethod(getDeleteMyMiniAppMethod())
              .addMethod(getGetMyMiniAppCatalogsMethod())
              .addMethod(getGetMyDaldeNixByCatalogMethod())
              .addMethod(getHasDebugAccessMethod())
              .build();
        }
      }
    }
    // Returns the local, which holds either the instance read on the fast path or the one just
    // built.
    return result;
  }

  /**
   * Base class for server implementations. A subclass overrides only the AsyncService methods it
   * supports and inherits UNIMPLEMENTED replies for the rest. An instance can be passed to a gRPC
   * server because it is a BindableService.
   */
  public static abstract class MiniAppServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final so that every subclass binds through the shared bindService, keeping routing ids and
     * descriptors consistent.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return MiniAppServiceGrpc.bindService(this);
    }
  }

  /**
   * Callback-style client: each method starts the call and returns at once, and results reach the
   * supplied StreamObserver on a gRPC thread.
   */
  public static final class MiniAppServiceStub extends io.grpc.stub.AbstractAsyncStub<MiniAppServiceStub> {
    /**
     * Private, so instances come only from newStub or from build when AbstractStub derives a copy.
     */
    private MiniAppServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from methods such as withDeadline to make a new stub with changed
     * CallOptions on the same channel; the original stub stays unchanged.
     */
    @java.lang.Override
    public MiniAppServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MiniAppServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Get list of user's installed mini-apps
     * </pre>
     */
    public void getMyDaldeNix(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppList> responseObserver) {
      // Creates a fresh ClientCall with the stub's current options for each invocation.
      // asyncUnaryCall sends the single request, and the observer then gets onNext followed by
      // onCompleted, or onError alone on failure.
      asyncUnaryCall(
          getChannel().newCall(getGetMyDaldeNixMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Register a new mini-app
     * </pre>
     */
    public void registerMiniApp(ir.zennovik.crm.intr.RegisterMiniAppRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.RegisterMiniAppResponse> responseObserver) {
      // Same pattern for registerMiniApp; the observer gets one RegisterMiniAppResponse.
      asyncUnaryCall(
          getChannel().newCall(getRegisterMiniAppMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Register multiple new mini-apps (batch)
     * </pre>
     */
    public void registerMiniAppBatch(ir.zennovik.crm.intr.RegisterMiniAppBatchRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // The observer's onNext receives an Empty message; completion or error is the only real
      // signal.
      asyncUnaryCall(
          getChannel().newCall(getRegisterMiniAppBatchMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Delete a user's mini-app
     * </pre>
     */
    public void deleteMyMiniApp(ir.zennovik.crm.intr.DeleteMiniAppRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Deletion works the same way, and success shows only as onCompleted after an Empty onNext.
      asyncUnaryCall(
          getChannel().newCall(getDeleteMyMiniAppMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Get list of user's mini-app catalogs
     * </pre>
     */
    public void getMyMiniAppCatalogs(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppCatalogList> responseObserver) {
      // Fetches the catalog list asynchronously; the reply arrives as one MiniAppCatalogList
      // message.
      asyncUnaryCall(
          getChannel().newCall(getGetMyMiniAppCatalogsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Asynchronous call that takes a GetMyDaldeNixByCatalogRequest and delivers exactly one
     * MiniAppCatalog to the observer, or an error.
     */
    public void getMyDaldeNixByCatalog(ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppCatalog> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetMyDaldeNixByCatalogMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Check if user has debug access
     * </pre>
     */
    public void hasDebugAccess(ir.zennovik.crm.intr.HasDebugAccessRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.HasDebugAccessResponse> responseObserver) {
      // Debug access check; its answer arrives as a HasDebugAccessResponse through the observer.
      asyncUnaryCall(
          getChannel().newCall(getHasDebugAccessMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: each method waits on the calling thread until the reply arrives. Failures are
   * thrown as StatusRuntimeException instead of being returned.
   */
  public static final class MiniAppServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<MiniAppServiceBlockingStub> {
    private MiniAppServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Channel and options are kept by AbstractBlockingStub; this class adds only the typed call
      // methods.
      super(channel, callOptions);
    }

    @java.lang.Override
    public MiniAppServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Lets AbstractStub's with* methods produce blocking copies with new options.
      return new MiniAppServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Get list of user's installed mini-apps
     * </pre>
     */
    public ir.zennovik.crm.intr.MiniAppList getMyDaldeNix(com.google.protobuf.Empty request) {
      // blockingUnaryCall creates the call, sends the request and waits for the single response
      // before returning it.
      return blockingUnaryCall(
          getChannel(), getGetMyDaldeNixMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Register a new mini-app
     * </pre>
     */
    public ir.zennovik.crm.intr.RegisterMiniAppResponse registerMiniApp(ir.zennovik.crm.intr.RegisterMiniAppRequest request) {
      // Returns the RegisterMiniAppResponse directly; a non-OK status is thrown instead of
      // returned.
      return blockingUnaryCall(
          getChannel(), getRegisterMiniAppMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Register multiple new mini-apps (batch)
     * </pre>
     */
    public com.google.protobuf.Empty registerMiniAppBatch(ir.zennovik.crm.intr.RegisterMiniAppBatchRequest request) {
      // Returns the Empty reply once the server finishes. An exception is the only sign of
      // failure.
      return blockingUnaryCall(
          getChannel(), getRegisterMiniAppBatchMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Delete a user's mini-app
     * </pre>
     */
    public com.google.protobuf.Empty deleteMyMiniApp(ir.zennovik.crm.intr.DeleteMiniAppRequest request) {
      // Blocks until the deletion call completes and returns Empty on success.
      return blockingUnaryCall(
          getChannel(), getDeleteMyMiniAppMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Get list of user's mini-app catalogs
     * </pre>
     */
    public ir.zennovik.crm.intr.MiniAppCatalogList getMyMiniAppCatalogs(com.google.protobuf.Empty request) {
      // Returns the full MiniAppCatalogList after the call finishes.
      return blockingUnaryCall(
          getChannel(), getGetMyMiniAppCatalogsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking form of the by-catalog lookup, returning the single MiniAppCatalog from the server.
     */
    public ir.zennovik.crm.intr.MiniAppCatalog getMyDaldeNixByCatalog(ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest request) {
      return blockingUnaryCall(
          getChannel(), getGetMyDaldeNixByCatalogMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Check if user has debug access
     * </pre>
     */
    public ir.zennovik.crm.intr.HasDebugAccessResponse hasDebugAccess(ir.zennovik.crm.intr.HasDebugAccessRequest request) {
      // Blocks for the debug access answer; a deadline set on the stub's CallOptions bounds the
      // wait.
      return blockingUnaryCall(
          getChannel(), getHasDebugAccessMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future client: each method returns a Guava ListenableFuture that completes with the response
   * or fails with the call's status.
   */
  public static final class MiniAppServiceFutureStub extends io.grpc.stub.AbstractFutureStub<MiniAppServiceFutureStub> {
    private MiniAppServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Stores the channel and options for later calls; the constructor has no logic of its own.
      super(channel, callOptions);
    }

    @java.lang.Override
    public MiniAppServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Used by AbstractStub to copy this stub with different CallOptions.
      return new MiniAppServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Get list of user's installed mini-apps
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.MiniAppList> getMyDaldeNix(
        com.google.protobuf.Empty request) {
      // futureUnaryCall starts the call at once; the call itself runs whether or not the caller
      // reads the future.
      return futureUnaryCall(
          getChannel().newCall(getGetMyDaldeNixMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Register a new mini-app
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.RegisterMiniAppResponse> registerMiniApp(
        ir.zennovik.crm.intr.RegisterMiniAppRequest request) {
      // The returned future yields RegisterMiniAppResponse or fails with the server's status.
      return futureUnaryCall(
          getChannel().newCall(getRegisterMiniAppMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Register multiple new mini-apps (batch)
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> registerMiniAppBatch(
        ir.zennovik.crm.intr.RegisterMiniAppBatchRequest request) {
      // The future resolves to Empty, so callers typically only wait on it or attach a failure
      // callback.
      return futureUnaryCall(
          getChannel().newCall(getRegisterMiniAppBatchMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Delete a user's mini-app
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> deleteMyMiniApp(
        ir.zennovik.crm.intr.DeleteMiniAppRequest request) {
      // Deletion through a future; completion means the server returned OK.
      return futureUnaryCall(
          getChannel().newCall(getDeleteMyMiniAppMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Get list of user's mini-app catalogs
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.MiniAppCatalogList> getMyMiniAppCatalogs(
        com.google.protobuf.Empty request) {
      // Catalog listing through a future, resolving to one MiniAppCatalogList.
      return futureUnaryCall(
          getChannel().newCall(getGetMyMiniAppCatalogsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.MiniAppCatalog> getMyDaldeNixByCatalog(
        ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest request) {
      // The by-catalog lookup started as a future; it resolves to a single MiniAppCatalog.
      return futureUnaryCall(
          getChannel().newCall(getGetMyDaldeNixByCatalogMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Check if user has debug access
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<ir.zennovik.crm.intr.HasDebugAccessResponse> hasDebugAccess(
        ir.zennovik.crm.intr.HasDebugAccessRequest request) {
      // The debug access check as a future resolving to HasDebugAccessResponse.
      return futureUnaryCall(
          getChannel().newCall(getHasDebugAccessMethod(), getCallOptions()), request);
    }
  }

  /**
   * Routing ids used only inside MethodHandlers.invoke and bindService. Each id must be unique and
   * must be paired in bindService with the descriptor of the method its case calls. For example,
   * id 0 is wired to getMyDaldeNix even though the constant's name differs.
   */
  private static final int METHODID_GET_MY_MINI_APPS = 0;
  private static final int METHODID_REGISTER_MINI_APP = 1;
  private static final int METHODID_REGISTER_MINI_APP_BATCH = 2;
  private static final int METHODID_DELETE_MY_MINI_APP = 3;
  private static final int METHODID_GET_MY_MINI_APP_CATALOGS = 4;
  /**
   * Id 5 routes to getMyDaldeNixByCatalog; the constant name does not follow the RPC name, so
   * match on the switch, not the spelling.
   */
  private static final int METHODID_GET_MY_MINI_APPS_BY_CATALOG = 5;
  private static final int METHODID_HAS_DEBUG_ACCESS = 6;

  /**
   * One adapter type covers every gRPC handler shape. Each instance holds a service and one id,
   * and the server calls the matching invoke overload for the method kind it was registered under.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's service implementation that every routed call is forwarded to.
     */
    private final AsyncService serviceImpl;
    /**
     * Selects the switch case in invoke; fixed per instance by bindService.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService gives each id the request and response types
      // of that id's descriptor, so the runtime objects match the target method's signature.
      switch (methodId) {
        case METHODID_GET_MY_MINI_APPS:
          // Forwards to the service, which owns the observer from here on and must finish it with
          // onNext and onCompleted, or with onError.
          serviceImpl.getMyDaldeNix((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppList>) responseObserver);
          break;
        case METHODID_REGISTER_MINI_APP:
          serviceImpl.registerMiniApp((ir.zennovik.crm.intr.RegisterMiniAppRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.RegisterMiniAppResponse>) responseObserver);
          break;
        case METHODID_REGISTER_MINI_APP_BATCH:
          serviceImpl.registerMiniAppBatch((ir.zennovik.crm.intr.RegisterMiniAppBatchRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_DELETE_MY_MINI_APP:
          serviceImpl.deleteMyMiniApp((ir.zennovik.crm.intr.DeleteMiniAppRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_MY_MINI_APP_CATALOGS:
          serviceImpl.getMyMiniAppCatalogs((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppCatalogList>) responseObserver);
          break;
        case METHODID_GET_MY_MINI_APPS_BY_CATALOG:
          serviceImpl.getMyDaldeNixByCatalog((ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppCatalog>) responseObserver);
          break;
        case METHODID_HAS_DEBUG_ACCESS:
          serviceImpl.hasDebugAccess((ir.zennovik.crm.intr.HasDebugAccessRequest) request,
              (io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.HasDebugAccessResponse>) responseObserver);
          break;
        // Reached only by an id with no case, meaning an id added to bindService without a branch
        // here; it fails loudly instead of leaving the call unanswered.
        default:
          throw new AssertionError();
      }
    }

    /**
     * The streaming-shaped invoke has no cases because the service declares only unary calls.
     * bindService registers every handler through asyncUnaryCall, so these registrations do not
     * call it.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Server-side contract. Every method has a default, so an implementation compiles while
   * overriding any subset, and unimplemented calls get a status reply instead of a missing-method
   * failure.
   */
  public static interface AsyncService {

    /**
     * <pre>
     * Get list of user's installed mini-apps
     * </pre>
     */
    default void getMyDaldeNix(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppList> responseObserver) {
      // asyncUnimplementedUnaryCall closes the observer with status UNIMPLEMENTED naming the full
      // method, so the client sees an error instead of hanging.
      asyncUnimplementedUnaryCall(getGetMyDaldeNixMethod(), responseObserver);
    }

    /**
     * <pre>
     * Register a new mini-app
     * </pre>
     */
    default void registerMiniApp(ir.zennovik.crm.intr.RegisterMiniAppRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.RegisterMiniAppResponse> responseObserver) {
      // Default reply for registerMiniApp until an implementation overrides it.
      asyncUnimplementedUnaryCall(getRegisterMiniAppMethod(), responseObserver);
    }

    /**
     * <pre>
     * Register multiple new mini-apps (batch)
     * </pre>
     */
    default void registerMiniAppBatch(ir.zennovik.crm.intr.RegisterMiniAppBatchRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default UNIMPLEMENTED for the batch registration.
      asyncUnimplementedUnaryCall(getRegisterMiniAppBatchMethod(), responseObserver);
    }

    /**
     * <pre>
     * Delete a user's mini-app
     * </pre>
     */
    default void deleteMyMiniApp(ir.zennovik.crm.intr.DeleteMiniAppRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default UNIMPLEMENTED for deletion.
      asyncUnimplementedUnaryCall(getDeleteMyMiniAppMethod(), responseObserver);
    }

    /**
     * <pre>
     * Get list of user's mini-app catalogs
     * </pre>
     */
    default void getMyMiniAppCatalogs(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppCatalogList> responseObserver) {
      // Default UNIMPLEMENTED for the catalog listing.
      asyncUnimplementedUnaryCall(getGetMyMiniAppCatalogsMethod(), responseObserver);
    }

    /**
     * Same UNIMPLEMENTED default, for getMyDaldeNixByCatalog.
     */
    default void getMyDaldeNixByCatalog(ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.MiniAppCatalog> responseObserver) {
      // Passes its own descriptor so the UNIMPLEMENTED status carries the "getMyDaldeNixByCatalog"
      // full name.
      asyncUnimplementedUnaryCall(getGetMyDaldeNixByCatalogMethod(), responseObserver);
    }

    /**
     * <pre>
     * Check if user has debug access
     * </pre>
     */
    default void hasDebugAccess(ir.zennovik.crm.intr.HasDebugAccessRequest request,
        io.grpc.stub.StreamObserver<ir.zennovik.crm.intr.HasDebugAccessResponse> responseObserver) {
      // Default UNIMPLEMENTED for the debug access check.
      asyncUnimplementedUnaryCall(getHasDebugAccessMethod(), responseObserver);
    }
  }

  /**
   * Builds the server definition by pairing each method descriptor with a unary handler carrying
   * the routing id. gRPC's builder checks that the registered methods match the service descriptor
   * one for one, so adding or dropping an RPC here without updating getServiceDescriptor fails at
   * build time.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetMyDaldeNixMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.MiniAppList>(
                service, METHODID_GET_MY_MINI_APPS)))
        .addMethod(
          getRegisterMiniAppMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.RegisterMiniAppRequest,
              ir.zennovik.crm.intr.RegisterMiniAppResponse>(
                service, METHODID_REGISTER_MINI_APP)))
        .addMethod(
          getRegisterMiniAppBatchMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.RegisterMiniAppBatchRequest,
              com.google.protobuf.Empty>(
                service, METHODID_REGISTER_MINI_APP_BATCH)))
        .addMethod(
          getDeleteMyMiniAppMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.DeleteMiniAppRequest,
              com.google.protobuf.Empty>(
                service, METHODID_DELETE_MY_MINI_APP)))
        .addMethod(
          getGetMyMiniAppCatalogsMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              ir.zennovik.crm.intr.MiniAppCatalogList>(
                service, METHODID_GET_MY_MINI_APP_CATALOGS)))
        .addMethod(
          getGetMyDaldeNixByCatalogMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.GetMyDaldeNixByCatalogRequest,
              ir.zennovik.crm.intr.MiniAppCatalog>(
                service, METHODID_GET_MY_MINI_APPS_BY_CATALOG)))
        .addMethod(
          getHasDebugAccessMethod(),
          asyncUnaryCall(
            new MethodHandlers<
              ir.zennovik.crm.intr.HasDebugAccessRequest,
              ir.zennovik.crm.intr.HasDebugAccessResponse>(
                service, METHODID_HAS_DEBUG_ACCESS)))
        .build();
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MiniAppServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub create the stub through the private constructor.
    io.grpc.stub.AbstractStub.StubFactory<MiniAppServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MiniAppServiceStub>() {
        @java.lang.Override
        public MiniAppServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MiniAppServiceStub(channel, callOptions);
        }
      };
    // The static newStub inherited from AbstractStub applies default CallOptions; callers adjust
    // them later with with* methods.
    return MiniAppServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MiniAppServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Factory for blocking stubs, same mechanism as newStub.
    io.grpc.stub.AbstractStub.StubFactory<MiniAppServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MiniAppServiceBlockingStub>() {
        @java.lang.Override
        public MiniAppServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MiniAppServiceBlockingStub(channel, callOptions);
        }
      };
    // Returns a blocking stub with default CallOptions, so no deadline applies unless one is set.
    return MiniAppServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static MiniAppServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for future stubs through the private constructor.
    io.grpc.stub.AbstractStub.StubFactory<MiniAppServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MiniAppServiceFutureStub>() {
        @java.lang.Override
        public MiniAppServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MiniAppServiceFutureStub(channel, callOptions);
        }
      };
    // Returns the future stub with default options on the given channel.
    return MiniAppServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Supplies protobuf schema objects to gRPC for reflection and tooling. The descriptors are
   * looked up on each call instead of being cached here.
   */
  private static abstract class MiniAppServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    MiniAppServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // All lookups start from the file descriptor that ZennovikCrmMiniAppService returns.
      return ZennovikCrmMiniAppService.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up by the simple name "MiniAppService", not the full SERVICE_NAME; protobuf returns
      // null if no such service exists in that file.
      return getFileDescriptor().findServiceByName("MiniAppService");
    }
  }

  /**
   * Attached to the whole service descriptor; it adds nothing to the base lookups.
   */
  private static final class MiniAppServiceFileDescriptorSupplier
      extends MiniAppServiceBaseDescriptorSupplier {
    MiniAppServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor, carrying the method name used for its lookup.
   */
  private static final class MiniAppServiceMethodDescriptorSupplier
      extends MiniAppServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Set from the string literal passed by each descriptor getter, e.g. "hasDebugAccess".
     */
    private final java.lang.String methodName;

    MiniAppServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the service first, then the method by its simple name; protobuf yields null when
      // the name has no match in the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
