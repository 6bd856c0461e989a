/*
 * Frees evicted resources now on the caller's thread, or posts the free to the main looper.
 */
package resource;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.Resource;

/**
 * Recycles evicted resources, on the next main-loop turn when asked to.
 */
public final class ResourceRecycler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void recycle(Resource resource, boolean forceNextFrame) {
        if (forceNextFrame) {
            // Runs once the main thread has finished its current message.
            handler.post(resource::recycle);
        } else {
            resource.recycle();
        }
    }
}
