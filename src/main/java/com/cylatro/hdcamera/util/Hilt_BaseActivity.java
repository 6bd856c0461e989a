/*
 * Activity base class that connects the activity to Hilt dependency injection. Each constructor
 * registers a context-available listener that calls inject. inject runs once and hands the
 * activity to BaseActivity's injector from the lazily built activity component. onCreate attaches
 * the saved-state holder and onDestroy clears it. getDefaultViewModelProviderFactory wraps the
 * default factory so that GalleryViewModel is created through Hilt's view-model module.
 */
package com.cylatro.hdcamera.util;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Collections;
import java.util.Objects;

import builders.ViewModelModule;

import app.camera2.ActivityComponentImpl;
import app.gallery2.GalleryViewModel;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile is needed for the double-checked locking in componentManagerInternal, so other
     * threads see a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Makes inject idempotent, so a second context-available event does not inject twice.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_BaseActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection is tied to context availability, so subclasses never need to call inject
        // themselves.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BaseActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is set only when the application is a Hilt component holder; otherwise it
        // stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManagerInternal().getSavedStateHandleHolder();
            // A fresh holder gets the activity's default creation extras, so
            // SavedStateHandle-backed view models can be built.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    public final ActivityComponentManager componentManagerInternal() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Passes a layout resource id to AppCompatActivity; the Hilt setup is the same as in the
     * no-argument constructor.
     */
    public Hilt_BaseActivity(int i) {
        super(i);
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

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
        // The cast assumes the generated component is ActivityComponentImpl, whose singleton and
        // retained components feed the view-model module.
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) generatedComponent();
        // Only GalleryViewModel is marked as Hilt-provided; other view model classes fall through
        // to the wrapped default factory.
        return new HiltViewModelFactory(Collections.<Class<?>, Boolean>singletonMap(GalleryViewModel.class, Boolean.TRUE), Objects.requireNonNull(defaultViewModelProviderFactory), new ViewModelModule(activityComponentImpl.singletonComponent, activityComponentImpl.retainedComponent));
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity((BaseActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point the component and application are available.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        // Clearing the holder on destroy stops the saved-state handle from outliving this activity
        // instance.
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
