package app.core;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Receives the start, stop and destroy events of the lifecycle it is registered with.
 */
public interface LifecycleObserver2 extends LifecycleListener {
}
