/*
 * Implements AnalyticsApi by forwarding every call to the one d1_2 held in eventService. Methods
 * that change state or log an event build a small object from eventService, their arguments and a
 * trailing number, hand it to eventService.f and return nothing. Queries for lists, maps, the
 * timestamp and the maximum count call d, e, b and a directly and return what those give. The four
 * string getters instead pass a fresh p0_2 inside a j1_2 to f, then read the answer back from that
 * same p0_2.
 */
package analytics;

import android.os.Bundle;

import app.task.AnalyticsApi;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.p0_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge implements AnalyticsApi {
   public final d1_2 eventService;

   public AnalyticsBridge(d1_2 eventService) {
      this.eventService = eventService;
   }

   @Override
   public final void setDefaultEventParameters(Bundle bundle) {
      d1_2 eventService = this.eventService;
      eventService.f(new e1_2(eventService, bundle, 0));
   }

   @Override
   public final void logEvent(String origin, String name, Bundle params) {
      d1_2 eventService = this.eventService;
      eventService.f(new g1_2(eventService, origin, name, params, 2));
   }

   @Override
   public final List getConditionalUserProperties(String origin, String prefix) {
      return this.eventService.d(origin, prefix);
   }

   @Override
   public final Map getUserProperties(String origin, String name, boolean includeInternal) {
      return this.eventService.e(origin, name, includeInternal);
   }

   @Override
   public final void setUserProperty(String origin, String name, Bundle value) {
      d1_2 eventService = this.eventService;
      eventService.f(new k1_2(eventService, origin, name, value, true));
   }

   @Override
   public final long getTimestamp() {
      return this.eventService.b();
   }

   /**
    * The string getters differ only in the number given to j1_2: 4 here, 2 for the GMP app id, 0
    * for the screen name and 1 for the screen class. Each creates its own p0_2, so calls never
    * share a result.
    */
   @Override
   public final String getAppInstanceId() {
      d1_2 eventService = this.eventService;
      p0_2 future = new p0_2();
      eventService.f(new j1_2(eventService, future, 4));
      // The value from O(500L) goes through b0 together with String.class before the cast.
      return (String)p0_2.b0(future.O(500L), String.class);
   }

   @Override
   public final String getGmpAppId() {
      d1_2 eventService = this.eventService;
      p0_2 future = new p0_2();
      eventService.f(new j1_2(eventService, future, 2));
      return (String)p0_2.b0(future.O(500L), String.class);
   }

   @Override
   public final String getCurrentScreenName() {
      d1_2 eventService = this.eventService;
      p0_2 future = new p0_2();
      eventService.f(new j1_2(eventService, future, 0));
      // Passes 500 here, as the other string getters do.
      return (String)p0_2.b0(future.O(500L), String.class);
   }

   @Override
   public final String getCurrentScreenClass() {
      d1_2 eventService = this.eventService;
      p0_2 future = new p0_2();
      eventService.f(new j1_2(eventService, future, 1));
      return (String)p0_2.b0(future.O(500L), String.class);
   }

   @Override
   public final int getMaxUserProperties(String appId) {
      return this.eventService.a(appId);
   }

   @Override
   public final void setUserId(String id) {
      d1_2 eventService = this.eventService;
      eventService.f(new i1_2(eventService, id, 0));
   }

   @Override
   public final void setCurrentScreen(String screenId) {
      d1_2 eventService = this.eventService;
      eventService.f(new i1_2(eventService, screenId, 1));
   }
}
