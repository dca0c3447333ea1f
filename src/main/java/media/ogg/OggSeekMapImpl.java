/*
 * Maps playback times to byte estimates for an Ogg stream measured by an OggPageSeeker. A time
 * becomes a granule through the source's sample rate, the byte position is taken proportionally
 * from the seeker's total granules and byte range, and the duration uses the same conversion in
 * reverse.
 */
package media.ogg;

import media.common.ConstantsHolder;

import media.extractor.SeekMap;
import media.extractor.SeekPoint;
import media.extractor.SeekPoints;

import java.math.BigInteger;

public final class OggSeekMapImpl implements SeekMap {
    public final OggPageSeeker stream;

    public OggSeekMapImpl(OggPageSeeker oggPageSeeker) {
        this.stream = oggPageSeeker;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        OggPageSeeker oggPageSeeker = this.stream;
        // E.g. 2,000,000 µs at 48000 Hz gives granule 96000.
        BigInteger targetGranule = BigInteger.valueOf(oggPageSeeker.source.sampleRate * timeUs / 1000000L);
        long endOffset = oggPageSeeker.endOffset;
        long startOffset = oggPageSeeker.startOffset;
        // Estimate the byte position proportionally, stepping back a little before the target
        long position = ConstantsHolder.constrainValue(targetGranule.multiply(BigInteger.valueOf(endOffset - startOffset)).divide(BigInteger.valueOf(oggPageSeeker.totalGranules)).longValue() + startOffset - 30000L, oggPageSeeker.startOffset, endOffset - 1L);
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        // Only one estimate exists, so it serves as both seek points.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        OggPageSeeker oggPageSeeker = this.stream;
        OggPacketReader source = oggPageSeeker.source;
        // E.g. 480000 granules at 48000 Hz give 10,000,000 µs.
        return oggPageSeeker.totalGranules * 1000000L / source.sampleRate;
    }
}
