/*
 * Continuation that keeps three flow values across a suspension. On resume it stores the result,
 * sets the sign bit of label while keeping its lower bits, and re-enters
 * PlaceholderState.resumeFlow with itself.
 */
package unnamed;

public final class StateMachineContinuation extends ResumableContinuation {
    public FlowState L$0;
    public FlowEmitter L$1;
    public FlowTransform L$2;
    public Object result;
    public int label;

    public StateMachineContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return PlaceholderState.resumeFlow(null, null, null, null, this);
    }
}
