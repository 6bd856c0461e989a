/*
 * Hilt provider for the retained lifecycle; a caller that wants one shared instance across get()
 * calls must keep the first result itself.
 */
package app.camera2;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;

/**
 * Every get() builds a new RetainedLifecycleImpl, so this class keeps no instance of its own.
 */
public final class RetainedLifecycleProvider implements Provider {

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
