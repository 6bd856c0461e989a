package di;

/** The app's module: its bindings (context, database, GallerySyncManager) are served by ApplicationModuleProvider. */
public final class ApplicationModule {
}
