/*
 * Wraps a SparseBooleanArray as a key whose equality and hash are those of the wrapped array. A
 * null array makes equals and hashCode throw NullPointerException.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class BooleanArrayKey {
    public final SparseBooleanArray flags;

    public BooleanArrayKey(SparseBooleanArray sparseBooleanArray) {
        this.flags = sparseBooleanArray;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanArrayKey)) {
            return false;
        }
        BooleanArrayKey booleanArrayKey = (BooleanArrayKey) obj;
        return this.flags.equals(booleanArrayKey.flags);
    }

    public int hashCode() {
        return this.flags.hashCode();
    }
}
