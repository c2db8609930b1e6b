/*
 * Per-track state for an audio track: its format, reader, writer, sample count and track
 * reference.
 */
package unnamed;

public final class AudioTrackState {
    public int sampleCount;
    public final Format format;
    public TrackRef trackInfo;
    public final SampleReader reader;
    public final SampleWriter writer;
    public final TrueHdParser trueHdParser;

    public AudioTrackState(Format format, SampleReader sampleReader, SampleWriter sampleWriter) {
        this.format = format;
        this.reader = sampleReader;
        this.writer = sampleWriter;
        // A TrueHdParser exists only for the MIME type audio/true-hd; calling equals on the
        // literal makes a null MIME type give null.
        this.trueHdParser = "audio/true-hd".equals(format.details.sampleMimeType) ? new TrueHdParser() : null;
    }
}
