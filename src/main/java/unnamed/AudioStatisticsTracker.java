package unnamed;

/** Audio packets played and concealed (lost or undecodable) over a stream. */
public final class AudioStatisticsTracker {
    public volatile int played;
    public volatile int concealed;

    public synchronized void record(boolean played) {
        if (played) {
            this.played++;
        } else {
            this.concealed++;
        }
    }
}
