/*
 * Continuation that, when resumed, stores the incoming value in result, sets the sign bit of label
 * and calls SuspendingOperations.run again with itself.
 */
package unnamed;

public final class ContinuationStateMachine extends ResumableContinuation {
    public PendingCall caller;
    public Object result;
    public int label;
    public CoroutineContextHolder coroutine;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return SuspendingOperations.run(null, null, this);
    }

    public ContinuationStateMachine(Continuation continuation) {
        super(continuation);
    }
}
