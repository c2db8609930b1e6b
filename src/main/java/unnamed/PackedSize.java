/*
 * Wraps a width and height packed into one long, with width in the upper 32 bits and height in the
 * lower. The static helpers work on the raw long, and the instance methods delegate to them.
 */
package unnamed;

import androidx.compose.ui.geometry.GeometryUtilsKt;

/// Width and height stored as two float bit patterns in a single long.
public final class PackedSize {
    public final long packedValue;

    public PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long value, long other) {
        return value == other;
    }

    public static final float minDimension(long value) {
        // Masking off each half's sign bit compares magnitudes, so width -3 and height 2 give 2.
        return Math.min(Float.intBitsToFloat((int) (value >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (value & 0x7fffffffL)));
    }

    public static final boolean isEmptyOrUnspecified(long value) {
        // Non-short-circuit | runs every test; a NaN dimension fails both comparisons.
        return value == 9205357640488583168L | Float.intBitsToFloat((int) (value >> 32)) <= 0.0F
                | Float.intBitsToFloat((int) (value & 0xffffffffL)) <= 0.0F;
    }

    public static String formatSize(long value) {
        if (value == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        return "Size(" + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int) (value >> 32)), 1) + ", "
                + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int) (value & 0xffffffffL)), 1) + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares raw bits, so 0.0 and -0.0 are unequal.
        return (obj instanceof PackedSize) && this.packedValue == ((PackedSize) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return formatSize(this.packedValue);
    }
}
