/*
 * Read-only map wrapper built over a LinkedHashMap. getBacking returns the map field that
 * UnmodifiableMapBase holds.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder extends UnmodifiableMapBase implements MapHolder {
    @Override
    public final Object getBacking() {
        return this.map;
    }

    public LinkedMapHolder(LinkedHashMap realMap) {
        super(realMap);
    }
}
