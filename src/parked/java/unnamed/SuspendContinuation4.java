/*
 * Continuation for a suspending call on SuspendOwner; savedValue, lock and label hold progress
 * across suspension points.
 */
package unnamed;

public final class SuspendContinuation4 extends ResumableContinuation {
    public long savedValue;
    public Mutex lock;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation4(SuspendOwner suspendOwner, ResumableContinuation continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as resumed before runSuspending
        // re-enters the owner with the stored result.
        this.label |= Integer.MIN_VALUE;
        return SuspendOwner.runSuspending(this.owner, this);
    }
}
