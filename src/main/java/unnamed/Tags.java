/*
 * Read-only wrapper over a tag map, compared and hashed by map contents; EMPTY holds a shared
 * empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Tags {
    public static final Tags EMPTY;
    public final Map values;

    static {
        HashMap hashMap = new HashMap();
        EMPTY = new Tags(hashMap);
    }

    public Tags(HashMap hashMap) {
        // unmodifiableMap returns a view, so later changes to the passed HashMap still show
        // through.
        this.values = Collections.unmodifiableMap(hashMap);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tags)) {
            return false;
        }
        return this.values.equals(((Tags) obj).values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }
}
