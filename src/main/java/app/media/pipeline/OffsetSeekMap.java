/*
 * Wraps an output's delegate so its times are shifted by offsetUs: queries subtract the offset
 * before forwarding and returned times add it back. Kind 0 returns itself to its BufferedDecoder's
 * free outputs when t() runs; kind 1 passes itself to its owner instead.
 */
package app.media.pipeline;

import java.util.List;

public final class OffsetSeekMap extends K0.f_2 implements z1.c_2 {
    public final int type;
    public z1.c_2 delegate;
    public Object owner;
    /**
     * Example: with offsetUs 5000000, h(5200000) asks the delegate about 200000.
     */
    public long offsetUs;

    public OffsetSeekMap() {
        super();
        this.type = 0;
    }

    public OffsetSeekMap(final Q0.b_2 owner) {
        super();
        this.type = 1;
        this.owner = owner;
    }

    @Override
    public final int h(long l) {
        // getClass() throws NullPointerException when no delegate is set, as after s().
        z1.c_2 delegate = this.delegate;
        delegate.getClass();
        return delegate.h(l - this.offsetUs);
    }

    @Override
    public final long i(final int n) {
        z1.c_2 delegate = this.delegate;
        delegate.getClass();
        return delegate.i(n) + this.offsetUs;
    }

    @Override
    public final List n(final long l) {
        z1.c_2 delegate = this.delegate;
        delegate.getClass();
        return delegate.n(l - this.offsetUs);
    }

    @Override
    public final int r() {
        z1.c_2 delegate = this.delegate;
        delegate.getClass();
        return delegate.r();
    }

    @Override
    public final void s() {
        super.s();
        this.delegate = null;
    }

    @Override
    public final void t() {
        switch (type) {
            case 0: {
                CallbackRunnable callbackRunnable = (CallbackRunnable) owner;
                callbackRunnable.getClass();
                BufferedDecoder bufferedDecoder = (BufferedDecoder) callbackRunnable.target;
                bufferedDecoder.getClass();
                // Cleared before pooling, so a free output holds no sample and f() sets a new
                // delegate before reuse.
                s();
                bufferedDecoder.availableOutputs.add(this);
                return;
            }
            default: {
                ((Q0.b_2) owner).n(this);
            }
        }
    }
}
