/*
 * Single Provider class that builds one of three singleton objects, chosen by the id it was
 * created with: 0 gives the application context, 2 gives a Room database named app_database, and 1
 * gives a GallerySyncManager. SingletonComponentImpl wraps each instance in DoubleCheck, so each
 * object is built once. Ids 1 and 2 get their inputs back through that component's context and
 * database providers.
 */
package app.camera2;

import android.content.Context;

import androidx.room.Room;
import com.cylatro.hdcamera.Module.AppDatabase;
import app.database.dao.GalleryDao;
import app.database.dao.SyncHistoryDao;
import app.filter.data.GallerySyncManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import di.ApplicationModule;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationModuleProvider implements Provider {
    public final SingletonComponentImpl singletonComponent;
    /**
     * Selects the object to build. Only 0, 1 and 2 are handled, and any other value makes get()
     * throw an AssertionError carrying the id.
     */
    public final int providerId;

    public ApplicationModuleProvider(SingletonComponentImpl singletonComponent, int i) {

        this.singletonComponent = singletonComponent;
        this.providerId = i;
    }

    @Override
    public final Object get() {
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        int id = this.providerId;
        if (id != 0) {
            if (id == 1) {
                // The database comes from the cached provider, so both DAOs below are taken from
                // the same AppDatabase instance.
                AppDatabase appDatabase = (AppDatabase) singletonComponent.databaseProvider.get();
                Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
                GalleryDao dataSyncHistoryDao = appDatabase.dataSyncHistoryDao();
                if (dataSyncHistoryDao != null) {
                    AppDatabase appDatabase2 = (AppDatabase) singletonComponent.databaseProvider.get();
                    Intrinsics.checkNotNullParameter(appDatabase2, "appDatabase");
                    SyncHistoryDao galleryDao = appDatabase2.galleryDao();
                    if (galleryDao != null) {
                        // If either DAO is null, the call ends in a NullPointerException rather
                        // than a manager with a missing part.
                        return new GallerySyncManager(dataSyncHistoryDao, galleryDao, (Context) singletonComponent.contextProvider.get());
                    }
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            } else if (id == 2) {
                ApplicationModule applicationModule = singletonComponent.applicationModule;
                Context context = (Context) singletonComponent.contextProvider.get();
                Intrinsics.checkNotNullParameter(context, "context");
                // Room's builder receives the application context, even when the provided context
                // is some other Context.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return (AppDatabase) Room.databaseBuilder(applicationContext, AppDatabase.class, "app_database").build();
            } else {
                throw new AssertionError(id);
            }
        }
        ApplicationModule applicationModule2 = singletonComponent.applicationModule;
        // Reads the context held by the component's ApplicationContextModule and returns its
        // application context; a null context throws a NullPointerException.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.databaseModule);
        if (context != null) {
            Context applicationContext2 = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            return applicationContext2;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
