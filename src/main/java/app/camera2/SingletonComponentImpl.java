package app.camera2;

import di.ApplicationModule;

public final class SingletonComponentImpl implements SingletonComponent, bh.d_2, dh.a_2 {
    public final ApplicationModule applicationModule;
    public final eh.c_2 contextProvider;
    public final eh.c_2 databaseProvider;
    public final ab.z3_2 databaseModule;
    public final eh.c_2 repositoryProvider;
    public final SingletonComponentImpl self = this;

    public SingletonComponentImpl(ab.z3_2 databaseModule, ApplicationModule applicationModule) {

        this.applicationModule = applicationModule;
        this.databaseModule = databaseModule;
        // The providers read each other only inside get(), so all three are assigned before any
        // lookup. Ids match ApplicationModuleProvider: 0 context, 2 database, 1
        // GallerySyncManager.
        this.contextProvider = eh.a_2.a(new ApplicationModuleProvider(this, 0));
        this.databaseProvider = eh.a_2.a(new ApplicationModuleProvider(this, 2));
        this.repositoryProvider = eh.a_2.a(new ApplicationModuleProvider(this, 1));
    }
}
