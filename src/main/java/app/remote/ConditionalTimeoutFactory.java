/*
 * Client interceptor that wraps each new call in an AuthorizedTransport and picks the kind of
 * wrapper by its variant. Variant 0 makes the header-adding wrapper and leaves the caller's
 * options unchanged; any other variant sets a deadline and makes the listener-wrapping wrapper.
 */
package app.remote;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.Deadline;
import io.grpc.MethodDescriptor;

import java.util.concurrent.TimeUnit;

public final class ConditionalTimeoutFactory implements ClientInterceptor {
    public final int variant;

    public ConditionalTimeoutFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> messageDescriptor, CallOptions callSettings, Channel channel) {
        switch (variant) {
            case 0:
                {
                    ClientCall transportCall = channel.newCall(messageDescriptor, callSettings);
                    return new AuthorizedTransport(transportCall);
                }
            default:
                {
                    // maxRetries is read as seconds on each call: with 10, a call created now must
                    // finish within 10 seconds, and a later change affects only calls created
                    // after it.
                    long seconds = AppConfig.getInstance().maxRetries;
                    TimeUnit unit = TimeUnit.SECONDS;
                    Deadline deadline = Deadline.after(seconds, unit);
                    // The call settings are copied with the new deadline, so the caller's
                    // callSettings object is not changed.
                    ClientCall transportCall = channel.newCall(messageDescriptor, callSettings.withDeadline(deadline));
                    return new AuthorizedTransport(this, messageDescriptor, transportCall);
                }
        }
    }
}
