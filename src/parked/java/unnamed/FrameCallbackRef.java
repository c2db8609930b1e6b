/*
 * Function-reference wrapper around a FrameEndScheduler's scheduleFrameEndCallback method. Both
 * equality and hashing go through functionDelegate, which builds a fresh AdaptedFunctionRef on
 * each call. Two wrappers compare equal when their delegates do, and so can any other object that
 * implements both FrameEndCallbackScheduler and FunctionReferenceHolder.
 */
package unnamed;

public final class FrameCallbackRef implements FunctionReferenceHolder, FrameEndCallbackScheduler {
   public final FrameEndScheduler owner;

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (other instanceof FrameEndCallbackScheduler && other instanceof FunctionReferenceHolder) {
         FunctionReferenceHolder holder = (FunctionReferenceHolder) other;
         FunctionRef otherDelegate = holder.functionDelegate();
         equal = functionDelegate().equals(otherDelegate);
      } else {
         equal = false;
      }

      return equal;
   }

   public FrameCallbackRef(FrameEndScheduler owner) {
      this.owner = owner;
   }

   @Override
   public final FunctionRef functionDelegate() {
      return new AdaptedFunctionRef(1, this.owner, FrameEndScheduler.class, "scheduleFrameEndCallback",
            "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;",
            0, 0);
   }

   @Override
   public final int hashCode() {
      return functionDelegate().hashCode();
   }
}
