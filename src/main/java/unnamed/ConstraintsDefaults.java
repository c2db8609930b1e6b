/*
 * Holds shared zero constants, including a Compose Constraints value whose four bounds are all
 * zero.
 */
package unnamed;

import androidx.compose.ui.unit.ConstraintsKt;

public abstract class ConstraintsDefaults {
    public static final int zero = 0;
    public static final long zeroConstraints = ConstraintsKt.Constraints(0, 0, 0, 0);
}
