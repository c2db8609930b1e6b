/*
 * Read-only map wrapper whose equality and hash come from the map's contents; EMPTY wraps an empty
 * map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrapper {
    public static final MapWrapper EMPTY;
    public final Map map;

    static {
        HashMap map = new HashMap();
        EMPTY = new MapWrapper(map);
    }

    /**
     * unmodifiableMap returns a view, so later changes to the HashMap passed in still show through
     * this wrapper.
     */
    public MapWrapper(HashMap hashMap) {
        this.map = Collections.unmodifiableMap(hashMap);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapWrapper)) {
            return false;
        }
        return this.map.equals(((MapWrapper) obj).map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }
}
