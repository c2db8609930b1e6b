package unnamed;

/**
 * Seek map for a stream of unknown duration that reports itself seekable and answers any time with
 * one seek point at position 0.
 */
public final class UnsetDurationSeekSource implements SeekMap {
    @Override
    public final long getDurationUs() {
        // Duration is unknown.
        return -9223372036854775807L;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekPoint startSeekPoint = new SeekPoint(timeUs, 0L);
        return new SeekPoints(startSeekPoint, startSeekPoint);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
