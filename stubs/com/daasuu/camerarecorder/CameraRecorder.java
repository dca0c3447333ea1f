// Stand-in for com.daasuu.camerarecorder.CameraRecorder (CameraRecorder-android is not served): no camera, no preview; a recording is a video of black frames.
package com.daasuu.camerarecorder;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Opens no camera and draws no preview on the GLSurfaceView. A recording is a video of black
 * frames, one a second of recording, encoded and written to the given path when it stops.
 */
public class CameraRecorder {
    private static final String TAG = "CameraRecorder";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 1;
    private static final long TIMEOUT_US = 10_000;
    private static final int MAX_STEPS = 2_000;

    private final int width;
    private final int height;
    private String filePath;
    private long startedAt;

    CameraRecorder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void start(String filePath) {
        if (this.filePath != null) {
            return;
        }
        this.filePath = filePath;
        // Only the path and start time are kept. The library instead opens the camera, shows its
        // preview on the GLSurfaceView and encodes the camera's frames.
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Ends the recording and writes its file. */
    public void stop() {
        if (filePath == null) {
            return;
        }
        String path = filePath;
        filePath = null;
        // The elapsed time sets only the video's length: one black frame per whole second, at
        // least one. For example, 2.7 s gives 2 frames and 0.4 s gives 1.
        int frames = (int) Math.max(1, (SystemClock.elapsedRealtime() - startedAt) * FRAME_RATE / 1000);
        try {
            writeBlankVideo(path, frames);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "could not write " + path, e);
            new File(path).delete();
        }
    }

    public void release() {
        stop();
    }

    /** Zoom of the camera preview; there is no preview here. */
    public void setGestureScale(float scale) {
    }

    private void writeBlankVideo(String path, int frames) throws IOException {
        MediaCodec encoder = MediaCodec.createEncoderByType(MIME);
        MediaMuxer muxer = null;
        int track = -1;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 250_000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int queued = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            for (int step = 0; !outputDone; step++) {
                if (step == MAX_STEPS) {
                    throw new IOException("encoder gave no end of stream");
                }
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        long presentationUs = queued * 1_000_000L / FRAME_RATE;
                        if (queued == frames) {
                            encoder.queueInputBuffer(in, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            encoder.queueInputBuffer(in, 0, fillBlank(encoder, in), presentationUs, 0);
                            queued++;
                        }
                    }
                }
                int out = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(out);
                    if (track >= 0 && data != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, data, info);
                    }
                    encoder.releaseOutputBuffer(out, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
        } finally {
            encoder.release();
            if (muxer != null) {
                if (track >= 0) {
                    muxer.stop();
                }
                muxer.release();
            }
        }
    }

    // A black YUV 4:2:0 frame: luma 16, chroma 128. Returns the bytes queued.
    private int fillBlank(MediaCodec encoder, int index) {
        int size = width * height * 3 / 2;
        Image image = encoder.getInputImage(index);
        if (image != null) {
            Image.Plane[] planes = image.getPlanes();
            for (int i = 0; i < planes.length; i++) {
                ByteBuffer buffer = planes[i].getBuffer();
                byte value = (byte) (i == 0 ? 16 : 128);
                while (buffer.hasRemaining()) {
                    buffer.put(value);
                }
            }
            return size;
        }
        ByteBuffer buffer = encoder.getInputBuffer(index);
        buffer.clear();
        for (int i = 0; i < size && buffer.hasRemaining(); i++) {
            buffer.put((byte) (i < width * height ? 16 : 128));
        }
        return buffer.position();
    }
}
