/*
 * Immutable display measurement with value equality over all four fields.
 */
package unnamed;

/** The default display as HostManager measured it: size in pixels, density and rotation in degrees. */
public final class DisplayInfo {
    public final int width;
    public final int height;
    public final int dpi;
    public final int rotation;

    public DisplayInfo(int width, int height, int dpi, int rotation) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.rotation = rotation;
    }

    public boolean hasSize(int width, int height) {
        return this.width == width && this.height == height;
    }

    /** The same picture: the same size and density, whatever the rotation says. */
    public boolean isCompatibleWith(DisplayInfo other) {
        // Width and height are compared in order. So 1920x1080 and 1080x1920 are not compatible,
        // while 1920x1080 at rotation 0 and at rotation 90 with the same dpi are.
        return hasSize(other.width, other.height) && dpi == other.dpi;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DisplayInfo)) {
            return false;
        }
        DisplayInfo info = (DisplayInfo) other;
        // Unlike isCompatibleWith, equality also requires the same rotation.
        return width == info.width && height == info.height && dpi == info.dpi && rotation == info.rotation;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31 in the order equals checks them, so equal
        // infos hash alike.
        return ((width * 31 + height) * 31 + dpi) * 31 + rotation;
    }

    @Override
    public String toString() {
        return "DisplayInfo(width=" + width + ", height=" + height + ", dpi=" + dpi + ", rotation=" + rotation + ")";
    }
}
