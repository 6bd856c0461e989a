/*
 * Wraps one hideNow call on a given hint as a Runnable, so the call can be posted to a handler.
 */
package panorama;

import com.android.camera.OnScreenHint;

/** Hides an on-screen hint on its handler's thread. */
public final class ReleaseTask implements Runnable {
    private final OnScreenHint hint;

    public ReleaseTask(OnScreenHint hint) {
        this.hint = hint;
    }

    @Override
    public void run() {
        hint.hideNow();
    }
}
