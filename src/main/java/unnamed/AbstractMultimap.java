/*
 * Base for multimap-like types whose map view is built lazily by createAsMap and cached in
 * cachedMap. containsValue, equals, hashCode and toString all go through asMap, so two instances
 * are equal exactly when their map views are equal.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap {

    public transient Map cachedMap;
    public transient Collection valuesView;
    public transient Set keySet;

    public AbstractMultimap() {}

    public AbstractMultimap(int i) {}

    public abstract Map createAsMap();
    public abstract Collection createValues();

    /**
     * Each value of the map view must be a Collection; returns true at the first one that holds
     * value, and false when the map is empty.
     */
    public boolean containsValue(Object value) {
        Collection values = this.asMap().values();
        Iterator iterator = values.iterator();

        while (iterator.hasNext()) {
            Collection collection = (Collection) iterator.next();
            if (collection.contains(value)) {
                return true;
            }
        }

        return false;
    }

    public Map asMap() {
        Map map = this.cachedMap;
        // Built on the first call only; later calls return the cached instance.
        if (map == null) {
            map = this.createAsMap();
            this.cachedMap = map;
        }
        return map;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AbstractMultimap)) {
            return false;
        }
        AbstractMultimap multimap = (AbstractMultimap) other;
        return this.asMap().equals(multimap.asMap());
    }

    @Override
    public final int hashCode() {
        int result = this.asMap().hashCode();

        return result;
    }

    @Override
    public final String toString() {
        String result = this.asMap().toString();

        return result;
    }
}
