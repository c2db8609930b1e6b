/*
 * Immutable list backed by an array whose first length entries are its elements, starting at index
 * 0; reads check bounds against length, not the array size.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableCollection {
    /**
     * Shared zero-length instance built over an empty array.
     */
    public static final RegularImmutableList EMPTY;
    public final transient Object[] elements;
    public final transient int length;

    static {
        EMPTY = new RegularImmutableList(new Object[0], 0);
    }

    public RegularImmutableList(Object[] objArr, int i) {
        super(1);
        this.elements = objArr;
        this.length = i;
    }

    /**
     * Copies the first length entries into the target from index 0 and returns that count; the
     * target must hold at least length slots.
     */
    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.length;
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int internalLength() {
        return this.length;
    }

    @Override
    public final int getStartIndex() {
        return 0;
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to length - 1 is rejected before the array is read; a null slot then
        // throws NullPointerException.
        Preconditions.checkIndex(index, this.length);
        Object obj = this.elements[index];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final Object[] getBackingArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
