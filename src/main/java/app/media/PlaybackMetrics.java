/*
 * Contract for a playback metrics sink: lifecycle calls, parameter setup, and indexed records of
 * decoders and events with timestamps and flags.
 */
package app.media;

import android.os.Bundle;

import app.decoder.DecoderInfo;

public interface PlaybackMetrics {
    void flush();

    void recordDecoder(int index, DecoderInfo decoderInfo, long timeUs, int flags);

    void recordEvent(int index, int offset, long timeUs, int flags);

    void release();

    void setParams(Bundle params);

    void shutdown();

    void start();
}
