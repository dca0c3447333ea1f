package app.remote;

import rpc.CallDeadline;
import rpc.CallSettings;
import rpc.CallSettingsBuilder;
import app.grpc.internal.MessageDescriptor;
import rpc.MetadataKey;
import rpc.RpcChannel;
import rpc.TransportCall;
import app.grpc.internal.TransportFactory;

import java.util.concurrent.TimeUnit;

/**
 * Variant 0 only wraps the call. Any other variant also replaces the call's deadline.
 */
public final class ConditionalTimeoutFactory implements TransportFactory {
    public final int variant;

    public ConditionalTimeoutFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final TransportCall newTransport(MessageDescriptor messageDescriptor, CallSettings callSettings, RpcChannel channel) {
        switch (variant) {
            case 0:
                {
                    TransportCall transportCall = channel.createTransport(messageDescriptor, callSettings);
                    return new AuthorizedTransport(transportCall);
                }
            default:
                {
                    // maxRetries is used as a number of seconds. The default of 10 gives a
                    // deadline of 10,000,000,000 ns.
                    long seconds = AppConfig.getInstance().maxRetries;
                    TimeUnit unit = TimeUnit.SECONDS;
                    if (unit == null) {
                        MetadataKey key = CallDeadline.defaultKey;
                        throw new NullPointerException("units");
                    }
                    CallDeadline deadline = new CallDeadline(unit.toNanos(seconds));
                    // The call settings are copied into a builder, so the caller's callSettings
                    // object is not changed.
                    CallSettingsBuilder settingsBuilder = CallSettings.builderFrom(callSettings);
                    settingsBuilder.deadline = deadline;
                    TransportCall transportCall = channel.createTransport(messageDescriptor, new CallSettings(settingsBuilder));
                    return new AuthorizedTransport(this, messageDescriptor, transportCall);
                }
        }
    }
}
