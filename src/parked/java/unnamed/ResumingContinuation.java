/*
 * Continuation used to re-enter owner.execute. invokeSuspend stores the result and sets the sign
 * bit of label while keeping its low bits. It then calls execute with null and itself, returning
 * whatever execute returns.
 */
package unnamed;

public final class ResumingContinuation extends ResumableContinuation {
    public final ContinuationOwner owner;
    public Object result;
    public int label;

    public ResumingContinuation(ContinuationOwner owner,ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
