/*
 * Reports whether work tied to a PlayerSessionManager is still current by comparing the owner's
 * cancelCounter with the generation given at construction each time isCurrent runs. Modes 0, 3 and
 * 4 also require the owner's transportSession to be null. Modes 1, 2 and any other value check the
 * counter alone. The result is returned as a boxed Boolean.
 */
package unnamed;

public final class ValidityCheck implements ActivityTask {
    public final int mode;
    public final long generation;
    public final PlayerSessionManager owner;

    public ValidityCheck(PlayerSessionManager playerSessionManager, long generation, int mode) {
        this.mode = mode;
        this.owner = playerSessionManager;
        this.generation = generation;
    }

    @Override // unnamed.ActivityTask
    public final Object isCurrent() {
        switch (this.mode) {
            case 0:
                PlayerSessionManager playerSessionManager = this.owner;
                return Boolean.valueOf(playerSessionManager.cancelCounter.get() == this.generation && playerSessionManager.transportSession == null);
            case 1:
                PlayerSessionManager playerSessionManager2 = this.owner;
                return Boolean.valueOf(playerSessionManager2.cancelCounter.get() == this.generation);
            case 2:
                PlayerSessionManager playerSessionManager3 = this.owner;
                return Boolean.valueOf(playerSessionManager3.cancelCounter.get() == this.generation);
            case 3:
                PlayerSessionManager playerSessionManager4 = this.owner;
                return Boolean.valueOf(playerSessionManager4.cancelCounter.get() == this.generation && playerSessionManager4.transportSession == null);
            case 4:
                PlayerSessionManager playerSessionManager5 = this.owner;
                return Boolean.valueOf(playerSessionManager5.cancelCounter.get() == this.generation && playerSessionManager5.transportSession == null);
            default:
                PlayerSessionManager playerSessionManager6 = this.owner;
                return Boolean.valueOf(playerSessionManager6.cancelCounter.get() == this.generation);
        }
    }
}
