/*
 * An immutable pair of a microsecond timestamp and an integer count.
 */
package unnamed;

public final class TimestampedCount {
   public final long timeUs;
   public final int count;

   public TimestampedCount(long timeUs, int count) {
      this.timeUs = timeUs;
      this.count = count;
   }
}
