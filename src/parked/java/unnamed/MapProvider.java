/*
 * Narrows ContentSource by redeclaring asMap as returning a Map.
 */
package unnamed;

import java.util.Map;

public interface MapProvider extends ContentSource {
    @Override
    Map asMap();
}
