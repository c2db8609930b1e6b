/*
 * Walks a flat array of alternating keys and values two slots at a time, returning each adjacent
 * pair as a PairEntry tied to the owning MergedIterator.
 */
package unnamed;

public final class PairIterator extends FlatArrayIterator {
    public final MergedIterator owner;

    public PairIterator(MergedIterator owner) {
        this.owner = owner;
    }

    @Override
    public final Object next() {
        int index = this.index;
        this.index = index + 2;
        Object key = this.items[index];
        Object value = this.items[index + 1];
        return new PairEntry(this.owner, key, value);
    }
}
