/*
 * Layout modifier node that reserves extra room around its child. The child is measured with
 * constraints shrunk by offset plus extra size, and the node reports the child's size grown back
 * by the same amount, clamped to the incoming constraints.
 */
package unnamed;

public final class OffsetLayoutModifier extends ModifierNode implements LayoutModifierNode2 {
    public float offsetX;
    public float offsetY;
    public float extraWidth;
    public float extraHeight;
    public boolean enabled;

    @Override
    public final MeasureOutcome measure(LayoutScope scope, LayoutNode2 measurable, long constraints) {
        // Example: offsetX and extraWidth rounding to 4 and 6 pixels with a maximum width of 100
        // give left 10. The child may be at most 90 wide, and a 90-wide child yields a width of
        // 100.
        int left = scope.roundToPx(offsetX) + scope.roundToPx(extraWidth);
        int top = scope.roundToPx(offsetY) + scope.roundToPx(extraHeight);
        PlacedItem placeable = measurable.measure(ConstraintUtils.offset(-left, -top, constraints));
        int w = ConstraintUtils.constrainWidth(constraints, placeable.width + left);
        int h = ConstraintUtils.constrainHeight(constraints, placeable.height + top);
        return scope.layout(w, h, EmptyState.EMPTY, new CallbackDispatcher(1, this, placeable));
    }
}
