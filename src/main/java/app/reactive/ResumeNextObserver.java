/*
 * Observer for a Single that passes success straight to the downstream observer and, on error,
 * switches to a fallback source taken from the mapper. It keeps the upstream handle in its own
 * AtomicReference state and presents itself to downstream as the disposable handle.
 */
package app.reactive;

import backend.BackendRegistry;

import checks.NullChecks;

import common.NextFunction;

import disposable.ResourceHandle;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import single.SingleCallback;
import single.SingleTask;

import util.ClickThrottle;

public final class ResumeNextObserver extends AtomicReference implements SingleCallback, ResourceHandle {
   private static final long serialVersionUID = -5314538511045349925L;
   public final SingleCallback downstream;
   public final NextFunction mapper;

   public ResumeNextObserver(SingleCallback downstream, NextFunction mapper) {
      this.downstream = downstream;
      this.mapper = mapper;
   }

   @Override
   public final void onSubscribe(ResourceHandle handle) {
      // Downstream is told of the subscription only when DisposableHelper.e accepts the handle.
      if(DisposableHelper.e(this, handle)) {
         this.downstream.onSubscribe(this);
      }

   }

   @Override
   public final void onSuccess(Object value) {
      this.downstream.onSuccess(value);
   }

   @Override
   public final void dispose() {
      DisposableHelper.a(this);
   }

   @Override
   public final void onError(Throwable error) {
      SingleCallback observer = this.downstream;

      SingleTask next;
      try {
         // The fallback is read from the mapper's result field, and the original error is not
         // given to it.
         Object nextSource = this.mapper.result;
         NullChecks.requireNonNull(nextSource, "The nextFunction returned a null SingleSource.");
         next = (SingleTask)nextSource;
      } catch (Throwable failure) {
         ClickThrottle.throwIfFatal(failure);
         // A missing or unusable fallback is reported together with the original error as a
         // CompositeException.
         observer.onError(new CompositeException(new Throwable[]{error, failure}));
         return;
      }

      next.subscribe(new BackendRegistry(this, 24, observer));
   }
}
