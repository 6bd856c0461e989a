/*
 * One ComponentFactory class backs four shared instances, each of which picks by its type code
 * which qualified Executor to look up in the ComponentContainer. The executor found is wrapped in
 * a new ExecutorDispatcher on every create call. The non-null check throws when the container
 * returns null for the qualified key.
 */
package components.executors;

import container.ComponentContainer;

import kotlin.jvm.internal.Intrinsics;

import qualifiers.BackgroundExecutor;
import qualifiers.BlockingExecutor;
import qualifiers.LightweightExecutor;
import qualifiers.UiExecutor;

import java.util.concurrent.Executor;

import components.ComponentFactory;
import components.Qualified;

import dispatchers.ExecutorDispatcher;

public final class ExecutorComponentFactory implements ComponentFactory {
   public static final ExecutorComponentFactory BACKGROUND = new ExecutorComponentFactory(0);
   public static final ExecutorComponentFactory BLOCKING = new ExecutorComponentFactory(1);
   public static final ExecutorComponentFactory LIGHTWEIGHT = new ExecutorComponentFactory(2);
   public static final ExecutorComponentFactory UI = new ExecutorComponentFactory(3);
   /**
    * 0 is background, 1 blocking, 2 lightweight, and any other value selects the UI executor.
    */
   public final int type;

   public ExecutorComponentFactory(int type) {
      this.type = type;
   }

   @Override
   public final Object create(ComponentContainer c) {
      switch (this.type) {
         case 0:
            {
               Object executor = c.get(new Qualified(BackgroundExecutor.class, Executor.class));
               // Throws if the container returned null; the string is only the error message text.
               Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
               return new ExecutorDispatcher((Executor) executor);
            }
         case 1:
            {
               Object executor = c.get(new Qualified(BlockingExecutor.class, Executor.class));
               Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
               return new ExecutorDispatcher((Executor) executor);
            }
         case 2:
            {
               Object executor = c.get(new Qualified(LightweightExecutor.class, Executor.class));
               Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
               return new ExecutorDispatcher((Executor) executor);
            }
         // Covers type 3 and any other code.
         default:
            {
               Object executor = c.get(new Qualified(UiExecutor.class, Executor.class));
               Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
               return new ExecutorDispatcher((Executor) executor);
            }
      }
   }
}
