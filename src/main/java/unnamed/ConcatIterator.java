/*
 * Iterates two iterators back to back, serving all of the first's elements and then the second's;
 * hasNext is true while either one still has an element.
 */
package unnamed;

import java.util.Iterator;

public final class ConcatIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(Iterator it, Iterator it2) {
        this.first = it;
        this.second = it2;
    }

    @Override
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override
    public final Object next() {
        // The first is rechecked on every call, so anything it gains later is still served before
        // the second resumes.
        Iterator it = this.first;
        if (it.hasNext()) {
            return it.next();
        }
        return this.second.next();
    }
}
