/*
 * Encodes video by redrawing each preview frame into an H.264 encoder's input surface. prepare
 * configures the codec and hands itself to the drawer, and start begins the clock. signalFrame
 * runs once per frame on the GL thread with the preview context current, and dispose ends the
 * stream and frees the surfaces.
 */
package pipeline;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import callback.RecordingFrameDrawer;

/**
 * The video half of a recording: an H.264 encoder fed through its input surface. After each
 * preview frame (signalFrame, on the GL thread) the renderer's chain is drawn once more into the
 * encoder's surface and the encoded samples go to the muxer.
 */
public final class PipelineRunner implements Disposable {
    public final PipelineSource source;
    public final RecordingFrameDrawer drawer;
    public final int width;
    public final int height;
    public MediaCodec codec;
    public Surface inputSurface;
    public EGLSurface eglSurface;
    public int track = -1;
    public long startNanos;

    public PipelineRunner(PipelineSource source, RecordingFrameDrawer drawer, int width, int height) {
        this.source = source;
        this.drawer = drawer;
        this.width = width;
        this.height = height;
        // Registering here makes the source wait for this encoder's track before it starts the
        // muxer.
        source.runner = this;
    }

    public final void prepare() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate is six bits per pixel each second, so 1280 by 720 gives 5,529,600 bits per
        // second, with a key frame every second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 6);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start.
        inputSurface = codec.createInputSurface();
        drawer.onPrepared(this);
    }

    @Override
    public final void start() {
        codec.start();
        startNanos = System.nanoTime();
    }

    public final void signalFrame() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        // The encoder's EGL surface is made once, on the first frame, against whatever display is
        // current, and its config must be recordable so the encoder can consume it.
        if (eglSurface == null) {
            int[] attributes = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
        }
        // Drawing with the preview's own context into the encoder surface lets the drawer reuse
        // the preview's textures and programs.
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        GLES20.glViewport(0, 0, width, height);
        drawer.drawFrame();
        // The presentation time is nanoseconds since start, and the swap that follows hands the
        // frame to the encoder.
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, System.nanoTime() - startNanos);
        EGL14.eglSwapBuffers(display, eglSurface);
        // Restoring the saved surfaces lets the preview keep rendering to its own surface.
        EGL14.eglMakeCurrent(display, drawSurface, readSurface, context);
        track = source.drain(codec, track, false);
    }

    @Override
    public final void dispose() {
        try {
            codec.signalEndOfInputStream();
            // Ending input and then draining with waits flushes the last frames, and failures are
            // ignored so the codec is still released.
            track = source.drain(codec, track, true);
            codec.stop();
        } catch (Exception e) {
        }
        codec.release();
        if (eglSurface != null) {
            // The surface is destroyed with the calling thread's current display, so dispose must
            // run on the GL thread.
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), eglSurface);
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
        source.release();
    }
}
