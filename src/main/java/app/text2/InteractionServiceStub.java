/*
 * Client stub for one unary RPC that sends an InteractionRequest on this stub's channel using its
 * call options. The RPC method description is built on first use and cached in a static field of
 * ComponentLoadListener, where every stub instance reuses it.
 */
package app.text2;

import io.grpc.MethodDescriptor$MethodType;

import io.grpc.stub.c_2;
import io.grpc.stub.e_2;
import io.grpc.stub.g_2;
import io.grpc.stub.i_2;

import rpc.CallOptions;
import rpc.Channel;
import rpc.RpcMethod;

import protorpc.ProtoMarshaller;

import rpcsupport.RpcMethodBuilder;

import ir.zennovik.engine.intr.InteractionRequest;
import ir.zennovik.engine.intr.InteractionResponse;

public final class InteractionServiceStub extends c_2 {
    public final g_2 interaction(InteractionRequest interactionRequest) {
        Channel channel = getChannel();
        RpcMethod method = ComponentLoadListener.interactionMethod;
        // The method descriptor is created once and cached, checked again under the lock
        if (method == null) {
            // Locks on ComponentLoadListener's class object, so any other code that synchronizes
            // on that class contends with this lock.
            synchronized (ComponentLoadListener.class) {
                method = ComponentLoadListener.interactionMethod;
                if (method == null) {
                    RpcMethodBuilder rpcMethodBuilder = RpcMethod.newBuilder();
                    rpcMethodBuilder.type = MethodDescriptor$MethodType.UNARY;
                    rpcMethodBuilder.fullMethodName = RpcMethod.generateFullMethodName("ir.zennovik.engine.intr.InteractionService", "Interaction");
                    // Marked idempotent. Requests and responses are encoded by marshallers built
                    // from each message's default instance.
                    rpcMethodBuilder.idempotent = true;
                    rpcMethodBuilder.requestMarshaller = ProtoMarshaller.marshaller(InteractionRequest.defaultInstance);
                    rpcMethodBuilder.responseMarshaller = ProtoMarshaller.marshaller(InteractionResponse.defaultInstance);
                    rpcMethodBuilder.schemaDescriptor = new InteractionMethodSchema();
                    method = rpcMethodBuilder.build();
                    ComponentLoadListener.interactionMethod = method;
                }
            }
        }
        return i_2.d(channel.newCall(method, getCallOptions()), interactionRequest);
    }

    @Override
    public final e_2 build(Channel channel, CallOptions callOptions) {
        // Makes a new stub for the given channel and options. The cached method description is
        // shared with it.
        return new InteractionServiceStub(channel, callOptions);
    }

    public InteractionServiceStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }
}
