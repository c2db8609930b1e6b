/*
 * Suspend-call continuation: on resume it stores the result, sets the label's sign bit, and calls
 * m62.p again with itself.
 */
package unnamed;

public final class ContinuationWrapper extends ResumableContinuation {
   public Object result;
   public um0 stateHolder;
   public CoroutineContextHolder delegate;
   public int labelIndex;

   public ContinuationWrapper(p40 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.labelIndex |= Integer.MIN_VALUE;
      return m62.p(null, this);
   }
}
