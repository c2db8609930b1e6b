/*
 * Layout modifier that grows a measured child to at least a minimum size read from composition
 * locals and reports how far the child is inset as two alignment lines. The child is measured with
 * the incoming constraints unchanged and placed by PlaceChildAction.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AlignmentLineLayout extends ModifierNode implements LocalsConsumer, LayoutModifierNode2 {
    public LinkedHashMap alignmentLines;

    @Override
    public final MeasureResult measure(final MeasureScope scope, final LayoutNode2 layoutNode2, final long constraints) {
        // A negative minimum is clamped to 0, which then turns enforcement off; NaN also turns it
        // off.
        float value = ((Dp)CharChecks.currentValueOf(this, TouchTargetKeys.MINIMUM_SIZE)).value;
        if (value < 0.0f) {
            value = 0.0f;
        }
        final MeasuredChild child = layoutNode2.measure(constraints);
        int i = 0;
        // i is a 0/1 flag: enforcement needs enabled, a non-NaN value and a value above 0.
        if (this.enabled && !Float.isNaN(value) && Dp.compare(value, 0.0f) > 0) {
            i = 1;
        }
        int minSizePx;
        if (!Float.isNaN(value)) {
            minSizePx = scope.roundToPx(value);
        }
        else {
            minSizePx = 0;
        }
        int width = child.width;
        if (i != 0) {
            width = Math.max(width, minSizePx);
        }
        int height = child.height;
        if (i != 0) {
            height = Math.max(height, minSizePx);
        }
        if (i != 0) {
            LinkedHashMap alignmentLines;
            if ((alignmentLines = this.alignmentLines) == null) {
                alignmentLines = new LinkedHashMap(2);
                this.alignmentLines = alignmentLines;
            }
            final HorizontalLine horizontalLine = TouchTargetKeys.HORIZONTAL_LINE;
            // Each axis is inset by half the growth, rounded and floored at 0: a 48 px minimum
            // with a child 31 px wide gives round(8.5) = 9.
            final int round = Math.round((minSizePx - child.width) / 2.0f);
            alignmentLines.put(horizontalLine, round < 0 ? 0 : round);
            final VerticalLine verticalLine = TouchTargetKeys.VERTICAL_LINE;
            final int round2 = Math.round((minSizePx - child.height) / 2.0f);
            alignmentLines.put(verticalLine, round2 >= 0 ? round2 : 0);
        }
        final Map lines = this.alignmentLines;
        return scope.layout(width, height, lines == null ? EmptyMaps.EMPTY : lines, new PlaceChildAction(width, height, child));
    }
}
