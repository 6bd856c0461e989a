/*
 * A Single that, on each subscription, immediately hands the observer an empty disposable and then
 * succeeds with false, never erroring.
 */
package app.reactive;

import io.reactivex.internal.disposables.EmptyDisposable;

import single.SingleCallback;
import single.SingleTask;

public final class EmptyBooleanSingle extends SingleTask {
   @Override
   public final void subscribeActual(SingleCallback observer) {
      observer.onSubscribe(EmptyDisposable.INSTANCE);
      observer.onSuccess(Boolean.FALSE);
   }
}
