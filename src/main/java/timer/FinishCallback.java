/*
 * A single-method callback, so callers can pass a lambda.
 */
package timer;

/** Told when a VideoHideTimer built with it (mode 1) runs out. */
public interface FinishCallback {
    void onFinish();
}
