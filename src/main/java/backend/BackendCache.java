/*
 * Creates each TransportBackend lazily and reuses it, keyed by backend name. getBackend asks the
 * registry built from the Context for the factory listed under that name. It wraps the shared
 * Context, both clocks and the name in a ModeSelectionListener, has the factory build the backend
 * and keeps it for later calls.
 */
package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendCache {

  public final HashMap backendCache = new HashMap();
  public final BackendRegistry registry;
  public final CreationContext creationContext;

  public BackendCache(Context context, CreationContext creationContext) {
    this.registry = new BackendRegistry(context);
    this.creationContext = creationContext;
  }

  /**
   * Synchronized, so two callers with the same name cannot both create a backend. An unknown name
   * returns null and is not cached, so each later call looks it up again.
   */
  public final synchronized TransportBackend getBackend(String name) {
    if (this.backendCache.containsKey(name)) {
      return (TransportBackend) this.backendCache.get(name);
    } else {
      CctBackendFactory factory = this.registry.loadBackendFactory(name);
      if (factory == null) {
        return null;
      } else {
        CreationContext context = this.creationContext;
        ModeSelectionListener backendContext = new ModeSelectionListener(context.context, context.wallClock, context.uptimeClock, name);

        TransportBackend backend = factory.create(backendContext);
        this.backendCache.put(name, backend);
        return backend;
      }
    }
  }
}
