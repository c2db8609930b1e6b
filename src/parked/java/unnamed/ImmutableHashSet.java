/*
 * Immutable hash set: fromArray deduplicates the input into an open-addressing table and returns
 * an empty set, a SingletonHashSet or a RegularHashSet holding the elements, table, mask and hash
 * sum. equals compares as a Set by size and containsAll, and asList is built from toArray on first
 * use and then cached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableHashSet extends AbstractImmutableSet implements Set {

    public transient y47 cachedAsList;
    public static final int ZERO_SIZE = 0;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two RegularHashSets with different hash codes are rejected here without scanning their
        // elements.
        if (o instanceof ImmutableHashSet && this instanceof RegularHashSet && (ImmutableHashSet) o instanceof RegularHashSet && this.hashCode() != o.hashCode()) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // A Set of equal size whose elements are all contained here is equal; a
        // NullPointerException or ClassCastException during the check yields false.
        if (o instanceof Set) {
            Set set = (Set) o;
            try {
                if (size() == set.size()) {
                    if (!containsAll(set)) {
                        return false;
                    }
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {}
        }
        return false;
    }

    @Override
    public y47 asList() {
        y47 list = this.cachedAsList;
        if (list == null) {
            list = this.createAsList();
            this.cachedAsList = list;
        }
        return list;
    }

    @Override
    public int hashCode() {
        Iterator iterator = this.iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Null elements add 0, as the Set hash contract requires.
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    @Override
    public Iterator iterator() {
        return this.copyIterator();
    }

    public y47 createAsList() {
        Object[] elements = toArray(AbstractImmutableSet.ARRAY_TEMPLATE);
        n47 listMarker = y47.n;
        return y47.l(elements, elements.length);
    }

    public static ImmutableHashSet fromArray(Object[] elements, int count) {
        // Overwrites elements in place, packing the unique ones at the front and clearing the
        // rest.
        if (count != 0) {
            if (count != 1) {
                int tableSize = chooseTableSize(count);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int index = 0;
                int hashSum = 0;
                int uniqueCount = 0;
                // open addressing: duplicates are dropped and unique elements are moved to the front
                while (index < count) {
                    Object element = elements[index];
                    ElementChecks.checkElement(index, element);
                    int hashCode = element.hashCode();
                    int probe = pm6.a(hashCode);
                    while (true) {
                        // An empty slot stores the element; an equal element drops the duplicate;
                        // any other element moves the probe on, wrapping through mask.
                        int slot = probe & mask;
                        Object existing = table[slot];
                        if (existing == null) {
                            elements[uniqueCount] = element;
                            table[slot] = element;
                            hashSum += hashCode;
                            uniqueCount++;
                        } else if (!existing.equals(element)) {
                            probe++;
                            continue;
                        }
                        index++;
                        break;
                    }
                }

                Arrays.fill(elements, uniqueCount, count, null);
                if (uniqueCount == 1) {
                    Object single = elements[0];
                    Objects.requireNonNull(single);
                    return new SingletonHashSet(single);
                }
                int halfSize = tableSize / 2;
                // Rebuilds when duplicates left the table more than twice too big: 8 inputs get 16
                // slots; 2 unique elements need only 4, which is below 8, so fromArray reruns with
                // count 2, while 3 unique elements need 8 and keep the table.
                if (chooseTableSize(uniqueCount) < halfSize) {
                    return fromArray(elements, uniqueCount);
                }
                int length = elements.length;
                // The array is trimmed only when less than three quarters of it is used; a length
                // of 16 keeps it unless fewer than 12 elements are unique.
                Object[] stored = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniqueCount) : elements;
                return new RegularHashSet(hashSum, mask, uniqueCount, stored, table);
            }
            Object single = elements[0];
            Objects.requireNonNull(single);
            return new SingletonHashSet(single);
        }
        return RegularHashSet.EMPTY;
    }

    // smallest power of two that keeps the load factor below 0.7
    public static int chooseTableSize(int size) {
        // Sizes below 2 count as 2, and doubling starts from the highest power of two under max:
        // size 10 gives 8, doubled to 16, and 11.2 is at least 10, so the result is 16.
        int max = Math.max(size, 2);
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1);
            do {
                highestOneBit += highestOneBit;
            } while (highestOneBit * 0.7 < max);
            return highestOneBit;
        }
        // From 751619276 up to just under 2^30 the table is capped at 2^30 slots; sizes of 2^30 or
        // more go to Failures.raise.
        if ((max < 1073741824 ? 1 : 0) != 0) {
            return 1073741824;
        }
        Failures.raise("collection too large");
        return 0;
    }
}
