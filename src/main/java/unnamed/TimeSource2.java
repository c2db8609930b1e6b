/*
 * Contract for computing a delay from a nanosecond time, a maximum and a layout direction.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface TimeSource2 {
    long computeDelay(long timeNanos, long maxNanos, LayoutDirection layoutDirection);
}
