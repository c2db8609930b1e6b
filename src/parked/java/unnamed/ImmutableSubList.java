/*
 * A read-only list of fixed length that reads its elements from positions in a backing array
 * without copying it.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableSubList extends FrozenList {
    public final transient Object[] items;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(Object[] objArr, int i, int i2) {
        this.items = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    // Elements sit in every second slot, starting at the offset.
    @Override
    public final Object get(int i) {
        ModifierFactory.checkElementIndex(i, this.length);
        // With offset 1, index 2 reads slot 5. A null slot throws NullPointerException.
        int i2 = (i + i) + this.offset;
        Object item = this.items[i2];
        Objects.requireNonNull(item);
        return item;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
