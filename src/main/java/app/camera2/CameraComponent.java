/*
 * Acts as a Hilt view-model component whose factories entry point offers exactly one provider, for
 * GalleryViewModel. The constructor keeps the singleton host and builds that provider around
 * itself, and getHiltViewModelMap returns it keyed by class; no assisted factories are offered.
 */
package app.camera2;

import app.gallery2.GalleryViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

public final class CameraComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

    public final SingletonComponentImpl host;

    public final GalleryViewModelProvider galleryViewModelProvider;

    /**
     * The provider is built with this component before the constructor returns, so host is
     * assigned first and is already set when GalleryViewModelProvider reads it.
     */
    public CameraComponent(SingletonComponentImpl host,
            ActivityRetainedComponentImpl retainedComponent) {
        this.host = host;
        this.galleryViewModelProvider = new GalleryViewModelProvider(host, this);
    }

    @Override
    public Map<Class<?>, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // The raw Provider cast lets the typed GalleryViewModelProvider fit the map's value type;
        // singletonMap returns an immutable map, so callers cannot add entries.
        return Collections.<Class<?>, Provider<androidx.lifecycle.ViewModel>>singletonMap(GalleryViewModel.class, (Provider) galleryViewModelProvider);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // An empty map means no view model here is built through assisted injection.
        return Collections.emptyMap();
    }
}
