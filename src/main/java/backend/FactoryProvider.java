/*
 * A Provider whose get result depends on kind: 0 builds a CreationContext, 1 returns the package
 * name, 2 builds the events database helper, and any other kind returns the delegate itself. Kinds
 * 0 to 2 read a Context from the delegate of a nested FactoryProvider, so they are layered over a
 * provider of another kind that wraps the Context.
 */
package backend;

import app.task.ClockSource;
import app.task.CollectionCreatorFactory;

import android.content.Context;

import database.EventDatabaseHelper;

import inject.Provider;

public final class FactoryProvider implements Provider {
  public final int kind;
  public final Object delegate;

  public FactoryProvider(int kind, Object delegate) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0: {
        Context context = (Context) ((FactoryProvider) delegate).delegate;
        // New clock objects are created on every call, so each CreationContext gets its own pair.
        ClockSource wallClock = new ClockSource(28);
        CollectionCreatorFactory uptimeClock = new CollectionCreatorFactory(27);
        return new CreationContext(context, wallClock, uptimeClock);
      }
      case 1: {
        String packageName = ((Context) ((FactoryProvider) delegate).delegate).getPackageName();
        // A null package name is rejected with an exception rather than returned.
        if (packageName == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
      }
      case 2: {
        Context context = (Context) ((FactoryProvider) delegate).delegate;
        int version = EventDatabaseHelper.DATABASE_VERSION;
        return new EventDatabaseHelper(context, "com.google.android.datatransport.events", version);
      }

      default:
        return delegate;
    }
  }
}
