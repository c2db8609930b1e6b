/*
 * Immutable view of length elements of source, starting at offset and sharing source's backing
 * array rather than copying it.
 */
package unnamed;

public final class SubList2 extends CompactImmutableList {
    public final transient int length;
    public final transient int offset;
    public final CompactImmutableList source;

    public SubList2(CompactImmutableList source, int offset, int length) {
        super(1);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override // unnamed.CompactImmutableList, java.util.List
    public final CompactImmutableList subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view, then delegated to source with shifted indices, so
        // the result is built by source rather than wrapping this view.
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int i = this.offset;
        return this.source.subList(fromIndex + i, toIndex + i);
    }

    @Override // unnamed.CompactImmutableList, java.util.List
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length);
        // With offset 3 and length 4, get(2) reads source index 5, and get(4) fails the check.
        return this.source.get(i + this.offset);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }

    @Override // unnamed.CompactImmutableList
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override // unnamed.CompactImmutableList
    public final int startOffset() {
        // Offsets are absolute in the shared array: with source start 10, offset 3 and length 4,
        // start is 13 and end is 17.
        return this.source.startOffset() + this.offset;
    }

    @Override // unnamed.CompactImmutableList
    public final int endOffset() {
        return this.source.startOffset() + this.offset + this.length;
    }
}
