/*
 * When run, completes the owning result with the resolved pending value, but only if this runnable
 * is still the owner's pending marker and the compare-and-set that swaps it for the resolved value
 * succeeds.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final SettableResult owner;
    public final PendingResult vaf;

    public CompletionRunnable(SettableResult settableResult, PendingResult pendingResult) {
        this.owner = settableResult;
        this.vaf = pendingResult;
    }

    @Override
    public final void run() {
        if (this.owner.pending == this && AtomicOps.HELPER.casValue(this.owner, this, SettableResult.resolve(this.vaf))) {
            SettableResult.complete(this.owner, false);
        }
    }
}
