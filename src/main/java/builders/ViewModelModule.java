/*
 * A ViewModelComponentBuilder that builds a CameraComponent from the singleton and
 * activity-retained components it has held since construction. The SavedStateHandle and
 * ViewModelLifecycle setters return this without storing their arguments, so chained calls reach
 * build unchanged.
 */
package builders;

import androidx.lifecycle.SavedStateHandle;

import app.camera2.ActivityRetainedComponentImpl;
import app.camera2.CameraComponent;
import app.camera2.SingletonComponentImpl;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** Builds the view-model component (CameraComponent) that HiltViewModelFactory asks for each view model. */
public final class ViewModelModule implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelModule(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public CameraComponent build() {
        // Each call returns a distinct CameraComponent sharing the same two parent components.
        return new CameraComponent(singletonComponent, retainedComponent);
    }
}
