/*
 * A list iterator over either a span of an array or a single repeated element, chosen by kind at
 * construction. The base class holds the cursor index and the size. next reads at the cursor and
 * then advances it; previous moves the cursor back first and then reads. So next followed by
 * previous returns the same element, and both directions throw NoSuchElementException at the ends.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator;

import java.util.NoSuchElementException;

public final class SingleOrArrayIterator extends AbstractListIterator {
    // 0 walks an array, 1 repeats a single value
    public final int kind;
    public final Object value;

    /**
     * The cursor starts at start and runs up to count. count is the size given to the base class,
     * an exclusive end measured from index 0, not a length counted past start.
     */
    public SingleOrArrayIterator(Object[] array, int start, int count) {
        super(start, count);
        this.kind = 0;
        this.value = array;
    }

    /**
     * The size is fixed at 1, so i is the cursor either before the value (0) or after it (1).
     */
    public SingleOrArrayIterator(int i, Object object) {
        super(i, 1);
        this.kind = 1;
        this.value = object;
    }

    @Override // AbstractListIterator
    public final Object next() {
        Object result = null;
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    Object[] objArr = (Object[]) this.value;
                    int i = getIndex();
                    setIndex(i + 1);
                    result = objArr[i];
                } else {
                    throw new NoSuchElementException();
                }
                return result;
            default:
                if (hasNext()) {
                    // The stored value is returned without indexing; only the cursor moves.
                    setIndex(getIndex() + 1);
                    result = this.value;
                } else {
                    throw new NoSuchElementException();
                }
                return result;
        }
    }

    @Override // AbstractListIterator
    public final Object previous() {
        Object result = null;
        switch (this.kind) {
            case 0:
                if (hasPrevious()) {
                    Object[] objArr = (Object[]) this.value;
                    int i = getIndex() - 1;
                    setIndex(i);
                    result = objArr[i];
                } else {
                    throw new NoSuchElementException();
                }
                return result;
            default:
                if (hasPrevious()) {
                    setIndex(getIndex() - 1);
                    result = this.value;
                } else {
                    throw new NoSuchElementException();
                }
                return result;
        }
    }
}
