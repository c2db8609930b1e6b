/*
 * Continuation that resumes MediaOwner.drive for its owner.
 */
package unnamed;

public final class DriveContinuation extends ContinuationBase {
    public StateLock mediaSource;
    public long position;
    public Object result;
    public int label;
    public String tag;
    public final MediaOwner owner;

    public DriveContinuation(MediaOwner mediaOwner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = mediaOwner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After storing the resumed result, sets the sign bit of label, then re-enters drive with
        // null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return MediaOwner.drive(this.owner, null, this);
    }
}
