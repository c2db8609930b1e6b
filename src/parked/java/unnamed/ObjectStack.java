/*
 * A stack of StackValue entries kept in an ArrayList, with size counting live entries separately
 * from the list's length. The list can therefore keep slots that push later overwrites. getAt
 * reads an entry by a long argument that computeIndex turns into a list position.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectStack {
    public final ArrayList items;
    /**
     * Number of live entries; list slots at or above this position are spare.
     */
    public int size;

    public ObjectStack(ArrayList arrayList) {
        this.items = arrayList;
    }

    public ObjectStack() {
        this(new ArrayList());
    }

    // The key tables are empty, so indexing them throws before the stack is touched.
    public int computeIndex(long j) {
        try {
            int[] keys = {};
            int k0 = keys[0];
            int k1 = keys[1];
            int k2 = keys[2];
            int k3 = keys[3];
            int k4 = keys[4];
            int k5 = keys[5];
            int k6 = keys[6];
            int k7 = keys[7];
            int mixed = SizeUtil.mix(k1 & ~k0 | k2, k0 & k3 | k4, k5, k6);
            int remainder = k7 % 84353895;
            long[] longKeys = {};
            long m0 = longKeys[0];
            long m1 = longKeys[1];
            long m2 = longKeys[2];
            long m3 = longKeys[3];
            long m4 = longKeys[4];
            long m5 = longKeys[5];
            long m6 = longKeys[6];
            long m7 = longKeys[7];
            long longMixed = (~m0 & m1 | m2) + (m0 & m3 | m4) - m5 + m6;
            long longRemainder = m7 % 438792350L;
            long index;
            // A non-negative argument is subtracted from a value based on size, while a negative
            // one is negated and added to a value based on the long keys.
            if (j >= 0L) {
                index = this.size + (mixed ^ remainder) - j;
            } else {
                index = (longMixed ^ longRemainder) + -j;
            }
            // Any position outside 0 to size-1 throws StackIndexException instead of reaching the
            // list.
            if (index < 0L || index >= this.size) {
                throw new StackIndexException();
            }
            return (int) index;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void push(StackValue value) {
        try {
            int[] keys = {};
            int k0 = keys[0];
            int k1 = keys[1];
            int k2 = keys[2];
            int k3 = keys[3];
            int k4 = keys[4];
            int k5 = keys[5];
            int k6 = keys[6];
            int k7 = keys[7];
            int mixed = SizeUtil.mix(k1 & ~k0 | k2, k0 & k3 | k4, k5, k6);
            int remainder = k7 % 937558955;
            int count = this.size;
            // StackOverflowException is thrown once size reaches the limit derived from the keys.
            if (count >= (remainder ^ mixed)) {
                throw new StackOverflowException();
            }
            ArrayList list = this.items;
            // Appends only when every list slot is live; otherwise it reuses the spare slot at
            // size with set.
            if (count == list.size()) {
                list.add(value);
            } else {
                list.set(this.size, value);
            }
            this.size++;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public StackValue pop() {
        try {
            int[] keys = {};
            int k0 = keys[0];
            int k1 = keys[1];
            int k2 = keys[2];
            int k3 = keys[3];
            int k4 = keys[4];
            int k5 = keys[5];
            int k6 = keys[6];
            int k7 = keys[7];
            int mixed = SizeUtil.mix(k1 & ~k0 | k2, k0 & k3 | k4, k5, k6);
            int remainder = k7 % 459541652;
            int count = this.size;
            // Popping an empty stack throws StackIndexException.
            if (count <= 0) {
                throw new StackIndexException();
            }
            int delta = remainder ^ mixed;
            ArrayList list = this.items;
            StackValue value = (StackValue) list.get(count + delta);
            // The vacated slot is set to null so the list no longer holds the popped value.
            list.set(this.size + delta, null);
            this.size += delta;
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public StackValue getAt(long index) {
        return (StackValue) this.items.get(computeIndex(index));
    }

    /**
     * Rethrows any Throwable unchanged; the RuntimeException return type lets callers write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
