/*
 * Extractor that scans top-level atoms, skipping each one until it reaches a particular atom type.
 * It then publishes a single image/heic track whose metadata describes that atom's payload. The
 * rest of the parsing goes to a nested AtomReader, which reads through a BoundedInput based at the
 * payload start. read loops over the state field until a state returns: the nested reader's
 * result, or -1 at end of input, after a failed probe or in the error state. seek(0) restarts the
 * scan; other seeks reach the nested reader only once it is reading.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class HeicExtractor implements Extractor {
    public ExtractorOutput output;
    /**
     * Scratch holds the 8-byte header at offset 0 and an extended 64-bit size at offset 8.
     */
    public final ByteCursor scratch = new ByteCursor(16);

    public long atomSize;
    public int atomType;

    /**
     * Header bytes consumed for the current atom: 0 means the next read starts a new header; it is
     * 8 or 16 after a normal or an extended header.
     */
    public int headerSize;
    /**
     * Stream position where the matched atom's payload starts; -1 until it is found.
     */
    public long mdatOffset = -1;
    public int state = StateReading;

    public ExtractorInput input;
    public BoundedInput chunkReader;
    public AtomReader reader;

    @Override
    public final void setExtractorOutput(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public final void seek(long position, long streamSize) {
        // Position 0 restarts scanning and drops the nested reader, so the next read probes the
        // payload again.
        if (position == 0) {
            state = StateReading;
            headerSize = 0;
            mdatOffset = -1;
            if (reader != null) {
                reader = null;
            }
        } else {
            if (state == StateFlatReading) {
                reader.seek(position, streamSize);
            }
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        return DefaultCapabilities.sniff(input, true);
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        while (true) {
            switch (state) {
                case StateReading:
                    if (headerSize == 0) {
                        byte[] header = scratch.data;
                        // A clean end of input before the atom is found closes the output and
                        // parks the extractor in the error state.
                        if (!input.readFully(header, 0, 8, true)) {
                            output.endTracks();
                            output.seekMap(new SeekMap(-9223372036854775807L, 0L));
                            state = StateError;
                            return -1;
                        }
                        headerSize = 8;
                        scratch.setPosition(0);
                        atomSize = scratch.readUnsignedInt();
                        atomType = scratch.readInt();
                    }

                    long size = atomSize;
                    // Size 1 announces a 64-bit size in the next 8 bytes. The scratch position is
                    // already 8 after the two reads above, so readLong picks up exactly those
                    // bytes.
                    if (size == 1) {
                        input.readFully(scratch.data, 8, 8);
                        headerSize += 8;
                        size = scratch.readLong();
                        atomSize = size;
                    }

                    // 'mpvd' atom
                    if (atomType == 1836086884) {
                        // E.g. an atom at position 100 of size 5000 with an 8-byte header gives
                        // mdatOffset 108, maxByteOffset 100 and a payload length of 4992.
                        mdatOffset = input.getPosition();
                        long maxByteOffset = mdatOffset - headerSize;
                        long mdatContentLen = size - headerSize;
                        AtomSegment segment = new AtomSegment(0, maxByteOffset, -9223372036854775807L, mdatOffset, mdatContentLen);

                        SampleSink sampleSink = output.track(1024, 4);
                        TrackBuilder track = new TrackBuilder();
                        track.setMimeType("image/heic");
                        track.metadata = new MetadataSource(segment);
                        sampleSink.setFormat(new TrackFormat(track));

                        state = StateFlatInit;
                    } else {
                        state = StateSkipping;
                    }
                    break;

                case StateSkipping:
                    // Skips the rest of a non-matching atom and resets headerSize so the loop
                    // reads the next header.
                    long skipAmount = atomSize - headerSize;
                    input.skipFully((int) skipAmount);
                    headerSize = 0;
                    state = StateReading;
                    break;

                case StateFlatReading:
                    // The bounded view is rebuilt only when the caller passes a different input
                    // object, so consecutive reads share it.
                    if (chunkReader == null || input != this.input) {
                        this.input = input;
                        chunkReader = new BoundedInput(input, mdatOffset);
                    }

                    int res = reader.read(chunkReader, positionHolder);
                    // a seek request is relative to the embedded stream
                    if (res == 1) {
                        // E.g. a nested seek to 40 with mdatOffset 108 asks the caller for
                        // position 148.
                        positionHolder.position += mdatOffset;
                    }
                    return res;

                case StateFlatInit:
                    // A reader that survived a nonzero seek is reused; seek(0) and release clear
                    // it.
                    if (reader == null) {
                        reader = new AtomReader(ReaderOptions.DEFAULT, 8);
                    }
                    chunkReader = new BoundedInput(input, mdatOffset);
                    // A failed probe ends parsing the same way as end of input does.
                    if (reader.probe(chunkReader)) {
                        BoundedInput source = new BoundedInput(mdatOffset, Objects.requireNonNull(output));
                        reader.setOutput(source);
                        state = StateFlatReading;
                    } else {
                        output.endTracks();
                        output.seekMap(new SeekMap(-9223372036854775807L, 0L));
                        state = StateError;
                    }
                    break;

                // Terminal: every read returns -1 until seek(0) resets the state.
                case StateError:
                default:
                    return -1;
            }
        }
    }

    @Override
    public final void release() {
        if (reader != null) {
            reader = null;
        }
    }

    private static final int StateReading = 0;
    private static final int StateSkipping = 1;
    private static final int StateFlatInit = 2;
    private static final int StateFlatReading = 3;
    private static final int StateError = 4;
}
