/*
 * Activity-retained Hilt component that sits between SingletonComponentImpl and
 * ActivityComponentImpl. SingletonComponentImpl's builder constructs it. Its own builder produces
 * activity components that share the same singleton component and this retained instance. It hands
 * out a single retained lifecycle object, cached by a DoubleCheck provider.
 */
package app.camera2;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ActivityRetainedComponentImpl self = this;
    public final Provider provider;
    public final SingletonComponentImpl singletonComponent;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {

        this.singletonComponent = singletonComponent;
        // The retained-lifecycle provider is wrapped by DoubleCheck.provider, in the same way SingletonComponentImpl wraps
        // its providers.
        this.provider = DoubleCheck.provider(new RetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // The activity passed to activity() is ignored, and build() returns a fresh
        // ActivityComponentImpl tied to this retained component whether or not activity() was
        // called.
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponentImpl build() {
                return new ActivityComponentImpl(singletonComponent, self);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Each call returns the same cached lifecycle object, because DoubleCheck lets the inner
        // provider run at most once.
        return (ActivityRetainedLifecycle) provider.get();
    }
}
