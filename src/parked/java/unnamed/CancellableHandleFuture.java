/*
 * Extends FutureTaskBase with two modes set by the constructor: kind 0 holds a PendingLock, and
 * cancelling releases that lock before cancelling delegate, while kind 1 cancels through the base
 * class. completeHandle completes with the stored value in either mode.
 */
package unnamed;

public final class CancellableHandleFuture extends FutureTaskBase {
    public final int kind;
    public final Object value;

    public CancellableHandleFuture(final PendingLock value) {
        this.kind = 0;
        this.value = value;
    }

    /**
     * Overloads are picked at compile time, so a PendingLock passed through an Object-typed
     * reference lands here as kind 1 and is not released on cancel.
     */
    public CancellableHandleFuture(final Object value) {
        this.kind = 1;
        this.value = value;
    }

    @Override
    public boolean cancel(final boolean b) {
        switch (this.kind) {
            default: {
                return super.cancel(b);
            }
            case 0: {
                ((PendingLock)this.value).release();
                return this.delegate.cancel(b);
            }
        }
    }

    public void completeHandle() {
        this.complete(this.value);
    }
}
