/*
 * A time range that keeps its start and end in the base class but reports a fixed size, a
 * timestamp of -1, and an offset of 0 for every time.
 */
package unnamed;

public final class ZeroTimeRange extends TimeRangeBase implements TimedSource {
    public ZeroTimeRange(long start, long end) {
        super(start, end);
    }

    @Override
    public final int getSize() {
        return -2147483647;
    }

    @Override
    public final long getTimestamp() {
        return -1L;
    }

    @Override
    public final long toOffset(long timeUs) {
        return 0L;
    }
}
