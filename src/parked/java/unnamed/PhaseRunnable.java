/*
 * Runnable that calls one phase callback on its owner, and does nothing when the owner's callback
 * is null. Phase 0 runs a one-time setUp and then onPhaseZero, phase 1 runs onPhaseOne, and any
 * other value runs onOtherPhase.
 */
package unnamed;

public final class PhaseRunnable implements Runnable {
    public final int phase;
    public final PhaseOwner owner;

    public PhaseRunnable(PhaseOwner owner, int i) {
        this.phase = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            case 0 -> {
                PhaseCallback cb = this.owner.callback;
                if (cb != null) {
                    // Set up only once before the first phase call
                    if (!this.owner.setUpDone) {
                        cb.setUp();
                        // setUpDone lives on the owner, so all of that owner's runnables share it.
                        // It is set only after setUp returns, so if setUp throws, the next phase-0
                        // run calls it again.
                        this.owner.setUpDone = true;
                    }
                    // This line reads owner.callback again instead of using cb, so it calls
                    // whatever callback the owner holds after setUp.
                    this.owner.callback.onPhaseZero();
                }
            }
            case 1 -> {
                PhaseCallback cb = this.owner.callback;
                if (cb != null) {
                    cb.onPhaseOne();
                    return;
                }
            }
            default -> {
                PhaseCallback cb = this.owner.callback;
                if (cb != null) {
                    cb.onOtherPhase();
                }
            }
        }
    }
}
