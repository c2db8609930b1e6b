package unnamed;

public final class TimedRunnableTask extends ik0 {
    public final n43 task;

    public TimedRunnableTask(long time, n43 runnable) {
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
