/*
 * Decrements an int but never returns below zero.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.function.IntUnaryOperator;

public final class SafeDecrement implements IntUnaryOperator
{
    @Override
    public final int applyAsInt(final int value) {
        // reading the shared table initializes SunNativeStreamActivity
        final byte[] byteTable = SunNativeStreamActivity.sharedBytes;
        final int decremented = value - 1;
        // Input 0 gives -1, which is clamped to 0, and 5 gives 4. Integer.MIN_VALUE wraps to
        // Integer.MAX_VALUE and is returned as is.
        if (decremented < 0) {
            return 0;
        }
        return decremented;
    }
}
