/*
 * Wraps a lazy list's layout with two tasks: checking whether items may be laid out beyond the
 * visible range in a direction, and measuring. canScrollBeyondBounds first rejects direction codes
 * that do not fit the list orientation. It then uses isForwardDirection to compare the visible
 * range with the first or last item index. measure passes the constraints straight to the single
 * child and reports the child's size as its own.
 */
package unnamed;

public final class LazyListMeasurePolicy extends ModifierNode implements LayoutModifierNode2 {

    public static final DefaultFactory DEFAULT_FACTORY = new DefaultFactory();

    public ListScrollState state;
    public PinnedItems pinnedItems;
    public OrientationMode orientation;

    public final boolean canScrollBeyondBounds(VisibleRange range, int direction) {
        // Codes 5 and 6 are rejected for horizontal lists, 3 and 4 for vertical lists, and 1 and 2
        // are accepted for either; any other code reports a failure and returns false.
        if (direction == 5 || direction == 6) {
            if (this.orientation == OrientationMode.Horizontal) {
                return false;
            }
        } else if (direction == 3 || direction == 4) {
            if (this.orientation == OrientationMode.Vertical) {
                return false;
            }
        } else if (direction != 1 && direction != 2) {
            Logger2.fail("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        if (isForwardDirection(direction)) {
            // Forward needs an item after the range: with 10 items, end 8 gives 8 < 9, true, and
            // end 9 gives false.
            return range.end < this.state.layoutInfo.get().itemCount - 1;
        }
        // Backward needs an item before the range, so a range starting at index 0 returns false.
        return range.start > 0;
    }

    /**
     * Codes 2 and 6 are always forward and 1 and 5 always backward. Code 3 is forward only when
     * the layout direction ordinal is 1, and code 4 only when it is 0.
     */
    public final boolean isForwardDirection(int direction) {
        if (direction == 1) {
            return false;
        }
        if (direction == 2) {
            return true;
        }
        if (direction == 5) {
            return false;
        }
        if (direction == 6) {
            return true;
        }
        if (direction == 3) {
            int ordinal = StreamUtilsKt.limbBits(this).layoutDirection.ordinal();
            if (ordinal == 0) {
                return false;
            }
            if (ordinal == 1) {
                return true;
            }
            ErrorReporter.noMatch();
            return false;
        }
        if (direction == 4) {
            int ordinal2 = StreamUtilsKt.limbBits(this).layoutDirection.ordinal();
            if (ordinal2 == 0) {
                return true;
            }
            if (ordinal2 == 1) {
                return false;
            }
            ErrorReporter.noMatch();
            return false;
        }
        Logger2.fail("Lazy list does not support beyond bounds layout for the specified direction");
        return false;
    }

    @Override
    public final MeasureResult measure(MeasureContext measureScope, LayoutNode2 measurable, long constraints) {
        PlacedItem placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;
        // The child is placed as measured, with no offset or resizing applied here.
        PlacementAction action = new PlacementAction(placeable, 4);
        return measureScope.layout(width, height, EmptyState.EMPTY, action);
    }
}
