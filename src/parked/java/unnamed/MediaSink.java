/*
 * Sink for cues and time updates in which only dispose must be implemented. The other methods
 * default to no-ops or to index 0.
 */
package unnamed;

public interface MediaSink {
    default void onCues(CueData cues) {
    }

    default int getCurrentIndex() {
        return 0;
    }

    void dispose();

    default void onTimeUpdate(long timeUs, int index) {
    }
}
