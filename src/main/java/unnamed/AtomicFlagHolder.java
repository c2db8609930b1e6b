/*
 * Holds one AtomicBoolean flag that starts false for every value of n, because both the default
 * branch and case 1 create it false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagHolder
{
    public final AtomicBoolean flag;

    public AtomicFlagHolder(final int n) {
        switch (n) {
            default: {
                this.flag = new AtomicBoolean(false);
                return;
            }
            case 1: {
                this.flag = new AtomicBoolean(false);
                return;
            }
        }
    }
}
