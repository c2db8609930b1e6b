/*
 * Immutable pair of longs with value equality, usable as a hash key; two pairs are equal only when
 * both components match.
 */
package unnamed;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long j, long j2) {
        this.first = j;
        this.second = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LongPair) {
            LongPair longPair = (LongPair) obj;
            long j = longPair.first;
            if (this.first == j) {
                if (this.second == longPair.second) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Combines as 31 times hash(first) plus hash(second), so swapping components usually changes
     * the hash: (1, 2) gives 33 while (2, 1) gives 63.
     */
    public final int hashCode() {
        return Long.hashCode(this.second) + Long.hashCode(this.first) * 31;
    }
}
