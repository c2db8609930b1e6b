/*
 * Scheduled task that runs a PendingCall once and hands its result to a DeviceAuthClient's result
 * queue.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class QueuedTask extends ScheduledTask {
    public final PendingCall task;
    public final DeviceAuthClient queue;

    public QueuedTask(final String s, final PendingCall task, final DeviceAuthClient queue) {
        super(s, true);
        this.task = task;
        this.queue = queue;
    }

    @Override
    public final long execute() {
        try {
            final PendingCall task = this.task;
            CallResult result;
            try {
                // Any Throwable from run becomes a CallResult carrying the task, the error and 2,
                // so a failure still produces a result.
                result = task.run();
            }
            catch (Throwable t) {
                result = new CallResult(task, t, 2);
            }
            final DeviceAuthClient queue = this.queue;
            // The result is queued only while the task is still in the pending list; otherwise it
            // is dropped.
            if (((CopyOnWriteArrayList) queue.pending).contains(task)) {
                ((LinkedBlockingDeque) queue.queue).put(result);
            }
            // -1 is returned after every run that does not throw.
            return -1L;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from put) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
