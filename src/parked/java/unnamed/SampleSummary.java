/*
 * Holds a duration, a maximum latency and a dropped flag, and merges two such summaries into a new
 * one.
 */
package unnamed;

public final class SampleSummary {
   public final long duration;
   public final long maxLatency;
   public final boolean dropped;

   public SampleSummary(long duration, long maxLatency, boolean dropped) {
      this.duration = duration;
      this.maxLatency = maxLatency;
      this.dropped = dropped;
   }

   /**
    * Latency keeps the larger value and dropped is true if either flag is; for example, latencies
    * 5 and 7 with flags false and true give 7 and true, while DurationMath.combine joins the
    * durations.
    */
   public final SampleSummary merge(SampleSummary other) {
      return new SampleSummary(
              DurationMath.combine(this.duration, other.duration),
              Math.max(this.maxLatency, other.maxLatency),
              this.dropped || other.dropped
      );
   }
}
