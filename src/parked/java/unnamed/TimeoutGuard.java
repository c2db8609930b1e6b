/*
 * Schedules a timeout task when delayMs is positive and lets cancel end the guard once. The first
 * cancel stops the pending future without interrupting it and has the owner finish the listener
 * with false.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutGuard
{
    public final AtomicBoolean cancelled;
    public final StreamSink owner;
    public final Payload listener;
    public volatile ScheduledFuture timeoutFuture;

    public TimeoutGuard(final StreamSink owner, final ScheduledExecutorService scheduledExecutorService, final long delayMs, final Payload listener) {
        this.cancelled = new AtomicBoolean(false);
        this.listener = listener;
        this.owner = owner;
        // A zero or negative delayMs schedules nothing and leaves timeoutFuture null.
        if (delayMs > 0L) {
            this.timeoutFuture = scheduledExecutorService.schedule(new TaskRunnable(this, owner, 15, listener), delayMs, TimeUnit.MILLISECONDS);
        }
    }

    public final void cancel() {
        // compareAndSet lets only the first cancel act, so repeated or racing calls do nothing.
        if (this.cancelled.compareAndSet(false, true)) {
            if (this.timeoutFuture != null) {
                this.timeoutFuture.cancel(false);
            }
            this.owner.finish(this.listener, false);
        }
    }
}
