package unnamed;

/**
 * A mutable holder. Changing a field after use as a hash key alters its hashCode.
 */
public final class DrawParams {
    public sa0 density;
    public Canvas2 canvas;
    public b91 layoutDirection;
    public long size;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DrawParams) {
                DrawParams drawParams = (DrawParams) obj;
                // layoutDirection is compared by reference, and size is compared as a packed long
                // through PackedSize.
                if (StreamUtilsKt.areEqual(density, drawParams.density) && layoutDirection == drawParams.layoutDirection && StreamUtilsKt.areEqual(canvas, drawParams.canvas) && PackedSize.areEqual(size, drawParams.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws if density, layoutDirection or canvas is null. The fields are combined in that
        // order with multiplier 31.
        return Long.hashCode(size) + ((canvas.hashCode() + ((layoutDirection.hashCode() + (density.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        sa0 density = this.density;
        b91 layoutDirection = this.layoutDirection;
        Canvas2 canvas = this.canvas;
        String sizeFormatted = PackedSize.formatSize(size);
        return "DrawParams(density=" + density + ", layoutDirection=" + layoutDirection + ", canvas=" + canvas + ", size=" + sizeFormatted + ")";
    }
}
