/*
 * Dependency-injection provider that bridges two component scopes. Media queries run against the
 * activity context, while the sync manager and the application context come from the singleton
 * scope.
 */
package app.camera2;

import android.content.Context;

import app.filter.data.MediaStoreSource;
import app.filter.data.GallerySyncManager;
import app.gallery2.GalleryViewModel;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each get() builds a new GalleryViewModel from the activity context wrapped in a MediaStoreSource,
 * the singleton GallerySyncManager and the application context.
 */
public final class GalleryViewModelProvider implements Provider {
    public final SingletonComponentImpl singletonComponent;
    public final CameraComponent activityComponent;


    public GalleryViewModelProvider(SingletonComponentImpl singletonComponent, CameraComponent activityComponentImpl) {

        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponentImpl;
    }

    @Override
    public final Object get() {
        Context activityContext = (Context) this.activityComponent.host.contextProvider.get();
        // Fails fast with Kotlin's null-parameter exception if the activity component yields no
        // context, before any source is built.
        Intrinsics.checkNotNullParameter(activityContext, "context");
        // Mode 0 is passed as-is. The context is set after construction, and this step is needed:
        // MediaStoreSource returns an empty list while its context is null.
        MediaStoreSource mediaSource = new MediaStoreSource(0);
        mediaSource.context = activityContext;
        return new GalleryViewModel(mediaSource, (GallerySyncManager) this.singletonComponent.repositoryProvider.get(), (Context) this.singletonComponent.contextProvider.get());
    }
}
