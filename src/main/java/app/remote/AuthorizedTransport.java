/*
 * Forwarding wrapper around a gRPC client call, in one of two variants picked by the constructor
 * used. Variant 0, made by the one-argument constructor, writes the authorization, client key and
 * AppConfig's extra headers into the outgoing metadata at start. Variant 1, made by the
 * interceptor constructor, starts the call with the caller's listener wrapped in an
 * InterceptingObserver. ConditionalTimeoutFactory creates both variants, and every other call
 * method reaches the wrapped call through delegate().
 */
package app.remote;

import io.grpc.ClientCall;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import ir.zennovik.appsansdk.Zennovik;

import java.util.HashMap;
import java.util.Set;

/**
 * Wraps a ClientCall. Variant 0 adds auth and config headers before starting. Variant 1 wraps
 * the listener instead.
 */
public final class AuthorizedTransport extends ForwardingClientCall {
    public int variant;
    public final ClientCall delegate;

    public AuthorizedTransport(ClientCall transportCall) {
        this(transportCall, (byte) 0);
        variant = 0;
    }

    /**
     * Leaves variant at its default of 0 unless the calling constructor sets it.
     */
    public AuthorizedTransport(ClientCall transportCall, byte b) {
        delegate = transportCall;
    }

    public AuthorizedTransport(ConditionalTimeoutFactory conditionalTimeoutFactory, MethodDescriptor messageDescriptor, ClientCall transportCall) {
        this(transportCall, (byte) 0);
        variant = 1;
        String serviceName = messageDescriptor.getFullMethodName();
    }

    @Override
    public final void start(ClientCall.Listener holder, Metadata response) {
        switch (variant) {
            case 0:
                // When either instance is null, no headers are added; the call starts either way.
                if (!(Zennovik.getInstance() == null || AppConfig.getInstance() == null)) {
                    Metadata.AsciiMarshaller key = Metadata.ASCII_STRING_MARSHALLER;
                    // Both headers are added before the config-supplied ones, and all headers use
                    // the same ASCII marshaller.
                    response.put(Metadata.Key.of("Authorization", key), Zennovik.getInstance().getToken());
                    response.put(Metadata.Key.of("Client-Key", key), Zennovik.getInstance().getClientKey());
                    // The header table is read through the singleton at each step, and entries
                    // with a null value are skipped rather than added.
                    for (String key2 : (Set<String>) AppConfig.getInstance().headerValues.keySet()) {
                        HashMap hashMap = AppConfig.getInstance().headerValues;
                        if (!(hashMap == null || hashMap.get(key2) == null)) {
                            Metadata.AsciiMarshaller key3 = Metadata.ASCII_STRING_MARSHALLER;
                            response.put(Metadata.Key.of(key2, key3), (String) AppConfig.getInstance().headerValues.get(key2));
                        }
                    }
                }
                // Headers have to be in the metadata before the wrapped call starts, because
                // starting the call sends them.
                super.start(holder, response);
                return;
            default:
                InterceptingObserver interceptingListener = new InterceptingObserver();
                interceptingListener.delegate = holder;
                super.start(interceptingListener, response);
                return;
        }
    }

    @Override
    protected final ClientCall delegate() {
        return delegate;
    }
}
