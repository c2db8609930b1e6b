/*
 * Adapts two entry sources to one Iterator, with every call switching on the kind fixed by the
 * constructor used. Kind 0 walks a mutable map builder through its trie and supports remove. Kind
 * 1 wraps a read-only entry set view and rejects remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MergedIterator implements Iterator, MutableListMarker {
    public final int kind;
    public final Iterator delegate;

    public MergedIterator(HashMapBuilder builder) {
        this.kind = 0;
        // Eight node iterators are preallocated, each referring back to this iterator, and handed
        // to the builder entries iterator.
        TrieNodeIterator[] nodeIterators = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            nodeIterators[i] = new EntryNodeIterator(this);
        }
        this.delegate = new BuilderEntriesIterator(builder, nodeIterators);
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // Reads the builder iterator's hasMore field directly instead of calling hasNext.
                return ((BuilderEntriesIterator) this.delegate).hasMore;
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return (Map.Entry) ((BuilderEntriesIterator) this.delegate).next();
            default:
                return (ReadOnlyEntry) this.delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                ((BuilderEntriesIterator) this.delegate).remove();
                return;
            default:
                // Kind 1 comes from a read-only view, so removal always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public MergedIterator(EntrySetView view) {
        this.kind = 1;
        this.delegate = view.entries.iterator();
    }
}
