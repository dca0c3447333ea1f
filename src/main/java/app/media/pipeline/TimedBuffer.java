/*
 * Input buffer ordered by g, with sequence as a tie-breaker for a priority queue.
 */
package app.media.pipeline;

public final class TimedBuffer extends z1.g_2 implements Comparable {
    /**
     * Assigned by BufferedDecoder.d() from a counter that flush resets to 0.
     */
    public long sequence;

    /** End-of-stream buffers sort last; the rest by time, then by queue order. */
    @Override
    public final int compareTo(Object o) {
        TimedBuffer timedBuffer = (TimedBuffer) o;
        if (this.j(4) != timedBuffer.j(4)) {
            return this.j(4) ? 1 : -1;
        }
        long n = this.g - timedBuffer.g;
        if (n == 0L) {
            // Example: two buffers with equal g and sequences 3 and 7 compare as -1.
            n = this.sequence - timedBuffer.sequence;
            if (n == 0L) {
                return 0;
            }
        }
        return (n > 0L) ? 1 : -1;
    }

    public TimedBuffer(final int n) {
        super(n);
    }
}
