/*
 * Runnable with two modes. Kind 0 posts a kind-1 copy onto the owner's executor, and any other
 * kind calls owner.processPending directly, so kind 0 moves the processing onto that executor.
 */
package unnamed;

public final class ScheduledTask2 implements Runnable {
    public final Scheduler2 owner;
    public final int kind;

    public ScheduledTask2(Scheduler2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.executor.execute(new ScheduledTask2(owner, 1));
                break;
            default:
                owner.processPending();
                break;
        }
    }
}
