/*
 * Iterator over a LazyList that replays the list's cached items first and pulls from its remaining
 * iterator only when the cache runs out. Elements pulled by one iterator land in the shared cache,
 * so other iterators over the same list read them from there.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class LazyIterator implements Iterator {
    public final LazyList source;
    public int index;

    public LazyIterator(LazyList iterator) {
        this.source = iterator;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.index;
        LazyList iterator = this.source;
        // True while cached items are left to replay, or while the source still has elements.
        return i < iterator.items.size() || iterator.remaining.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.index;
        LazyList iterator = this.source;
        List cache = iterator.items;
        if (i < cache.size()) {
            return cache.get(this.index++);
        }
        // Pull the next element into the cache, then retry
        cache.add(iterator.remaining.next());
        // The retry finds the newly cached element at index. If remaining is exhausted, its next()
        // throws before the add.
        return next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // The cache is append-only, so removal is refused.
        throw new UnsupportedOperationException();
    }
}
