/*
 * Records microphone audio as AAC for the shared muxer. prepare configures the codec and recorder,
 * start launches the thread that runs the loop, and dispose ends the loop and releases everything.
 */
package pipeline;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import callback.RecordingFrameDrawer;

import java.nio.ByteBuffer;

/**
 * The audio half of a recording: the microphone (44.1 kHz mono) through an AAC encoder into the
 * muxer, on a thread of its own until disposed.
 */
public final class PipelineOutput implements Disposable, Runnable {
    public static final int SAMPLE_RATE = 44100;
    public final PipelineSource source;
    public final RecordingFrameDrawer drawer;
    public Runnable listener;
    public MediaCodec codec;
    public AudioRecord audioRecord;
    public volatile boolean recording;
    public Thread thread;
    public int track = -1;

    public PipelineOutput(PipelineSource source, RecordingFrameDrawer drawer) {
        this.source = source;
        this.drawer = drawer;
        // Registering here makes the source count this track, so construct it before any track is
        // added.
        source.output = this;
    }

    public final void prepare() throws Exception {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The recorder buffer is twice the larger of the platform minimum and 4096 bytes, so a
        // minimum of 3584 gives 8192 bytes.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096) * 2);
    }

    @Override
    public final void start() {
        codec.start();
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public final void run() {
        long startNanos = System.nanoTime();
        long samples = 0;
        while (recording) {
            int index = codec.dequeueInputBuffer(10000L);
            if (index >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(index);
                int read = audioRecord.read(buffer, buffer.remaining());
                // Timestamps are microseconds since the loop began, and a negative read, which is
                // an error code, is queued as an empty buffer.
                codec.queueInputBuffer(index, 0, Math.max(read, 0), (System.nanoTime() - startNanos) / 1000L, 0);
                // The microphone delivers in real time: never run ahead of the samples' own clock.
                samples += Math.max(read, 0) / 2;
                // With two bytes per 16-bit mono sample, 4410 samples is 100 ms of audio, so if 60
                // ms have elapsed the thread sleeps 40 ms.
                long ahead = samples * 1000L / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000L;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // This drain does not block, and the returned track index is kept for later calls.
            track = source.drain(codec, track, false);
        }
        // The end-of-stream buffer is sent only if an input buffer frees within 10 ms, and a
        // blocking drain then writes the final samples.
        int index = codec.dequeueInputBuffer(10000L);
        if (index >= 0) {
            codec.queueInputBuffer(index, 0, 0, (System.nanoTime() - startNanos) / 1000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            track = source.drain(codec, track, true);
        }
    }

    @Override
    public final void dispose() {
        recording = false;
        try {
            // Joining first lets the loop finish its end-of-stream drain before the codec stops.
            // Any exception here is ignored so that release still runs.
            thread.join();
            codec.stop();
        } catch (Exception e) {
        }
        codec.release();
        audioRecord.stop();
        audioRecord.release();
        // The listener runs last, after this encoder's share of the muxer has been released.
        source.release();
        if (listener != null) {
            listener.run();
        }
    }
}
