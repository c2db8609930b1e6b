/*
 * An entry-set view over an AsMapView, whose entries map each key to its value collection. Lookups
 * and size go to the view's submap, iteration goes through AsMapEntryIterator, and removal deletes
 * the key from the owning MapBackedMultimap's map while keeping its totalSize in step. removeAll
 * and retainAll first try a generic implementation and fall back to per-key work when that throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MultimapEntrySet extends BaseViewSet {
    public final AsMapView multimap;

    public MultimapEntrySet(AsMapView asMapView) {
        this.multimap = asMapView;
    }

    @Override
    public final void clear() {
        this.multimap.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        // If the entry set rejects an object's type or a null, the object counts as absent instead
        // of causing an exception.
        Set entries = this.multimap.submap.entrySet();
        try {
            return entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.multimap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new AsMapEntryIterator(this.multimap);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!contains(obj)) {
            return false;
        }
        // This point is reached only after contains matched, so obj is a Map.Entry found in the
        // submap.
        Map.Entry entry = (Map.Entry) obj;
        entry.getClass();
        Object key = entry.getKey();
        MapBackedMultimap owner = this.multimap.owner;
        Object removedValue = null;
        try {
            removedValue = owner.map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // The backing map rejects this key type, so nothing was stored under it
        }
        Collection removed = (Collection) removedValue;
        // Example: removing a key whose collection holds 3 values lowers totalSize from 10 to 7.
        // The collection's size is read before it is emptied.
        if (removed != null) {
            int size = removed.size();
            removed.clear();
            owner.totalSize -= size;
        }
        // Returns true once contains has matched, even if owner.map held nothing under the key.
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // A null collection throws NullPointerException here, and it is not caught.
            collection.getClass();
            return ComposeUpdater.removeAllImpl(this, collection);
        } catch (UnsupportedOperationException unused) {
            // The fallback returns true if any single remove succeeded.
            Iterator it = collection.iterator();
            boolean z = false;
            while (it.hasNext()) {
                z |= remove(it.next());
            }
            return z;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            collection.getClass();
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            int expectedSize = collection.size();
            // Capacity that holds all keys without rehashing
            int size;
            // Example: 2 gives 3, 10 gives ceil(13.33) = 14, and 2^30 or more gives
            // Integer.MAX_VALUE.
            if (expectedSize < 3) {
                ArgumentChecks.checkNonNegative(expectedSize, "expectedSize");
                size = expectedSize + 1;
            } else {
                size = expectedSize < 1073741824 ? (int) Math.ceil(expectedSize / 0.75d) : Integer.MAX_VALUE;
            }
            HashSet hashSet = new HashSet(size);
            for (Object obj : collection) {
                // Only entries this set contains add their keys. Retaining by key then drops every
                // other key together with its values.
                if (contains(obj) && (obj instanceof Map.Entry)) {
                    hashSet.add(((Map.Entry) obj).getKey());
                }
            }
            return this.multimap.keySet().retainAll(hashSet);
        }
    }

    @Override
    public final int size() {
        // Counts keys, not the values held in their collections.
        return this.multimap.submap.size();
    }
}
