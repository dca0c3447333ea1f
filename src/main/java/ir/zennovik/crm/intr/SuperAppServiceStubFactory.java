/*
 * Lets AbstractStub create async SuperAppService stubs; each call returns a new stub bound to the
 * given channel and call options.
 */
package ir.zennovik.crm.intr;

import io.grpc.CallOptions;
import io.grpc.Channel;

public final class SuperAppServiceStubFactory implements io.grpc.stub.AbstractStub.StubFactory {
  @java.lang.Override
  public final io.grpc.stub.AbstractStub newStub(Channel channel, CallOptions callOptions) {
    return new SuperAppServiceGrpc.SuperAppServiceStub(channel, callOptions);
  }
}
