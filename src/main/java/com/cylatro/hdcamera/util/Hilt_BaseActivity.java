package com.cylatro.hdcamera.util;

import lifecycle.ActivityEntryPoint;
import lifecycle.HiltViewModelFactory;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import managers.ActivityComponentManager;
import managers.ComponentHolder;
import managers.SavedStateViewModelFactory;
import managers.SavedStateHolderViewModel;
import managers.LifecycleObserver2;

import components.GeneratedComponentManager;

import contextaware.OnContextAvailableListener;

import java.util.Objects;

import builders.ViewModelModule;

import collect.MapBuilder;

import keymap.ViewModelKeys;

import app.camera2.ActivityComponentImpl;

import entrypoints.RendererFactory;

/**
 * Base activity that gets its fields injected once its context becomes available, which happens
 * during super.onCreate, before subclass onCreate code runs.
 */
public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private LifecycleObserver2 savedStateHandleHolder;

    public Hilt_BaseActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BaseActivity.this.inject();
            }
        });
    }

    /**
     * Runs only when the application is itself a GeneratedComponentManager. Otherwise the holder
     * stays null and onDestroy skips clearing it.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManagerInternal = componentManagerInternal();
            ComponentHolder componentHolder = componentManagerInternal.holder;
            ComponentActivity owner = componentHolder.owner;
            ComponentActivity activity = componentHolder.activity;
            SavedStateViewModelFactory savedStateViewModelFactory = new SavedStateViewModelFactory(activity);
            // The ViewModel retains the holder across configuration changes. Extras are filled
            // only when still unset, so a retained value is kept.
            SavedStateHolderViewModel savedStateHolderViewModel = new ViewModelProvider(owner, savedStateViewModelFactory).get(SavedStateHolderViewModel.class);
            this.savedStateHandleHolder = savedStateHolderViewModel.holder;
            if (this.savedStateHandleHolder.savedStateHandle == null) {
                this.savedStateHandleHolder.savedStateHandle = getDefaultViewModelCreationExtras();
            }
        }
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    /**
     * Double-checked creation: the volatile field and the lock ensure a single manager across
     * threads.
     */
    public final ActivityComponentManager componentManagerInternal() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_BaseActivity(int i) {
        super(i);
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

    /**
     * Factory called at most once, from componentManagerInternal.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) RendererFactory.get(ActivityEntryPoint.class, this);
        MapBuilder keyMap = MapBuilder.create(1, new Object[]{"p7.s", Boolean.TRUE}, null);
        return new HiltViewModelFactory(new ViewModelKeys(keyMap), Objects.requireNonNull(defaultViewModelProviderFactory), new ViewModelModule(activityComponentImpl.singletonComponent, 19, activityComponentImpl.retainedComponent));
    }

    /**
     * The flag is set before injecting, so repeated calls inject only once. The cast requires this
     * instance to be a BaseActivity.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity((BaseActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        // The holder is retained by the ViewModel, so clearing the field stops it keeping this
        // activity's creation extras.
        super.onDestroy();
        LifecycleObserver2 lifecycleObserver2 = this.savedStateHandleHolder;
        if (lifecycleObserver2 != null) {
            lifecycleObserver2.savedStateHandle = null;
        }
    }
}
