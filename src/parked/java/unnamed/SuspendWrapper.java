/*
 * Continuation state for SuspendOwner.process that holds saved locals and the resume label.
 * invokeSuspend stores the result, sets the label's sign bit and re-enters process with this
 * continuation.
 */
package unnamed;

public final class SuspendWrapper extends ResumableContinuation {
    public HeldValue L$0;
    public long J$0;
    public Object result;
    public int label;
    public String L$1;
    public final SuspendOwner this$0;

    public SuspendWrapper(SuspendOwner suspendOwner, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOwner.process(this.this$0, null, this);
    }
}
