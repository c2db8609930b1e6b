/*
 * Wraps an int read as an unsigned 32-bit value, for ordering, equality and decimal printing.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int i) {
        this.value = i;
    }

    // Flipping the sign bit lets a signed comparison order the values as unsigned.
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        int other = ((UnsignedInt) obj).value;
        // For example, -1 becomes Integer.MAX_VALUE and 1 becomes MIN_VALUE+1, so -1 (4294967295)
        // sorts after 1.
        return Integer.compare(this.value ^ Integer.MIN_VALUE, other ^ Integer.MIN_VALUE);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedInt) && this.value == ((UnsignedInt) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        // Masking with 4294967295L widens without sign extension, so -1 prints as 4294967295.
        return String.valueOf(this.value & 4294967295L);
    }
}
