/*
 * Comparator that reverses natural ordering by passing the arguments to the natural order in
 * swapped order. equals rejects anything not of this class, the hash is the negated natural hash,
 * and toString appends .reverse() to the natural form.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedNaturalOrder extends OrderingBase implements Serializable {
    public ReversedNaturalOrder() {
        super(0);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Swapping the arguments, rather than negating the result, stays correct even if compare
        // returns Integer.MIN_VALUE.
        return Orderings.natural.compare(obj2, obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReversedNaturalOrder) {
            NaturalOrder natural = Orderings.natural;
            return natural.equals(natural);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -Orderings.natural.hashCode();
    }

    @Override
    public final String toString() {
        return Orderings.natural.toString().concat(".reverse()");
    }
}
