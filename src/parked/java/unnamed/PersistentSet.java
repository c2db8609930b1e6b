/*
 * Set view over a PersistentMap. Its size comes from the map's size field, membership from
 * containsKey, and iteration from a PersistentSetIterator started at rootKey. EMPTY uses
 * ComposableKeys.EMPTY_KEY as both root and owner key over PersistentMap.EMPTY_MAP.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class PersistentSet extends AbstractPersistentSet implements Set<Object>, Collection<Object>, MutableListMarker {
    public static final PersistentSet EMPTY;
    public final PersistentMap map;
    public final Object ownerKey;
    public final Object rootKey;

    static {
        ComposableKeys key = ComposableKeys.EMPTY_KEY;
        EMPTY = new PersistentSet(key, key, PersistentMap.EMPTY_MAP);
    }

    public PersistentSet(Object rootKey, Object ownerKey, PersistentMap map) {
        this.rootKey = rootKey;
        this.ownerKey = ownerKey;
        this.map = map;
    }

    @Override
    public final int c() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public final Iterator iterator() {
        return new PersistentSetIterator(this.rootKey, this.map);
    }
}
