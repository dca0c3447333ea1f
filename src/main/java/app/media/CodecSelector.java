/*
 * Gives index access to a set of decoders, from 0 up to getDecoderCount, with checks for features
 * and formats against a codec's capabilities.
 */
package app.media;

import android.media.MediaCodecInfo;

public interface CodecSelector {
    MediaCodecInfo getCodecInfo(int index);

    int getDecoderCount();

    boolean isFeatureSupported(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isFormatSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isHardwareAccelerated();
}
