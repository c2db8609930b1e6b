/*
 * Read-only list view over an EntrySetView that turns its flat key/value array into immutable map
 * entries on demand.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends cn4 {
    public final EntrySetView table;

    public ImmutableEntryList(EntrySetView entrySetView) {
        this.table = entrySetView;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override // java.util.List
    public final Object get(int i) {
        EntrySetView entrySetView = this.table;
        // The bounds come from entryCount, not from the array length.
        ModifierFactory.checkIndex(i, entrySetView.entryCount);
        // Keys and values are stored alternately
        int i2 = i + i;
        // Index i reads slots 2i and 2i+1; for example, i = 2 reads slots 4 and 5. A null in
        // either slot throws NullPointerException.
        Object obj = entrySetView.keysAndValues[i2];
        Objects.requireNonNull(obj);
        Object obj2 = entrySetView.keysAndValues[i2 + 1];
        Objects.requireNonNull(obj2);
        // A new entry object is built on each call.
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.table.entryCount;
    }
}
