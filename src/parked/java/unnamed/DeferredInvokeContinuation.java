/*
 * Coroutine continuation that stores the resumed result and re-enters source.invoke with itself as
 * the continuation.
 */
package unnamed;

public final class DeferredInvokeContinuation extends Continuation {
   public Object result;
   public int label;
   public final CaptureSource source;

   public DeferredInvokeContinuation(CaptureSource source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks this continuation as resumed rather than newly started.
      this.label |= 0x80000000;
      Object outcome = this.source.invoke(null, 0, 0L, this);
      // The suspension marker passes through unchanged, and any other outcome is wrapped in
      // Unwrapper.
      return outcome == CoroutineSuspend.COROUTINE_SUSPENDED ? outcome : new Unwrapper(outcome);
   }
}
