/*
 * Runnable that hands a batch entry to its scheduler later, in one of two modes picked by which
 * constructor is used.
 */
package unnamed;

public final class DeferredTask implements Runnable {
    public final int count;
    public final int mode;
    public final BatchEntry payload;
    public final BatchScheduler owner;

    /**
     * Mode 0 submits the entry with count unconditionally and does not flush.
     */
    public DeferredTask(BatchScheduler trace, BatchEntry flushRunnable, int count) {
        this.mode = 0;
        this.owner = trace;
        this.payload = flushRunnable;
        this.count = count;
    }

    /**
     * This constructor differs from the other only in argument order. In mode 1, run submits the
     * entry only when count is positive and then always calls flush(0L), so a count of 0 still
     * flushes.
     */
    public DeferredTask(BatchScheduler trace, int interval, BatchEntry flushRunnable) {
        this.mode = 1;
        this.owner = trace;
        this.count = interval;
        this.payload = flushRunnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.owner.submit(this.payload, this.count);
                break;
            }
            default: {
                if (this.count > 0) {
                    this.owner.submit(this.payload, this.count);
                }
                this.owner.flush(0L);
            }
        }
    }
}
