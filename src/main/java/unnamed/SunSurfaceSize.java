/*
 * Value pair of width and height, with equality on both fields. hashCode is 31 times width plus
 * height, so width 2 and height 3 give 65, and equal sizes hash alike.
 */
package unnamed;

public final class SunSurfaceSize {
    public final int height;
    public final int width;

    /**
     * Takes width first, although height is the first field declared.
     */
    public SunSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SunSurfaceSize)) {
            return false;
        }
        SunSurfaceSize sunSurfaceSize = (SunSurfaceSize) obj;
        if (this.width != sunSurfaceSize.width) {
            return false;
        }
        return this.height == sunSurfaceSize.height;
    }

    @Override
    public final int hashCode() {
        int widthHash = Integer.hashCode(this.width) * 31;
        return Integer.hashCode(this.height) + widthHash;
    }

    @Override
    public final String toString() {
        return "SunSurfaceSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
