/*
 * Holds the suspend state for ContinuationOwner; resuming stores the result, sets the sign bit of
 * label and re-enters ContinuationOwner.runSuspend with this object.
 */
package unnamed;

public final class ContinuationState extends ResumableContinuation {
    public final ContinuationOwner owner;
    public int label;
    public Object result;

    public ContinuationState(ContinuationOwner continuationOwner, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ContinuationOwner.runSuspend(this.owner, this);
    }
}
