/*
 * Decodes timed input buffers into timed output samples, using a pool of ten input buffers and two
 * reusable outputs. A caller takes an input with g(), fills it, and returns it with d(), which
 * drops it if it lies before outputStartUs or otherwise queues it by time. f() feeds queued inputs
 * up to lastPositionUs to processInput and wraps each new sample from createOutputSample in a free
 * output. Only one input may be out at a time, and f() yields nothing while both outputs are held.
 */
package app.media.pipeline;

import H0.E_2;

import app.callbacks.TaggedHandler;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BufferedDecoder implements z1.d_2 {
    /**
     * Set by a(); f() only consumes pending inputs whose g is at most this value, and flush resets
     * it to 0.
     */
    public long lastPositionUs;
    public TimedBuffer dequeuedInput;
    public long nextSequence;
    /**
     * Set by e(); d() drops inputs whose g is below it unless it still holds the unset value from
     * the constructor.
     */
    public long outputStartUs;

    /**
     * Inputs not handed out and not pending; every consumed, dropped or flushed input is cleared
     * with s() and added back here.
     */
    public final ArrayDeque availableInputs = new ArrayDeque();
    public final ArrayDeque availableOutputs;
    public final PriorityQueue pendingOutputs;

    public BufferedDecoder() {
        for (int i = 0; i < 10; ++i) {
            availableInputs.add(new TimedBuffer(1));
        }
        availableOutputs = new ArrayDeque();
        for (int j = 0; j < 2; ++j) {
            // Gives each output a type-0 owner whose target is this decoder, so OffsetSeekMap.t()
            // can put the output back into availableOutputs.
            CallbackRunnable callbackRunnable = new CallbackRunnable(0, this);
            OffsetSeekMap offsetSeekMap = new OffsetSeekMap();
            offsetSeekMap.owner = callbackRunnable;
            availableOutputs.add(offsetSeekMap);
        }
        pendingOutputs = new PriorityQueue();
        // No output start time set yet.
        outputStartUs = -9223372036854775807L;
    }

    @Override
    public final void a(long l) {
        lastPositionUs = l;
    }

    public abstract TaggedHandler createOutputSample();

    public abstract void processInput(TimedBuffer timedBuffer);

    /**
     * Returns null when all ten inputs are pending or out, and the buffer is remembered so d() can
     * match it.
     */
    @Override
    public final Object g() {
        H0.a_2.i(dequeuedInput == null);
        if (availableInputs.isEmpty()) {
            return null;
        }
        TimedBuffer dequeuedInput = (TimedBuffer) availableInputs.pollFirst();
        this.dequeuedInput = dequeuedInput;
        return dequeuedInput;
    }

    @Override
    public void c() {
    }

    @Override
    public final void d(z1.g_2 obj2) {
        // Only the buffer last returned by g() is accepted; dequeuedInput is cleared afterwards so
        // g() can hand out another.
        H0.a_2.c(obj2 == this.dequeuedInput);
        TimedBuffer timedBuffer = (TimedBuffer) obj2;
        // Example: with outputStartUs 1000 and g 900 the buffer is recycled unqueued; with g 1200
        // it is queued.
        if (outputStartUs != -9223372036854775807L && timedBuffer.g < outputStartUs) {
            timedBuffer.s();
            availableInputs.add(timedBuffer);
        } else {
            // Sequence numbers break ties in TimedBuffer.compareTo, so inputs with equal g come
            // out in arrival order.
            timedBuffer.sequence = nextSequence++;
            pendingOutputs.add(timedBuffer);
        }
        dequeuedInput = null;
    }

    @Override
    public final void e(long l) {
        outputStartUs = l;
    }

    @Override
    public void flush() {
        // Outputs already returned by f() stay with the caller until their t() gives them back.
        nextSequence = 0L;
        lastPositionUs = 0L;
        while (!pendingOutputs.isEmpty()) {
            TimedBuffer timedBuffer = (TimedBuffer) pendingOutputs.poll();
            timedBuffer.s();
            availableInputs.add(timedBuffer);
        }
        if (dequeuedInput != null) {
            dequeuedInput.s();
            availableInputs.add(dequeuedInput);
            dequeuedInput = null;
        }
    }

    @Override
    public OffsetSeekMap f() {
        // Checked first so no input is consumed unless an output is free to hold its result.
        if (availableOutputs.isEmpty()) {
            return null;
        }
        while (!pendingOutputs.isEmpty()) {
            TimedBuffer timedBuffer = (TimedBuffer) pendingOutputs.peek();
            int n = E_2.a;
            // The queue is ordered, so once the head lies past lastPositionUs the loop stops and
            // later inputs wait.
            if (timedBuffer.g > lastPositionUs) {
                break;
            }
            TimedBuffer timedBuffer2 = (TimedBuffer) pendingOutputs.poll();
            // Such a buffer skips processInput and yields an output marked with a(4) and no
            // sample.
            if (timedBuffer2.j(4)) {
                OffsetSeekMap offsetSeekMap = (OffsetSeekMap) availableOutputs.pollFirst();
                offsetSeekMap.a(4);
                timedBuffer2.s();
                availableInputs.add(timedBuffer2);
                return offsetSeekMap;
            }
            processInput(timedBuffer2);
            // Inputs that produce no new sample are recycled and the loop moves to the next
            // pending input.
            if (isNewOutputAvailable()) {
                final TaggedHandler outputSample = createOutputSample();
                OffsetSeekMap offsetSeekMap2 = (OffsetSeekMap) availableOutputs.pollFirst();
                // Example: an input at g 5000000 makes the output report the sample's time 0 as
                // 5000000.
                final long g = timedBuffer2.g;
                offsetSeekMap2.c = g;
                offsetSeekMap2.delegate = outputSample;
                offsetSeekMap2.offsetUs = g;
                timedBuffer2.s();
                availableInputs.add(timedBuffer2);
                return offsetSeekMap2;
            }
            timedBuffer2.s();
            this.availableInputs.add(timedBuffer2);
        }
        return null;
    }

    public abstract boolean isNewOutputAvailable();
}
