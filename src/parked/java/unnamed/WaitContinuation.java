/*
 * Continuation that, on resumption, records the result, sets the sign bit of label, and calls
 * repository.waitFor with 0 and itself.
 */
package unnamed;

public final class WaitContinuation extends Continuation {
   public Object result;
   public int label;
   public final NetworkRepository repository;

   public WaitContinuation(NetworkRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      // waitFor's return value, including any suspension marker, is returned unchanged.
      return this.repository.waitFor(0L, this);
   }
}
