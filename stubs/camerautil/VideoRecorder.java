// Stand-in for the video effects recorder (the old stock camera's EffectsRecorder), which runs
// on the hidden android.filterfw framework that no SDK or registry serves. It keeps the
// recorder's settings and state; it records nothing. Only the video-effect setting (not "none")
// reaches it.
package camerautil;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaActionSound;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceHolder;

import effects.EffectListener;
import effects.EffectRunnerCallback;
import effects.EffectSourceCallback;

public class VideoRecorder {
    public static final int STATE_CONFIGURE = 0;
    public static final int STATE_WAITING_FOR_SURFACE = 1;
    public static final int STATE_STARTING_PREVIEW = 2;
    public static final int STATE_PREVIEW = 3;
    public static final int STATE_RECORD = 4;
    public static final int STATE_RELEASED = 5;

    public int state = STATE_CONFIGURE;
    public int recorderState;
    public int orientationHint;
    public int effectId;
    public int activeEffectId;
    public boolean appIsLandscape;
    public int previewWidth;
    public int previewHeight;
    public Camera camera;
    public CamcorderProfile profile;
    public SurfaceHolder previewSurfaceHolder;
    public Handler handler;
    public MediaActionSound cameraSound;
    public MediaRecorder.OnInfoListener infoListener;
    public EffectListener effectListener;
    public EffectRunnerCallback runnerCallback;
    public EffectSourceCallback sourceCallback;
    public int outputEffect;
    public String outputParameter;

    public void startMode(int effect, String parameter) {
        effectId = effect;
        outputParameter = parameter;
    }

    public void stopMode() {
        activeEffectId = 0;
    }

    public void setOutput(int effect, String parameter) {
        outputEffect = effect;
        outputParameter = parameter;
    }

    public void prepare() {
        if (state == STATE_CONFIGURE) {
            state = STATE_WAITING_FOR_SURFACE;
        }
    }

    public void reconfigure(boolean restartPreview) {
        state = restartPreview ? STATE_STARTING_PREVIEW : STATE_CONFIGURE;
    }

    public void startPreview() {
        state = STATE_PREVIEW;
    }

    public void stopPreview() {
        if (state == STATE_PREVIEW || state == STATE_STARTING_PREVIEW) {
            state = STATE_CONFIGURE;
        }
    }

    public void reset() {
        state = STATE_CONFIGURE;
    }

    public void release() {
        state = STATE_RELEASED;
    }
}
