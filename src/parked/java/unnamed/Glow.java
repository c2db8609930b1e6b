/*
 * An immutable value holding one packed color, with DEFAULT built from PackedColors.UNSET.
 * Equality, hashing and text are all based on that color.
 */
package unnamed;

public final class Glow {
    public static final Glow DEFAULT = new Glow(PackedColors.UNSET);
    public final long color;

    public Glow(long color) {
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class cls = obj.getClass();
            // Requires the exact Glow class, so only another Glow with an equal packed color
            // compares equal.
            if (Glow.class == cls) {
                Glow other = (Glow) obj;
                if (PackedColors.areEqual(this.color, other.color) && Dimensions.areEqual(0.0F, 0.0F)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int marker = PackedColors.marker;
        // The color's hash is multiplied by 31 and the hash of 0.0F is added, so two glows with
        // equal colors hash the same.
        int hash = Long.hashCode(this.color) * 31;
        return Float.hashCode(0.0F) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Glow(elevationColor=");
        stringBuilder.append(PackedColors.describe(this.color));
        stringBuilder.append(", elevation=");
        // The elevation shown is always the constant 0.0F, because the class stores no elevation
        // field.
        stringBuilder.append(Dimensions.describe(0.0F));
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
