/*
 * Resumable frame for a suspending handler. invokeSuspend stores the resume result, flags the
 * label as resumed, then re-enters the owning handler with this frame.
 */
package unnamed;

public final class ContinuationImpl extends ContinuationBase {
   public int label;
   public SuspendHandler collector;
   public Object value;
   public Object result;
   public final SuspendHandler stateMachine;
   public Object previous;

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // The sign bit marks the continuation as resumed.
      this.label |= 0x80000000;
      return this.stateMachine.handle(null, null, this);
   }

   public ContinuationImpl(SuspendHandler owner, ContinuationBase completion) {
      super(completion);
      this.stateMachine = owner;
   }
}
