/*
 * Plain mutable counters for the audio worker. record only counts one packet and adds its length
 * in bytes, and callers update target and lossStreak directly as public fields.
 */
package unnamed;

/**
 * The audio worker's buffering: how many packets it holds before playing (target, raised by one
 * for each gap it skips), the run of losses, and the packets and bytes it took in.
 */
public final class JitterBuffer {
    public int target;
    public int lossStreak;
    public long packets;
    public long bytes;

    public JitterBuffer(int target) {
        this.target = target;
    }

    public void record(int flags, int length) {
        packets++;
        bytes += length;
    }
}
