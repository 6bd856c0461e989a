/*
 * Owns the MP4 muxer that the video and audio encoders share. Each encoder's drain adds its track
 * on a format change and writes samples, and each encoder's dispose calls release. Both addTrack
 * and release count against the encoders registered through runner and output, so registration
 * must finish before the first track is added.
 */
package pipeline;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One recording into an MP4 file: the muxer shared by the video encoder (runner) and the audio
 * encoder (output). The muxer starts once both tracks are added and stops when both are disposed.
 */
public final class PipelineSource {
    public final MediaMuxer muxer;
    public PipelineRunner runner;
    public PipelineOutput output;
    public int tracksAdded;
    public int tracksReleased;
    public boolean started;

    /** runner and output under the property names the camera screen uses when it stops recording. */
    public final PipelineRunner getPrimary() {
        return runner;
    }

    public final void setPrimary(PipelineRunner runner) {
        this.runner = runner;
    }

    public final PipelineOutput getSecondary() {
        return output;
    }

    public final void setSecondary(PipelineOutput output) {
        this.output = output;
    }

    public PipelineSource(String filePath) throws IOException {
        muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public final synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        tracksAdded++;
        // With both encoders set the target is two, so the muxer starts on the second addTrack, or
        // on the first if only one encoder is set.
        if (tracksAdded == (runner != null ? 1 : 0) + (output != null ? 1 : 0)) {
            muxer.start();
            started = true;
            // Wakes any thread waiting on this object for the start.
            notifyAll();
        }
        return track;
    }

    public final synchronized void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples that arrive before the muxer starts are dropped, not buffered.
        if (started) {
            muxer.writeSampleData(track, data, info);
        }
    }

    public final synchronized void release() {
        tracksReleased++;
        if (tracksReleased == (runner != null ? 1 : 0) + (output != null ? 1 : 0)) {
            try {
                // Stopping a muxer that never started would throw, and stop errors are ignored so
                // that the release still happens.
                if (started) {
                    muxer.stop();
                }
            } catch (Exception e) {
            }
            muxer.release();
            started = false;
        }
    }

    /**
     * Moves every encoded sample the codec has ready into the muxer; with endOfStream it waits for
     * the codec's last sample, at most about a second.
     */
    public final int drain(MediaCodec codec, int track, boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int waits = 0;
        while (true) {
            // An ending drain waits up to 10 ms per poll and gives up after 100 empty polls, about
            // one second, while a normal drain never waits.
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++waits > 100) {
                    return track;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The encoder's muxer track is added at the format change.
                track = addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data travels in the track's format, so it is not written as a
                    // sample.
                    info.size = 0;
                }
                if (info.size > 0 && track >= 0) {
                    writeSample(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return track;
                }
            } else {
                // Any other negative status, such as output buffers changed, ends this drain.
                return track;
            }
        }
    }
}
