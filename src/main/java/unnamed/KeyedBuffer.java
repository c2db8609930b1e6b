/*
 * Immutable value of a type, an offset, a length and a byte array, compared by content. equals
 * uses Arrays.equals and hashCode mixes Arrays.hashCode with the three ints, so two instances over
 * different arrays holding the same bytes are equal.
 */
package unnamed;

import java.util.Arrays;

public final class KeyedBuffer {
    public final byte[] data;
    public final int length;
    public final int offset;
    public final int type;

    public KeyedBuffer(int type, int offset, int length, byte[] data) {
        this.type = type;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        KeyedBuffer that = (KeyedBuffer) obj;
        return this.type == that.type && this.offset == that.offset && this.length == that.length && Arrays.equals(this.data, that.data);
    }

    @Override
    public final int hashCode() {
        return ((((Arrays.hashCode(this.data) + (this.type * 31)) * 31) + this.offset) * 31) + this.length;
    }
}
