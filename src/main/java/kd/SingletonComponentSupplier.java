/*
 * Builds the Hilt singleton component from the application context module and the application
 * module.
 */
package kd;

import android.app.Application;

import app.camera2.SingletonComponentImpl;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import di.ApplicationModule;

/** Creates the application's singleton component on first use. */
public final class SingletonComponentSupplier implements ComponentSupplier {
    public final Application application;

    public SingletonComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        // Every call constructs a new component, so keeping a single instance is up to whoever
        // calls get.
        return new SingletonComponentImpl(new ApplicationContextModule(application), new ApplicationModule());
    }
}
