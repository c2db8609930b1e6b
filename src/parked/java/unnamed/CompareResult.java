/*
 * A step in a chained comparison: each compare method yields the next result, and signum gives the
 * final sign. EQUAL is shared, and LESS and GREATER are built with -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class CompareResult {
    public static final EqualResult EQUAL = new EqualResult();
    public static final EmptyNode LESS = new EmptyNode(-1);
    public static final EmptyNode GREATER = new EmptyNode(1);


    public abstract CompareResult compareKeys(Object obj, Object obj2, Comparator comparator);

    public abstract CompareResult compareInts(int i, int i2);

    public abstract CompareResult compareBooleans(boolean z, boolean z2);

    public abstract CompareResult compareBooleansReversed(boolean z, boolean z2);

    public abstract int signum();
}
