package app.remote;

import app.grpc.internal.AbstractTransport;
import app.grpc.internal.CallCredentialsHolder;
import rpc.HeaderEntry;
import app.grpc.internal.MessageDescriptor;
import rpc.MetadataKey;
import app.grpc.internal.Response;
import rpc.TransportAttributes;
import rpc.TransportCall;

import ir.zennovik.appsansdk.Zennovik;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Set;

/**
 * Wraps a TransportCall. Variant 0 adds auth and config headers before starting. Variant 1 wraps
 * the listener instead.
 */
public final class AuthorizedTransport extends AbstractTransport {
    public int variant;
    public final TransportCall delegate;

    public AuthorizedTransport(TransportCall transportCall) {
        this(transportCall, (byte) 0);
        variant = 0;
    }

    /**
     * Sets only the delegate. variant keeps its default of 0 unless a caller sets it.
     */
    public AuthorizedTransport(TransportCall transportCall, byte b) {
        delegate = transportCall;
    }

    public AuthorizedTransport(ConditionalTimeoutFactory conditionalTimeoutFactory, MessageDescriptor messageDescriptor, TransportCall transportCall) {
        this(transportCall, (byte) 0);
        variant = 1;
        String serviceName = messageDescriptor.fullMethodName;
    }

    @Override
    public final void start(CallCredentialsHolder holder, Response response) {
        switch (variant) {
            case 0:
                // When either instance is null, no headers are added and super.start is not
                // called, so the call is never started.
                if (!(Zennovik.getInstance() == null || AppConfig.getInstance() == null)) {
                    MetadataKey key = Response.keys;
                    BitSet bitSet = TransportAttributes.flags;
                    // Both headers are added before the config-supplied ones, and all headers use
                    // the same metadata key.
                    response.addHeader(new HeaderEntry("Authorization", key), Zennovik.getInstance().getToken());
                    response.addHeader(new HeaderEntry("Client-Key", key), Zennovik.getInstance().getClientKey());
                    for (String key2 : (Set<String>) AppConfig.getInstance().headerValues.keySet()) {
                        HashMap hashMap = AppConfig.getInstance().headerValues;
                        // Entries whose value is null are skipped.
                        if (!(hashMap == null || hashMap.get(key2) == null)) {
                            MetadataKey key3 = Response.keys;
                            response.addHeader(new HeaderEntry(key2, key3), (String) AppConfig.getInstance().headerValues.get(key2));
                        }
                    }
                    super.start(holder, response);
                }
                return;
            default:
                // The holder is replaced by an InterceptingObserver that delegates to it.
                InterceptingObserver interceptingListener = new InterceptingObserver();
                interceptingListener.delegate = holder;
                super.start(interceptingListener, response);
                return;
        }
    }

    @Override
    public final TransportCall getTransport() {
        return delegate;
    }
}
