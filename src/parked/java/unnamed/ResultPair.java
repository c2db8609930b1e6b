/*
 * Pairs a MediaFormat2 session with its StreamStats, both fixed at construction.
 */
package unnamed;

public final class ResultPair {
    public final MediaFormat2 session;
    public final StreamStats stats;

    public ResultPair(MediaFormat2 session, StreamStats stats) {
        this.session = session;
        this.stats = stats;
    }
}
