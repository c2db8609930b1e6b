/*
 * Combines two longs by returning the larger; every variant value, 0 or otherwise, gives the same
 * result.
 */
package unnamed;

import java.util.function.LongBinaryOperator;

public final class MaxOperator implements LongBinaryOperator {
    public final int variant;

    public MaxOperator(final int variant) {
        this.variant = variant;
    }

    @Override
    public final long applyAsLong(final long left, final long right) {
        switch (this.variant) {
            default:
                return Math.max(left, right);
            case 0:
                return Math.max(left, right);
        }
    }
}
