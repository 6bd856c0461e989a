/*
 * Application-wide Hilt component that holds the two modules and three DoubleCheck-cached
 * providers, each backed by ApplicationModuleProvider with a different id. Its builder produces
 * ActivityRetainedComponentImpl instances that point back to this component, and those in turn
 * build ActivityComponentImpl.
 */
package app.camera2;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import di.ApplicationModule;
import javax.inject.Provider;

public final class SingletonComponentImpl implements SingletonComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    public final ApplicationModule applicationModule;
    public final Provider contextProvider;
    public final Provider databaseProvider;
    public final ApplicationContextModule databaseModule;
    public final Provider repositoryProvider;
    public final SingletonComponentImpl self = this;

    public SingletonComponentImpl(ApplicationContextModule databaseModule, ApplicationModule applicationModule) {

        this.applicationModule = applicationModule;
        this.databaseModule = databaseModule;
        // Ids 0, 2 and 1 give the context, the database and the GallerySyncManager. Each provider
        // calls back into this component only when get() runs, so the database and manager
        // providers can use fields assigned in this constructor.
        this.contextProvider = DoubleCheck.provider(new ApplicationModuleProvider(this, 0));
        this.databaseProvider = DoubleCheck.provider(new ApplicationModuleProvider(this, 2));
        this.repositoryProvider = DoubleCheck.provider(new ApplicationModuleProvider(this, 1));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponentImpl build() {
                return new ActivityRetainedComponentImpl(self);
            }
        };
    }
}
