package unnamed;

/**
 * Has no fields: start and end are fixed at 10, top and bottom at 40, and it is layout-direction
 * aware.
 */
public final class DpTouchBoundsExpansion {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the type check can vary, since every compared value is a constant.
        return (obj instanceof DpTouchBoundsExpansion) && DpValues.isEqual(10.0f, 10.0f) && DpValues.isEqual(40.0f, 40.0f) && DpValues.isEqual(10.0f, 10.0f) && DpValues.isEqual(40.0f, 40.0f);
    }

    @Override
    public final int hashCode() {
        // Same for all instances, which keeps it consistent with equals.
        int hash = Strings.hashFloat(40.0f, Strings.hashFloat(10.0f, Strings.hashFloat(40.0f, Float.hashCode(10.0f) * 31, 31), 31), 31);
        return Boolean.hashCode(true) + hash;
    }

    @Override
    public final String toString() {
        String start = DpValues.describe(10.0f);
        String top = DpValues.describe(40.0f);
        String end = DpValues.describe(10.0f);
        String bottom = DpValues.describe(40.0f);
        return HashCombiner.finishString(Strings.beginString("DpTouchBoundsExpansion(start=", start, ", top=", top, ", end="), end, ", bottom=", bottom, ", isLayoutDirectionAware=true)");
    }
}
