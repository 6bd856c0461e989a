package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import util.CacheStrings;
import com.bumptech.glide.manager.LifecycleListener;

/**
 * Forwards each lifecycle event to every registered listener.
 */
public final class LifecycleListenerSet implements LifecycleObserver2 {
    public final Set listeners;

    public LifecycleListenerSet() {
        super();
        // Listeners are held weakly, so the set never keeps them reachable.
        this.listeners = Collections.newSetFromMap(new WeakHashMap());
    }

    @Override
    public final void onDestroy() {
        // Iterates the value returned by CacheStrings.snapshot, not the set itself.
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) CacheStrings.snapshot(this.listeners)) {
            listener.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) CacheStrings.snapshot(this.listeners)) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) CacheStrings.snapshot(this.listeners)) {
            listener.onStop();
        }
    }
}
