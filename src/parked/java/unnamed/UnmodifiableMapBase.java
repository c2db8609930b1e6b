package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base class exposing a read-only view of the given map. Later changes to that LinkedHashMap still
 * show through the view.
 */
public abstract class UnmodifiableMapBase implements FactoryProvider {
    public final Map map;

    public UnmodifiableMapBase(LinkedHashMap linkedHashMap) {
        this.map = Collections.unmodifiableMap(linkedHashMap);
    }
}
