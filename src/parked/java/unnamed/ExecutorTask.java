/*
 * Runnable with two modes chosen by kind: kind 0 drains the owning TaskScheduler on the current
 * thread, while any other kind posts a new kind-0 task to the owner's executor, so the drain runs
 * there instead.
 */
package unnamed;

public final class ExecutorTask implements Runnable {
    public final TaskScheduler owner;
    public final int kind;

    public ExecutorTask(TaskScheduler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                owner.drain();
                return;
            default:
                TaskScheduler taskScheduler = owner;
                taskScheduler.executor.execute(new ExecutorTask(taskScheduler, 0));
                return;
        }
    }
}
