/*
 * Resumption record for CoroutineOwner.process: q stores the result, sets the sign bit of
 * resumeState and calls process again with this same object.
 */
package unnamed;

public final class ContinuationStep extends r40 {
    public CoroutineOwner coroutine;
    public Object result;
    public int resumeState;
    public final CoroutineOwner this$0;

    public ContinuationStep(CoroutineOwner coroutineOwner, r40 continuation) {
        super(continuation);
        this.this$0 = coroutineOwner;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.process(this);
    }
}
