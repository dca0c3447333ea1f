/*
 * Base for channel builders whose methods cast this to io.grpc.okhttp.b_2 and pass each request to
 * that object's field a, returning this from the builder methods so calls can be chained. A
 * subclass of any other type gets ClassCastException from every method here.
 */
package app.grpc.internal;

import com.google.common.base.MoreObjects;

public abstract class ForwardingDelegate extends ChannelBuilder {
    @Override
    public final DelegateStats getDelegateStats() {
        return ((io.grpc.okhttp.b_2) this).a.a();
    }

    @Override
    public final ChannelBuilder enableFlag() {
        ((io.grpc.okhttp.b_2) this).a.n = true;
        return this;
    }

    @Override
    public final ChannelBuilder addInterceptors(TransportFactory... transportFactories) {
        ((io.grpc.okhttp.b_2) this).a.d(transportFactories);
        return this;
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.c(((io.grpc.okhttp.b_2) this).a, "delegate");
        return helper.toString();
    }
}
