/*
 * A value type that pairs an int kind with an animated flag. The two shared constants name the
 * known pairings. Equality, hashing and the string form all compare both fields.
 */
package unnamed;

public final class TextMotion {
    public static final TextMotion STATIC = new TextMotion(2, false);
    public static final TextMotion ANIMATED = new TextMotion(1, true);
    public final int kind;
    public final boolean animated;

    public TextMotion(int kind, boolean animated) {
        this.kind = kind;
        this.animated = animated;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TextMotion)) {
            return false;
        } else {
            TextMotion motion = (TextMotion) other;
            if (this.kind != motion.kind) {
                return false;
            } else {
                return this.animated == motion.animated;
            }
        }
    }

    @Override
    public final int hashCode() {
        // This uses the usual 31-multiplier combination. For STATIC, 2 times 31 gives 62, and
        // adding Boolean.hashCode(false), which is 1237, gives 1299.
        int result = Integer.hashCode(this.kind) * 31;
        return result + Boolean.hashCode(this.animated);
    }

    @Override
    public final String toString() {
        // The comparison is by value, so a freshly built TextMotion(2, false) also prints as
        // TextMotion.Static. Any other pairing, such as (1, false), prints Invalid.
        return this.equals(STATIC)
            ? "TextMotion.Static"
            : (this.equals(ANIMATED) ? "TextMotion.Animated" : "Invalid");
    }
}
