/*
 * Computes an offset as the origin's offset plus the rounded current clock reading plus the
 * sampler's delay for the given size and layout direction. A clock reading marked unspecified is
 * replaced by the last reading, which starts at 0.
 */
package unnamed;

public final class ClockOffsetProvider implements OffsetSampler {
    public final TimeSource2 sampler;
    public final TimeClock clock;
    public long lastValue;                     // 保存上一次时钟，用于 clock 无效时 fallback

    public ClockOffsetProvider(TimeSource2 timeSource, TimeClock timeClock) {
        this.sampler = timeSource;
        this.clock = timeClock;
        this.lastValue = 0L;
    }

    @Override
    public final long sampleOffset(TimePoint origin, long windowSize, LayoutDirection layoutDirection, long size) {
        long nowPacked = clock.now();
        // An unspecified packed value falls back to the previous one
        if ((0x7fffffff7fffffffL & nowPacked) == 9205357640488583168L) {
            nowPacked = lastValue;
        }
        // Updated on every call, so after a fallback the remembered value stays the same.
        lastValue = nowPacked;

        long deltaRaw = sampler.computeDelay(size, 0L, layoutDirection);

        return IntOffset.plus(
                IntOffset.plus(origin.getOffset(),
                        Utils.roundPackedVector(nowPacked)),
                deltaRaw
        );
    }
}
