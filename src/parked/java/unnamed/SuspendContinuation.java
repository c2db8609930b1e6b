/*
 * Stores the value a suspended call resumes with, marks its label and re-enters
 * SuspendNestedCoroutines.continueSuspend with itself and false.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public boolean savedFlag;
    public SavedState savedState;
    public Object result;
    public int label;
    public final SuspendNestedCoroutines owner;

    public SuspendContinuation(SuspendNestedCoroutines owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits stay intact: label
        // 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueSuspend(false, this);
    }
}
