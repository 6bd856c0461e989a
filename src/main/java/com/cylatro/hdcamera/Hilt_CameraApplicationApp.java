/*
 * A base class for the application that holds a singleton component manager built from a
 * SingletonComponentSupplier for this instance. onCreate asks that manager for the component once,
 * before Application.onCreate and the subclass's own startup run.
 */
package com.cylatro.hdcamera;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import kd.SingletonComponentSupplier;

import dagger.hilt.components.SingletonComponent;

public abstract class Hilt_CameraApplicationApp extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new SingletonComponentSupplier(this));
    public boolean isInjected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits the component request to the first call, even if onCreate runs again
        // through a subclass.
        if (!this.isInjected) {
            this.isInjected = true;
            ((SingletonComponent) this.generatedComponent()).getClass();
        }
        super.onCreate();
    }

}
