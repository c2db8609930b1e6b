/*
 * Reads big-endian variable-length integers of one to eight bytes, where the highest set bit of
 * the first byte marks the total length. readVarint reads that byte, works out the length, reads
 * the rest into the shared buffer and decodes it with decodeVarint. State 1 records that the first
 * byte and length are already known.
 */
package unnamed;

import java.io.IOException;

public final class VarIntReader {
    public static final long[] LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1L};
    public final byte[] buffer;
    public int length;
    public int state;

    public VarIntReader() {
        this.buffer = new byte[8];
    }

    public VarIntReader(byte[] buffer, int state, int length) {
        this.state = state;
        this.length = length;
        this.buffer = buffer;
    }

    public static long decodeVarint(int length, boolean removeLengthMask, byte[] bytes) {
        long j = bytes[0] & 255;
        if (removeLengthMask) {
            // LENGTH_MASKS[length - 1] is the marker bit for that length. For example, bytes 0x40
            // 0x7F with length 2 decode to 127 with the mask removed and 16511 without it.
            j &= ~LENGTH_MASKS[length - 1];
        }
        for (int i2 = 1; i2 < length; i2++) {
            j = (j << 8) | (bytes[i2] & 255);
        }
        return j;
    }

    public long readVarint(mq3 input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException {
        byte[] bytes = this.buffer;
        if (this.state == 0) {
            if (!input.tryReadFully(bytes, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            // The position of the first set bit in the first byte gives the total length.
            int first = bytes[0] & 255;
            int found = -1;
            int i4 = 0;
            while (true) {
                if (i4 >= 8) {
                    break;
                }
                int i5 = i4 + 1;
                if ((LENGTH_MASKS[i4] & first) != 0) {
                    found = i5;
                    break;
                }
                i4 = i5;
            }
            this.length = found;
            // A zero first byte has no set bit, so it gives no valid length.
            if (found == -1) {
                Logger2.throwIllegalState("No valid varint length mask found");
                return 0L;
            }
            // Set before the remaining bytes are read, so if readFully throws, a later call skips
            // the first byte and reuses the stored length.
            this.state = 1;
        }
        int len = this.length;
        if (len > maximumAllowedLength) {
            this.state = 0;
            // The first byte is already consumed. -2 marks an over-long value, while -1 above
            // means tryReadFully reported no byte.
            return -2L;
        }
        if (len != 1) {
            input.readFully(bytes, 1, len - 1);
        }
        this.state = 0;
        return decodeVarint(this.length, removeLengthMask, bytes);
    }
}
