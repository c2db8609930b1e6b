/*
 * Wraps a float length. equals and hashCode follow Float.compare, so NaN equals NaN and 0.0
 * differs from -0.0. toString shows NaN as unspecified and any other value with a ".dp" suffix.
 */
package unnamed;

public final class Dp implements Comparable {
    public final float value;

    public Dp(float value) {
        this.value = value;
    }

    /**
     * Returns 0 whenever either side is NaN. So NaN against 1.0 orders as equal through compareTo,
     * while equals still reports false.
     */
    public static int compare(float f, float f2) {
        return (!Float.isNaN(f) && !Float.isNaN(f2)) ? Float.compare(f, f2) : 0;
    }

    public static final boolean equals_impl0(float f, float f2) {
        return Float.compare(f, f2) == 0;
    }

    @Override 
    public boolean equals(Object obj) {
        return (obj instanceof Dp) && Float.compare(this.value, ((Dp) obj).value) == 0;
    }

    @Override 
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override 
    public String toString() {
        return toString_impl(this.value);
    }

    public static String toString_impl(float f) {
        if (Float.isNaN(f)) {
            return "Dp.Unspecified";
        }
        return f + ".dp";
    }

    @Override
    public int compareTo(Object other) {
        return compare(this.value, ((Dp) other).value);
    }
}
