/*
 * Keeps pacing state; setRate clears the last timestamp and count and derives the nanoseconds
 * between measurements.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/** A simple rate limiter. */
public final class RateLimiter {

  public long lastTimestamp;
  public long count;
  public long intervalNanos;

  public final synchronized void setRate(int measurementsPerSecond) {
    this.lastTimestamp = Long.MIN_VALUE;
    this.count = 0L;

    // The rate is clamped to 1–1000 per second: 0 gives 1,000,000,000 ns, and 5000 gives 1,000,000
    // ns.
    int clampedMeasurementsPerSecond = RangesKt.coerceIn(measurementsPerSecond, 1, 1000);

    long measurementsPerSecondAsLong = clampedMeasurementsPerSecond;
    long intervalNanos = 1000000000L / measurementsPerSecondAsLong;
    this.intervalNanos = intervalNanos;
  }
}
