/*
 * Immutable axis-aligned float rectangle held as four edges. It offers translation, intersection,
 * overlap and containment tests. It also converts to and from a packed long that stores an x or
 * width in the high 32 bits and a y or height in the low 32 bits, each as raw float bits. Equality
 * and hashing compare all four edges.
 */
package unnamed;

import androidx.compose.ui.geometry.GeometryUtilsKt;

public final class Rect2 {
    public static final Rect2 ZERO = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final Rect2 translate(float dx, float dy) {
        return new Rect2(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    /**
     * When the rectangles don't meet, the result is inverted: (0,0,1,1) with (2,2,3,3) gives
     * (2,2,1,1), which isEmpty reports as empty.
     */
    public final Rect2 intersect(Rect2 other) {
        return new Rect2(Math.max(this.left, other.left), Math.max(this.top, other.top),
                Math.min(this.right, other.right), Math.min(this.bottom, other.bottom));
    }

    /**
     * Strict comparisons mean rectangles that only share an edge do not overlap.
     */
    public final boolean overlaps(Rect2 other) {
        return this.left < other.right && other.left < this.right &&
               this.top < other.bottom && other.top < this.bottom;
    }

    /**
     * Half-open test: points on the left and top edges are inside, points on the right and bottom
     * edges are not.
     */
    public final boolean containsPacked(long c) {
        float x = Float.intBitsToFloat((int) (c >> 32));
        float y = Float.intBitsToFloat((int) (c & 0xFFFFFFFFL));
        return x >= this.left && x < this.right && y >= this.top && y < this.bottom;
    }

    public final long packTopLeft() {
        // Masking the low word stops a negative top's sign-extended bits from spilling into the
        // high word.
        return ((long) Float.floatToRawIntBits(this.left) << 32) | (Float.floatToRawIntBits(this.top) & 0xFFFFFFFFL);
    }

    /**
     * For (1,2,4,8) this packs width 3 in the high word and height 6 in the low word.
     */
    public final long packSize() {
        float width = this.right - this.left;
        float height = this.bottom - this.top;
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public final long packCenter() {
        float centerX = this.left + (this.right - this.left) / 2.0f;
        float centerY = this.top + (this.bottom - this.top) / 2.0f;
        return ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(centerY) & 0xFFFFFFFFL);
    }

    public final Rect2 translateBy(long offset) {
        float dx = Float.intBitsToFloat((int) (offset >> 32));
        float dy = Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL));
        return new Rect2(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    public final boolean isEmpty() {
        return this.left >= this.right || this.top >= this.bottom;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.left) * 31;
        hash = (Float.hashCode(this.top) + hash) * 31;
        hash = (Float.hashCode(this.right) + hash) * 31;
        return Float.hashCode(this.bottom) + hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rect2)) {
            return false;
        }
        Rect2 that = (Rect2) other;
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        return Float.compare(this.bottom, that.bottom) == 0;
    }

    @Override
    public final String toString() {
        String left = GeometryUtilsKt.toStringAsFixed(this.left, 1);
        String top = GeometryUtilsKt.toStringAsFixed(this.top, 1);
        String right = GeometryUtilsKt.toStringAsFixed(this.right, 1);
        String bottom = GeometryUtilsKt.toStringAsFixed(this.bottom, 1);
        // Each edge is printed with one decimal place.
        return "Rect.fromLTRB(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
