/*
 * Declares one period of media that can be prepared and seeked with seek parameters. It also
 * selects tracks to fill sample streams, reads discontinuities, discards buffered data and
 * continues loading.
 */
package unnamed;

public interface MediaPeriod extends SequenceableLoader {
    void discardBuffer(long positionUs);

    TrackGroupArray getTrackGroups();

    long seekToUs(long positionUs, SeekParameters parameters);
    
    long readDiscontinuityUs();

    long selectTracks(TrackSelection[] selections, boolean[] streamResetFlags, SampleStream[] streams, boolean[] mayRetain, long positionUs);

    void prepare(SessionListener2 callback, long positionUs);

    void maybeThrowPrepareError();

    long continueLoading(long positionUs);
}
