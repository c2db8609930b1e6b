/*
 * Wraps a collection as a one-argument predicate or mutator picked by tag: tags 0 and 1 both
 * answer whether the collection contains the argument, and any other tag trims the argument, cast
 * to List, down to the collection's elements.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;

public final class CollectionFilter implements Function1 {

    public final int tag;
    public final Collection collection;

    public CollectionFilter(int i, Collection collection) {
        this.tag = i;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object element) {
        int i = this.tag;
        Collection collection = this.collection;
        switch (i) {
            case 0: {
                return collection.contains(element);
            }
            case 1: {
                return collection.contains(element);
            }
            default: {
                // retainAll changes the argument list in place; the Boolean is true only if at
                // least one element was removed.
                return Boolean.valueOf(((List) element).retainAll(collection));
            }
        }
    }
}
