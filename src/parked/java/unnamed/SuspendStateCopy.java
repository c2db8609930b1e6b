/*
 * Continuation frame for the owner's emitChangedKeys suspend call. On resume it stores the
 * incoming result, marks the state, and calls emitChangedKeys again with itself so execution picks
 * up where it suspended.
 */
package unnamed;

public final class SuspendStateCopy extends ResumableContinuation {
    public int[] spillSlots;
    public Object resultValue;
    public int resumeState;
    public final KeyChangeCollector owner;

    public SuspendStateCopy(KeyChangeCollector keyChangeCollector, ContinuationFrame continuation) {
        super(continuation);
        this.owner = keyChangeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit flags that the call is being resumed.
        this.resumeState |= 0x80000000;
        return this.owner.emitChangedKeys(null, this);
    }
}
