/*
 * Mutable pair of a Compose Brush and a float width.
 */
package unnamed;

import androidx.compose.ui.graphics.Brush;

public final class SizedBrush {
    public Brush brush;
    public float width;
}
