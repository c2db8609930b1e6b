/*
 * Holds one long that packs two floats, one in the high 32 bits and one in the low 32, as Center
 * builds them. Equality, hashing and toString all work only on that long, so two origins are equal
 * exactly when their bit patterns match.
 */
package unnamed;

public final class TransformOrigin {
    public final long packedValue;
    // Both fractions 0.5, packed as the raw bits of two floats.
    public static final long Center = (((long) Float.floatToRawIntBits(0.5f)) << 32) | (Float.floatToRawIntBits(0.5f) & 0xFFFFFFFFL);
    public static final int TopLeft = 0;

    public TransformOrigin(long packedValue) {
        this.packedValue = packedValue;
    }

    public static String toString(long value) {
        return "TransformOrigin(packedValue=" + value + ")";
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        return (obj instanceof TransformOrigin) && this.packedValue == ((TransformOrigin) obj).packedValue;
    }

    public final int hashCode() {
        long value = this.packedValue;
        // The two 32-bit halves are folded together with XOR, the same fold Long.hashCode uses.
        return (int) (value ^ (value >>> 32));
    }

    public final String toString() {
        return toString(this.packedValue);
    }
}
