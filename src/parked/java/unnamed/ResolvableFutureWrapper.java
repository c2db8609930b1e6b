/*
 * Presents a FutureCore as a ListenableTask, delegating completion, listeners and waiting to it.
 * The resolver is held only weakly. After a cancel that succeeds, it is detached: its tag and
 * future are cleared and its cancellationFuture completes with null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResolvableFutureWrapper implements ListenableTask {
    public final FutureCore future = new FutureCore(this);
    public final WeakReference resolverRef;

    public ResolvableFutureWrapper(FutureResolver resolver) {
        this.resolverRef = new WeakReference(resolver);
    }

    public final boolean setException(Throwable th) {
        return this.future.setException(th);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        FutureResolver resolver = (FutureResolver) this.resolverRef.get();
        // The future is cancelled first. The resolver is touched only if this call actually
        // cancelled it and the resolver has not been collected.
        boolean cancel = this.future.cancel(z);
        if (cancel && resolver != null) {
            resolver.tag = null;
            resolver.future = null;
            resolver.cancellationFuture.set(null);
        }
        return cancel;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.future.get();
    }

    @Override
    public final boolean isCancelled() {
        // Reads the stored value directly: the task counts as cancelled only when that value is a
        // CancellationMarker.
        return this.future.value instanceof CancellationMarker;
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.get(j, timeUnit);
    }
}
