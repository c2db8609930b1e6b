/*
 * Immutable set of exactly one element: size is 1, membership and hashing go straight to the
 * stored value, and iteration, copying and the list view produce only that value.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonSet extends ImmutableHashSet {
    public final transient Object value;

    public SingletonSet(Object value) {
        this.value = value;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return new SingleItemIterator(this.value);
    }

    @Override
    public final boolean contains(Object obj) {
        // value is dereferenced here and in hashCode and toString, so it must be non-null.
        return this.value.equals(obj);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final ImmutableItemList asList() {
        ItemListIterator emptyIterator = ImmutableItemList.EMPTY_ITERATOR;
        Object[] objArr = {this.value};
        ElementChecks.checkElementNotNull(0, objArr[0]);
        return ImmutableItemList.fromArray(objArr, 1);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int hashCode() {
        // A one-element set's hash is its element's hash, as the Set contract's sum requires.
        return this.value.hashCode();
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // Writes only index 0, so the array needs length at least 1; returns the count written.
        objArr[0] = this.value;
        return 1;
    }

    @Override
    public final Iterator iterator() {
        return new SingleItemIterator(this.value);
    }

    @Override
    public final String toString() {
        String obj = this.value.toString();
        int length = String.valueOf(obj).length();
        // Capacity covers the text plus two brackets, so the value "a" gives "[a]".
        return StringFormatter.appendThree(new StringBuilder(length + 2), "[", obj, "]");
    }
}
