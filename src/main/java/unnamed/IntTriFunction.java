/*
 * Combines two ints with a LayoutDirection into one int result.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface IntTriFunction {
    int combine(int first, int second, LayoutDirection layoutDirection);
}
