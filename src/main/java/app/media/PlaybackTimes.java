/*
 * Holds a playback position with start and end times, plus a ValueBuffer that belongs to each
 * instance.
 */
package app.media;

import app.common.ValueBuffer;

public final class PlaybackTimes {
    public final long endUs;
    public final long positionUs;
    public final long startUs;
    /**
     * -9223372036854775807 is Long.MIN_VALUE + 1. It serves as the "unset" value for all three
     * times.
     */
    public static final PlaybackTimes UNSET = new PlaybackTimes(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);
    public final ValueBuffer buffer = new ValueBuffer();

    /**
     * The argument order is position, start, end, which differs from the order of the field
     * declarations.
     */
    public PlaybackTimes(long positionUs, long startUs, long endUs) {
        this.positionUs = positionUs;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
