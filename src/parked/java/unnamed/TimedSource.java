/*
 * Extension of dr3 that adds a size, a timestamp and a mapping from positionUs to an offset.
 */
package unnamed;

public interface TimedSource extends dr3 {
    int getSize();

    long getTimestamp();

    long toOffset(long positionUs);
}
