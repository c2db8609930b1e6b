/*
 * Holds one observation of an audio playback position, taken at a known system time, and estimates
 * the current position from it. projectPosition moves the observed timestamp forward by the
 * elapsed nanoseconds, scaled by the playback rate, and then caps it at the smaller of the written
 * and projectable bounds. It returns null when the observation cannot be used. Instances are
 * immutable values, compared over all five fields.
 */
package unnamed;

import kotlin.math.MathKt;

public final class AudioClock {
    public final double playbackRate;
    public final long projectableUntilUs;
    public final long timestampUs;
    public final long writtenUntilUs;
    public final long observedAtNs;

    public AudioClock(long timestampUs, long nowNs, long writtenUntilUs, long projectableUntilUs, double playbackRate) {
        this.timestampUs = timestampUs;
        this.observedAtNs = nowNs;
        this.writtenUntilUs = writtenUntilUs;
        this.projectableUntilUs = projectableUntilUs;
        this.playbackRate = playbackRate;

    }

    // Projects the timestamp forward by the time elapsed since it was observed, capped at what has been written and may be projected.
    public Long projectPosition(long anchorSystemNs) {
        long elapsedNs = anchorSystemNs - observedAtNs;
        // Rejects three cases: the Long.MIN_VALUE sentinel timestamp, a query time earlier than
        // the observation, and any gap over 100,000,000 ns (100 ms). Projections therefore only
        // span short intervals.
        if (this.timestampUs == Long.MIN_VALUE || 0L > elapsedNs || elapsedNs >= 100000001L) return null;

        // When nothing has been written past the timestamp there is no room to advance, so no
        // estimate is given.
        if (writtenUntilUs <= timestampUs) return null;

        long advanceUs;
        if (playbackRate == 1.0) {
            // At normal speed, integer division truncates: 2,500,999 ns elapsed gives 2500 µs.
            advanceUs = elapsedNs / 1000L;
        } else {
            // Other rates scale the time and round it: 2,000,000 ns at rate 1.5 gives 3000 µs.
            advanceUs = MathKt.roundToLong(elapsedNs * playbackRate / 1000.0);
        }
        long projectedUs = timestampUs + advanceUs;
        long limitUs = Math.min(writtenUntilUs, projectableUntilUs);
        // Example: timestamp 1000 plus an advance of 3000 gives 4000. With written 3500 and
        // projectable 5000 the limit is 3500, so 3500 is returned.
        if (projectedUs <= limitUs) {
            return projectedUs;
        }
        return limitUs;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioClock)) return false;
        AudioClock other_clock = (AudioClock) other;
        if (timestampUs != other_clock.timestampUs
                || observedAtNs != other_clock.observedAtNs
                || writtenUntilUs != other_clock.writtenUntilUs
                || projectableUntilUs != other_clock.projectableUntilUs) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Double.compare(playbackRate, other_clock.playbackRate) == 0;
    }

    public int hashCode() {
        int f1 = (Long.hashCode(this.timestampUs) * 31 + Long.hashCode(observedAtNs)) * 31;
        int f2 = (f1 + Long.hashCode(writtenUntilUs)) * 31;
        int f3 = (f2 + Long.hashCode(projectableUntilUs)) * 31;
        return Double.hashCode(playbackRate) + f3;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("SunAudioClock(timestampUs=").append(this.timestampUs).append(", observedAtNs=");
        builder.append(observedAtNs);
        builder.append(", writtenUntilUs=").append(writtenUntilUs).append(", projectableUntilUs=");
        builder.append(projectableUntilUs);
        builder.append(", playbackRate=");
        builder.append(playbackRate);
        builder.append(")");
        return builder.toString();
    }
}
