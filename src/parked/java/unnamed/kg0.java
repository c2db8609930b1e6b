/*
 * Continuation for an OperationRunner suspending call. On resumption it stores the result, sets
 * the top bit of suspendState, and re-enters OperationRunner.resume with itself.
 */
package unnamed;

public final class kg0 extends ResumableContinuation
{
    public Object result;
    public SuspendTarget savedTarget;
    public final OperationRunner owner;
    public int suspendState;
    
    public kg0(final OperationRunner owner, final ResumableContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return OperationRunner.resume(this.owner, null, this);
    }
}
