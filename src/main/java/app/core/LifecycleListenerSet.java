/*
 * Fans lifecycle events out to a set of listeners held through weak keys, calling onStart, onStop
 * or onDestroy on each element of a snapshot of the set.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

public final class LifecycleListenerSet implements LifecycleObserver2 {
    /**
     * Backed by a WeakHashMap, so a listener drops out of the set once nothing else references it.
     */
    public final Set listeners;

    public LifecycleListenerSet() {
        super();
        this.listeners = Collections.newSetFromMap(new WeakHashMap());
    }

    @Override
    public final void onDestroy() {
        // Iterates the value returned by Util.getSnapshot, not the set itself.
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) Util.getSnapshot(this.listeners)) {
            listener.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) Util.getSnapshot(this.listeners)) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) Util.getSnapshot(this.listeners)) {
            listener.onStop();
        }
    }
}
