/*
 * Wraps a packed color value as a solid-color text style. Alpha is derived from the packed value
 * and no brush is given. Equality defers to ColorValues.sameColor, while hashing uses the raw
 * long.
 */
package unnamed;

public final class ColorStyle implements TextStyleBase {
    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // 16 is the packed value of an unspecified color.
        if (value != 16L) {
            return;
        }
        Checks.require("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
    }

    @Override
    public final float getAlpha() {
        return ColorValues.toAlpha(this.value);
    }

    @Override
    public final long getColor() {
        return this.value;
    }

    @Override
    public final BrushSpec getBrush() {
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ColorStyle) || !ColorValues.sameColor(this.value, ((ColorStyle) o).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Prints the packed value through ColorValues.describe rather than as a raw number.
        return "ColorStyle(value=" + ColorValues.describe(this.value) + ")";
    }
}
