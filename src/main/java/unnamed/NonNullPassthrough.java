/*
 * Coroutine continuation frame whose resume step rethrows a failed result and otherwise hands the
 * received value straight back.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NonNullPassthrough extends ContinuationImpl {
   @Override
   public final Object invokeSuspend(Object result) {
      // A failed kotlin Result throws its stored Throwable here, so only success values reach the
      // return.
      ResultKt.throwOnFailure(result);
      return result;
   }

   public NonNullPassthrough(Continuation completion, CoroutineContext context) {
      super(completion, context);
   }
}
