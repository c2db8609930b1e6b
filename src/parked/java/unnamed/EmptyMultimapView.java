/*
 * A map view with one shared EMPTY instance built on CompactImmutableMap.EMPTY with a count of 0.
 * asMap hands back the backing map itself.
 */
package unnamed;

import java.util.Map;

public final class EmptyMultimapView extends ImmutableMapView {
    public static final EmptyMultimapView EMPTY = new EmptyMultimapView(CompactImmutableMap.EMPTY, 0);

    public EmptyMultimapView(CompactImmutableMap compactImmutableMap, int i) {
        super(compactImmutableMap, i);
    }

    @Override // unnamed.ImmutableMapView
    public final Map asMap() {
        return this.map;
    }
}
