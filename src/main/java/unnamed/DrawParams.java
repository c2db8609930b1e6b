/*
 * Groups the density, layout direction, canvas and packed size used for a draw pass, with value
 * equality, hashing and readable text.
 */
package unnamed;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.internal.Intrinsics;

public final class DrawParams {
    public Density density;
    public Canvas canvas;
    public LayoutDirection layoutDirection;
    /**
     * Size is a packed long; it is compared with PackedSize.areEqual and printed with
     * PackedSize.formatSize.
     */
    public long size;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DrawParams) {
                DrawParams drawParams = (DrawParams) obj;
                if (Intrinsics.areEqual(density, drawParams.density) && layoutDirection == drawParams.layoutDirection && Intrinsics.areEqual(canvas, drawParams.canvas) && PackedSize.areEqual(size, drawParams.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields with multiplier 31. Density, layoutDirection and canvas must be
        // set first, and because the fields are public and mutable, changing one changes the hash.
        return Long.hashCode(size) + ((canvas.hashCode() + ((layoutDirection.hashCode() + (density.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        Density density = this.density;
        LayoutDirection layoutDirection = this.layoutDirection;
        Canvas canvas = this.canvas;
        String sizeFormatted = PackedSize.formatSize(size);
        return "DrawParams(density=" + density + ", layoutDirection=" + layoutDirection + ", canvas=" + canvas + ", size=" + sizeFormatted + ")";
    }
}
