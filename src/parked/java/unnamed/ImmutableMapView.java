/*
 * Read-only map view over a c66 map: asMap returns that map directly, so createAsMap is not
 * reached through asMap, and values come from a ViewWrapper over this view.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class ImmutableMapView extends AbstractMapView implements Serializable {
    public ImmutableMapView(c66 map, int offset) {
        super(0);
        this.map = map;
        this.offset = offset;
        Object[] sharedArray = SharedArrays.array;
    }

    public transient CachedWrapper keySetView;

    @Override
    public final Map createAsMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createValues() {
        ViewWrapper values = new ViewWrapper(this);
        return values;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Null is rejected here before the inherited scan over the map's values.
        return value != null && super.containsValue(value);
    }

    @Override
    public Map asMap() {
        return map;
    }

    public final transient c66 map;

    public final transient int offset;

}
