/*
 * Immutable bundle of the Context and the wall and uptime clocks that BackendCache hands to each
 * backend it builds.
 */
package backend;

import android.content.Context;

import clock.Clock;

public final class CreationContext {

  public final Context context;
  public final Clock wallClock;
  public final Clock uptimeClock;

  public CreationContext(Context context, Clock wallClock, Clock uptimeClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.uptimeClock = uptimeClock;
  }
}
