/*
 * Counts played and concealed packets through record, which is synchronized because ++ on a
 * volatile is not atomic; readers take the volatile fields without locking.
 */
package unnamed;

/** Audio packets played and concealed (lost or undecodable) over a stream, and the output's buffered frames. */
public final class AudioStatisticsTracker {
    public volatile int played;
    public volatile int concealed;
    /** Frames written to the audio output and not played yet, as last measured. */
    public volatile long bufferedFrames;

    public synchronized void record(boolean played) {
        if (played) {
            this.played++;
        } else {
            this.concealed++;
        }
    }
}
