/*
 * Wraps a callback as a coroutine job handler that runs it at most once, using an atomic field
 * updater on a volatile int flag.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobNode;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends JobNode {
    public static final AtomicIntegerFieldUpdater _invoked$volatile$FU = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile = 0;
    public final Function1 delegate;

    public InvokeOnceHandler(Function1 callback) {
        this.delegate = callback;
    }

    @Override
    public final boolean getOnCancelling() {
        // Returning true asks the job to run this handler as soon as it starts cancelling.
        return true;
    }

    @Override
    public final void invoke(Throwable th) {
        // Only the first invocation reaches the delegate.
        if (_invoked$volatile$FU.compareAndSet(this, 0, 1)) {
            this.delegate.invoke(th);
        }
    }
}
