/*
 * Runnable that seeks the player's engine to the stored position, passing true as the flag.
 */
package unnamed;

public final class SeekTask implements Runnable {
    public final PlayerController player;
    public final long position;

    public SeekTask(PlayerController controller, long position) {
        this.player = controller;
        this.position = position;
    }

    @Override
    public final void run() {
        this.player.engine.seekTo(this.position, true);
    }
}
