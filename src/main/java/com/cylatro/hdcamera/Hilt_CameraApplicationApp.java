package com.cylatro.hdcamera;

import android.app.Application;

import bh.ComponentManager;

import dh.ModeSelectionListener;

import kd.ConstructorInstanceCreator;

import app.camera2.SingletonComponent;

public abstract class Hilt_CameraApplicationApp extends Application implements ModeSelectionListener {

    public final ComponentManager componentManager = new ComponentManager(new ConstructorInstanceCreator(this));
    public boolean isInjected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Guards against setting up the component twice if onCreate runs again.
        if (!this.isInjected) {
            this.isInjected = true;
            ((SingletonComponent) this.generatedComponent()).getClass();
        }
        // Runs via the subclass's super.onCreate(), so component setup comes before all of its
        // startup steps.
        super.onCreate();
    }

}
