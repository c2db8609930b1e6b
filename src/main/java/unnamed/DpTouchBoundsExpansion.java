/*
 * Constant value type for a touch-bounds expansion of 10 dp at start and end and 40 dp at top and
 * bottom, always layout-direction aware, so every instance equals every other and shares one hash
 * code and one string.
 */
package unnamed;

public final class DpTouchBoundsExpansion {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Each comparison is a constant against itself, so equality comes down to the instanceof
        // check.
        return (obj instanceof DpTouchBoundsExpansion) && Float.compare(10.0f, 10.0f) == 0 && Float.compare(40.0f, 40.0f) == 0 && Float.compare(10.0f, 10.0f) == 0 && Float.compare(40.0f, 40.0f) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = (((Float.hashCode(10.0f) * 31 + Float.hashCode(40.0f)) * 31 + Float.hashCode(10.0f)) * 31 + Float.hashCode(40.0f)) * 31;
        return Boolean.hashCode(true) + hash;
    }

    @Override
    public final String toString() {
        // Concatenating the float renders 10.0f as "10.0", so start reads "10.0.dp".
        String start = 10.0f + ".dp";
        String top = 40.0f + ".dp";
        String end = 10.0f + ".dp";
        String bottom = 40.0f + ".dp";
        return Strings.builderOf("DpTouchBoundsExpansion(start=", start, ", top=", top, ", end=").append(end).append(", bottom=").append(bottom).append(", isLayoutDirectionAware=true)").toString();
    }
}
