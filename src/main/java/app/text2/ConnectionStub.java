/*
 * Asynchronous gRPC stub tied to a channel and call options. build hands back a new
 * ConnectionStub, so the stub base class can make copies that carry changed options.
 */
package app.text2;

import app.grpc.internal.CallOptions;
import app.grpc.internal.Channel;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractStub;

public final class ConnectionStub extends AbstractAsyncStub {
    public ConnectionStub(final Channel channel, final CallOptions callOptions) {
        super(channel, callOptions);
    }

    @Override
    public final AbstractStub build(final Channel channel, final CallOptions callOptions) {
        return new ConnectionStub(channel, callOptions);
    }
}
