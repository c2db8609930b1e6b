/*
 * Runs the task once, on the first compute call, through a Kotlin lazy value; later calls return
 * the cached result and ignore the context.
 */
package unnamed;

import androidx.compose.runtime.CompositionContext;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValueProvider
implements Transformer {

   public final Lazy lazyValue;



   public LazyValueProvider(Function0 task) {
      super();
      this.lazyValue = LazyKt.lazy(task);
   }



   @Override
   public final Object compute(CompositionContext context) {
      return this.lazyValue.getValue();
   }
}
