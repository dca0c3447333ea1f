/*
 * Scores CodecInfo entries so that ScoreComparator can sort them, with higher scores first. mode
 * picks the rule, and PREFER_GOOGLE uses mode 0.
 */
package app.media;

import app.common.ConstantsHolder;

public final class CodecRanker implements Scorer {
    public static final CodecRanker PREFER_GOOGLE = new CodecRanker(0);
    public final int mode;

    public CodecRanker(int mode) {
        this.mode = mode;
    }

    @Override // app.media.Scorer
    public final int score(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        // Mode 0 and any mode other than 1 fall through to default, which gives 1 to OMX.google
        // names and 0 to all others.
        switch (this.mode) {
            case 1: {
                String name = codecInfo.name;
                // Software codecs rank highest; the raw MTK audio decoder ranks lowest before API 26.
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    return 1;
                }
                // For example, OMX.MTK.AUDIO.DECODER.RAW scores -1 on API 24 but 0 on API 26.
                return (ConstantsHolder.sdkInt < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
            }
            default:
                return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
        }
    }
}
