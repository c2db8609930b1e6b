/*
 * A FactoryProvider that builds one unmodifiable set from two lists of providers. Each provider in
 * first supplies one element, and each provider in second supplies a collection whose members are
 * all added. merge calls every provider once, sizes the HashSet from the total count and then
 * copies the values in, so duplicates collapse into a single element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ConcatenatedSet implements FactoryProvider {
    public static final int DEFAULT_VALUE;
    public final List first;
    public final List second;

    static {
        DEFAULT_VALUE = 0;
        ConstantProvider.of(Collections.EMPTY_SET);
    }

    public ConcatenatedSet(List first, List second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Wraps the two bounds in a RangeEntry as given, without checking their order.
     */
    public static RangeEntry intRange(int from, int to) {
        return new RangeEntry(from, to);
    }

    // Single values from the first list plus all values of the collections from the second.
    @Override
    public final Set merge() {
        List<Provider2> dynamicInputs = this.first;
        int size = dynamicInputs.size();

        List<Provider2> dynamicOutputs = this.second;
        ArrayList bothDynamicOutputs = new ArrayList(dynamicOutputs.size());

        int counter = size;

        // Collections are fetched once and kept, so the counted sizes match what is added later.
        for (int i = 0; i < dynamicOutputs.size(); i++) {
            Provider2 provider = dynamicOutputs.get(i);
            Collection collection = (Collection) provider.get();
            counter += collection.size();
            bothDynamicOutputs.add(collection);
        }

        int numValues2;
        // The capacity keeps the count under the 0.75 load factor. For example, 1 single value
        // plus collections of 2 and 3 gives 6, and 6 / 0.75 + 1 = 9. Counts under 3 just add 1,
        // and huge counts use the maximum int.
        if (counter < 3) {
            numValues2 = counter + 1;
        } else if (counter < 1073741824) {
            numValues2 = (int) ((counter / 0.75f) + 1.0f);
        } else {
            numValues2 = Integer.MAX_VALUE;
        }
        HashSet observers = new HashSet(numValues2);

        int size3 = dynamicInputs.size();
        for (int i = 0; i < size3; i++) {
            Object observer = ((Provider2) dynamicInputs.get(i)).get();
            // A null element throws NullPointerException at getClass, for single values and
            // collection members alike.
            observer.getClass();
            observers.add(observer);
        }

        int size1 = bothDynamicOutputs.size();
        for (int array = 0; array < size1; array++) {
            Iterator objs = ((Collection) bothDynamicOutputs.get(array)).iterator();
            while (objs.hasNext()) {
                Object observer = objs.next();
                observer.getClass();
                observers.add(observer);
            }
        }

        return Collections.unmodifiableSet(observers);
    }
}
