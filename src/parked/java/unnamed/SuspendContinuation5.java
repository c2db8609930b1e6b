/*
 * Suspension state for qn1.c: q records the resumed value, sets the sign bit of label, and calls
 * qn1.c again with this object, passing null, null, 0 and 0 for the other arguments.
 */
package unnamed;

public final class SuspendContinuation5 extends r40
{
    public of2 flow;
    public float fraction;
    public Object lastValue;
    public int label;
    public final qn1 owner;
    public z72 collector;
    
    public SuspendContinuation5(final qn1 owner, final r40 continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object q(final Object lastValue) {
        this.lastValue = lastValue;
        this.label |= Integer.MIN_VALUE;
        return qn1.c(this.owner, null, null, 0.0f, 0.0f, this);
    }
}
