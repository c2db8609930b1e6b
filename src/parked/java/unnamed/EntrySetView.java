/*
 * The entry set of a FrozenMap, with its size fixed at construction. Iteration and copying go
 * through the list from createAsList, a FrozenEntryList over this set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends FrozenSet {
    public final transient FrozenMap map;
    public final transient Object[] entries;
    public final transient int length;

    public EntrySetView(FrozenMap frozenMap, Object[] objArr, int length) {
        this.map = frozenMap;
        this.entries = objArr;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return asList().copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry) obj;
            Object key2 = entry.getKey();
            Object value2 = entry.getValue();
            // Membership is decided by looking the key up in the map and comparing values. An
            // entry with a null value therefore never counts as contained, and objects that are
            // not Map.Entry are rejected.
            if (value2 != null && value2.equals(this.map.get(key2))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final FrozenList createAsList() {
        return new FrozenEntryList(this);
    }

    @Override
    public final int size() {
        // Size is the stored length, not a count of entries.
        return this.length;
    }
}
