package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Calls the error callback at most once. The flag moves from 0 to 1 by compare-and-set, so
 * repeated or concurrent invokes after the first do nothing.
 */
public final class InvokeOnceHandler extends CompletionNode {
    public static final AtomicIntegerFieldUpdater _invoked$volatile$FU = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile = 0;
    public final ErrorCallback delegate;

    public InvokeOnceHandler(ErrorCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public final void invoke(Throwable th) {
        // Only the first invocation reaches the delegate.
        if (_invoked$volatile$FU.compareAndSet(this, 0, 1)) {
            this.delegate.onError(th);
        }
    }
}
