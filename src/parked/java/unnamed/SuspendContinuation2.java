/*
 * Keeps resumable state for a suspending SuspendHost operation. Resuming stores the result and
 * re-enters SuspendHost.execute with this continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation {
    public Object savedResult;
    public long savedLong;
    public Object savedValue;
    public int label;
    public final SuspendHost owner;

    public SuspendContinuation2(SuspendHost host, Continuation continuation) {
        super(continuation);
        this.owner = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedValue = obj;
        // The high bit marks this continuation as resumed.
        this.label |= 0x80000000;
        // Both savedValue and label are set before re-entering execute, which receives this
        // continuation.
        return SuspendHost.execute(this.owner, this);
    }
}
