/*
 * Frame reader state on top of CodedSizes: two byte cursors, a read position, a mark and an
 * end-of-input flag, writing to a SampleSink.
 */
package unnamed;

public final class BufferedFrameReader extends CodedSizes {
    public boolean eof;
    public boolean marked;
    public int mark;
    public final ByteCursor inputBuffer = new ByteCursor(PairingParser.START_CODE);
    public final ByteCursor outputBuffer = new ByteCursor(4);
    public int position;

    public BufferedFrameReader(SampleSink output) {
        super(output);
    }
}
