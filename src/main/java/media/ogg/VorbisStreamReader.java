/*
 * Parses header packets and packet durations for a stream read through OggPacketReader.
 * readPacketHeaders is called once per header packet: the first builds a VorbisInfo and the output
 * format, a packet of type 3 adds comments and prepares pending headers, and a packet starting
 * with 0xFF ends header reading by returning false. getPacketDuration takes the block size key
 * from a packet's third byte, and resetOnSeek clears the parsed state when its flag is set so
 * headers are read again.
 */
package media.ogg;

import media.format.Format2;
import media.format.VorbisSetup;

import media.common.ParsableBuffer;

import media.headers.VorbisPendingHeaders;

import media.extractor.VorbisInfo;
import media.extractor.VorbisUtil;

import java.util.Arrays;

import types.Asn1Type;

import login.LoginCallback;

public final class VorbisStreamReader extends OggPacketReader {
    public VorbisInfo vorbisInfo;
    public VorbisPendingHeaders pendingVorbisHeaders;

    @Override // media.ogg.OggPacketReader
    public final long getPacketDuration(ParsableBuffer parsableBuffer) {
        byte[] data = parsableBuffer.data;
        // Only packets whose first byte is 0xFF, seen as -1 in a signed byte, get a duration; all
        // others return -1.
        if (data[0] == -1) {
            // The key is the high nibble of the third byte; e.g. 0x6C gives 6.
            int blockSizeKey = (data[2] & 0xff) >> 4;
            if (blockSizeKey == 6 || blockSizeKey == 7) {
                parsableBuffer.skipBytes(4);
                parsableBuffer.byteAlign();
            }
            int blockSize = VorbisUtil.getBlockSize(blockSizeKey, parsableBuffer);
            // Rewinds the buffer so later reads start again from its first byte.
            parsableBuffer.setPosition(0);
            return blockSize;
        }
        return -1L;
    }

    @Override // media.ogg.OggPacketReader
    public final boolean readPacketHeaders(ParsableBuffer parsableBuffer, long granule, LoginCallback loginCallback) {
        byte[] data = parsableBuffer.data;
        VorbisInfo currentInfo = this.vorbisInfo;
        if (currentInfo == null) {
            // With no info yet the packet is taken as the first header; bytes from index 9 up to
            // the buffer limit go to the format, and returning true asks for more header packets.
            this.vorbisInfo = new VorbisInfo(17, data);
            loginCallback.format = this.vorbisInfo.toFormat(Arrays.copyOfRange(data, 9, parsableBuffer.limit), null);
            return true;
        }
        byte packetType = data[0];
        // The low seven bits of the first byte select this header; every field is copied from the
        // current info and only the comments are replaced, as a new VorbisInfo is built rather
        // than the old one changed.
        if ((packetType & 0x7f) == 3) {
            Asn1Type asn1Type = VorbisUtil.readCommentHeader(parsableBuffer);
            long totalSamples = currentInfo.totalSamples;
            VorbisSetup vorbisSetup = currentInfo.setup;
            int minBlockSize = currentInfo.minBlockSize;
            int maxBlockSize = currentInfo.maxBlockSize;
            int minFrameSize = currentInfo.minFrameSize;
            int maxFrameSize = currentInfo.maxFrameSize;
            int sampleRate = currentInfo.sampleRate;
            int channels = currentInfo.channels;
            int bitsPerSample = currentInfo.bitsPerSample;
            this.vorbisInfo = new VorbisInfo(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate, channels, bitsPerSample, totalSamples, asn1Type, vorbisSetup);
            VorbisPendingHeaders vorbisPendingHeaders = new VorbisPendingHeaders();
            vorbisPendingHeaders.info = this.vorbisInfo;
            vorbisPendingHeaders.comments = asn1Type;
            // Granule and packet index stay -1 until the 0xFF packet supplies the granule.
            vorbisPendingHeaders.granule = -1L;
            vorbisPendingHeaders.packetIndex = -1L;
            this.pendingVorbisHeaders = vorbisPendingHeaders;
            return true;
        }
        if (packetType == -1) {
            VorbisPendingHeaders vorbisPendingHeaders2 = this.pendingVorbisHeaders;
            if (vorbisPendingHeaders2 != null) {
                vorbisPendingHeaders2.granule = granule;
                loginCallback.packetHeaders = vorbisPendingHeaders2;
            }
            ((Format2) loginCallback.format).getClass();
            // Returning false signals that header reading is finished.
            return false;
        }
        return true;
    }

    @Override // media.ogg.OggPacketReader
    public final void resetOnSeek(boolean z) {
        super.resetOnSeek(z);
        // Only a reset with the flag set discards the parsed info; otherwise it is kept across the
        // seek.
        if (z) {
            this.vorbisInfo = null;
            this.pendingVorbisHeaders = null;
        }
    }
}
