/*
 * Adapts a plain Runnable into a kotlinx coroutines event-loop delayed task due at the given time;
 * run delegates to it, and toString appends it.
 */
package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

public final class TimedRunnableTask extends EventLoopImplBase.DelayedTask {
    public final Runnable task;

    public TimedRunnableTask(long time, Runnable runnable) {
        super(time);
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
