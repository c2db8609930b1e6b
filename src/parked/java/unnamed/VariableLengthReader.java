/*
 * Holds state for reading variable-length elements. The one shown operation reads an unsigned
 * big-endian integer into the 8-byte scratch buffer.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public final class VariableLengthReader {
    public ByteBufferWindow reader;
    public int elementId;
    public int elementSize;
    public long elementPosition;
    public final byte[] scratch = new byte[8];
    public final ArrayDeque pendingTags = new ArrayDeque();
    public final VarIntReader varintReader = new VarIntReader();

    public final long readUnsignedInt(ByteInput input, int i) throws IOException {
        input.readFully(this.scratch, 0, i);
        long j = 0;
        for (int i2 = 0; i2 < i; i2++) {
            // Bytes enter most significant first, masked to 0–255 so sign bits do not spread:
            // bytes 01 02 give 258. The byte count must be at most 8 to fit scratch.
            j = (j << 8) | (this.scratch[i2] & 255);
        }
        return j;
    }
}
