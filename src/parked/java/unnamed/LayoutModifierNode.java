/*
 * Layout node that measures its single child with the incoming constraints and reports exactly the
 * child's size.
 */
package unnamed;

public final class LayoutModifierNode extends DelegatableNode implements LayoutModifierNode2 {
    public float minHeight;
    public float minWidth;
    public boolean enabled;

    @Override
    public final boolean shouldMeasure() {
        return false;
    }

    @Override // unnamed.LayoutModifierNode2
    public final MeasureResult measure(MeasureScope measureScope, LayoutNode2 layoutNode2, long j) {
        Placeable placeable = layoutNode2.measure(j);
        int width = placeable.width;
        int height = placeable.height;
        // The measured placeable is captured, together with this node, in the callback passed to
        // layout.
        return measureScope.layout(width, height, EmptyState.EMPTY, new CallbackDispatcher(0, this, placeable));
    }
}
