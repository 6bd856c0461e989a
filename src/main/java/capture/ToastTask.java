package capture;

import com.android.camera.OnScreenHint;

/** Shows an on-screen hint on its handler's thread. */
public final class ToastTask implements Runnable {
    private final OnScreenHint hint;

    public ToastTask(OnScreenHint hint) {
        this.hint = hint;
    }

    @Override
    public void run() {
        hint.showNow();
    }
}
