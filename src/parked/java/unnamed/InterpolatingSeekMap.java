/*
 * Seek map over parallel time and position arrays, converting between them by linear interpolation
 * between neighbouring entries.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements mu3 {
    public final long[] positionsUs;
    public final long[] timesUs;
    public final long durationUs;

    /**
     * Takes the index from to5.s and returns that entry's stored pair when it is the last;
     * otherwise, e.g. times {0, 1000}, positions {0, 500}, timeUs 250 at index 0 gives fraction
     * 0.25 and position 125. Equal neighbouring times give fraction 0 instead of dividing by zero.
     */
    public static Pair<Long, Long> interpolate(final long timeUs, final long[] timesUs, final long[] positionsUs) {
        final int index = to5.s(timesUs, timeUs, true);
        final long timesUsA__ = timesUs[index];
        final long position__ = positionsUs[index];
        int limit = index + 1;
        if (limit == timesUs.length) {
            return Pair.create(timesUsA__, position__);
        }
        final long timesUsA_Next = timesUs[limit];
        final long positionA_Next = positionsUs[limit];
        final double fraction = (timesUsA_Next == timesUsA__) ? 0.0 : ((timeUs - (double) timesUsA__) / (timesUsA_Next - timesUsA__));
        return Pair.create(timeUs, (long)(fraction * (positionA_Next - position__)) + position__);
    }

    public InterpolatingSeekMap(final long durationUs, final long[] positionsUs, final long[] timesUs) {
        super();
        this.positionsUs = positionsUs;
        this.timesUs = timesUs;
        // When the given duration equals that constant, it comes from the last time entry through
        // to5.u, so timesUs must not be empty.
        this.durationUs = ((durationUs == -9223372036854775807L) ? to5.u(timesUs[timesUs.length - 1]) : durationUs);
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public long i(final long n) {
        // Swaps the arrays, so a position is looked up among positionsUs and mapped to a time.
        return to5.u(interpolate(n, this.positionsUs, this.timesUs).second);
    }

    @Override
    public long a() {
        return this.durationUs;
    }

    @Override
    public cr3 b(final long n) {
        final String loaded = to5.a;
        // Clamps the requested time to 0..durationUs before to5.t, and returns the same point as
        // both seek candidates.
        final Pair<Long, Long> interpolate = interpolate(to5.t(Math.max(0L, Math.min(n, this.durationUs))), this.timesUs, this.positionsUs);
        final er3 timePosition = new er3(to5.u(interpolate.first), interpolate.second);
        return new cr3(timePosition, timePosition);
    }

    @Override
    public int e() {
        return -2147483647;
    }

    @Override
    public long f() {
        return -1L;
    }
}
