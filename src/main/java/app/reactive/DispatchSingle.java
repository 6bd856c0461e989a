/*
 * A Single whose subscription wraps the observer in one of three adapters, chosen by kind, before
 * subscribing it to the source.
 */
package app.reactive;

import com.google.android.gms.internal.measurement.g4_2;

import app.database.dao.SettingsDao;

import common.NextFunction;

import single.SingleCallback;
import single.SingleTask;

import sources.SourceSingle;

public final class DispatchSingle extends SingleTask {
   // selects how the upstream source is subscribed to
   public final int kind;
   public final SingleTask source;
   public final Object mapper;

   public DispatchSingle(SingleTask source, Object mapper, int kind) {
      super();
      this.kind = kind;
      this.source = source;
      this.mapper = mapper;
   }

   @Override
   public final void subscribeActual(SingleCallback observer) {
      switch(this.kind) {
      case 0:
         // Kind 0 needs the source to be a SourceSingle, since it is cast before subscribing.
         SettingsDao settingsDao = new SettingsDao(this, 13, observer);
         ((SourceSingle)this.source).subscribe(settingsDao);
         return;
      case 1:
         g4_2 callback = new g4_2(this, 13, observer);
         this.source.subscribe(callback);
         return;
      // Any kind other than 0 and 1 falls here, and mapper must then be a NextFunction, which
      // ResumeNextObserver uses on error.
      default:
         ResumeNextObserver resumeNext = new ResumeNextObserver(observer, (NextFunction)this.mapper);
         this.source.subscribe(resumeNext);
      }
   }
}
