/*
 * Bare mutable counters with no methods or lock of their own; their consistency rests on the lock
 * the writer holds.
 */
package unnamed;

/**
 * The player's audio/video timing of the frames rendered: how far each was from the audio clock
 * (the first samples.length deltas kept), and the frames that had no audio time. Written from the
 * decoder output loop (StateTask case 19), which fills it under its lock; TimingStats, the name it has there, is a
 * first-commit protobuf message of another part (parked).
 */
public final class FrameTimingStats {
    /**
     * Allocated once with the object and never resized.
     */
    public final long[] samples = new long[256];
    public int count;
    public long sum;
    public long absSum;
    public int missing;
    public long window;
}
