/*
 * Builds the future-returning stub of the EKYC service from a channel and call options, for code
 * that takes a generic stub factory.
 */
package ir.zennovik.crm.intr;

import app.grpc.internal.CallOptions;
import app.grpc.internal.Channel;
import io.grpc.stub.AbstractStub;

public final class EKYCServiceFutureStubFactory implements AbstractStub.StubFactory {
    @Override
    public final AbstractStub newStub(Channel channel, CallOptions callOptions) {
        return new EKYCServiceGrpc.EKYCServiceFutureStub(channel, callOptions, null);
    }
}
