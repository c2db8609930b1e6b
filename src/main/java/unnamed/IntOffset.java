/*
 * Packs two 32-bit ints into one long and provides static arithmetic, comparison and formatting on
 * the packed form. The wrapper's equals, hashCode and toString delegate to these static methods.
 */
package unnamed;

public final class IntOffset {
    // x in the high 32 bits, y in the low 32 bits
    public final long packed;

    public IntOffset(long packed) {
        this.packed = packed;
    }

    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    /**
     * Each half is subtracted on its own with int wraparound, and y is masked before the OR so a
     * negative y cannot set the high bits; (1, 2) minus (3, 1) gives x = -2, y = 1, packed as
     * 0xFFFFFFFE00000001.
     */
    public static final long minus(long offset, long other) {
        int x = (int) (offset >> 32) - (int) (other >> 32);
        int y = (int) (offset & 0xffffffffL) - (int) (other & 0xffffffffL);
        return ((long) x << 32) | ((long) y & 0xffffffffL);
    }

    public static final long plus(long offset, long other) {
        int x = (int) (offset >> 32) + (int) (other >> 32);
        int y = (int) (offset & 0xffffffffL) + (int) (other & 0xffffffffL);
        return ((long) x << 32) | ((long) y & 0xffffffffL);
    }

    public static String format(long offset) {
        return StringFormatter.joinPair((int) (offset >> 32), (int) (offset & 0xffffffffL), "(", ", ", ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntOffset) {
            return areEqual(this.packed, ((IntOffset) obj).packed);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return format(this.packed);
    }
}
