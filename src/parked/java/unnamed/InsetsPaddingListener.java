/*
 * Shrinks incoming window insets by the gap between a ScrollLayout and its first child, with one
 * variant for an insets snapshot and one for a pair of inset rectangles. Both variants compute the
 * same four non-negative gaps. Both return the input unchanged when the layout is locked or every
 * gap is zero.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class InsetsPaddingListener extends ListenerBase {
    public final ScrollLayout view;

    public InsetsPaddingListener(ScrollLayout view) {
        super(1);
        this.view = view;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(InsetsSnapshot insetsCompat, List list) {
        ScrollLayout scrollLayout = this.view;
        if (scrollLayout.locked) {
            return insetsCompat;
        }
        View child = scrollLayout.getChildAt(0);
        // Each gap is clamped at zero, so a child that overhangs an edge adds nothing. For
        // example, a layout 1080 wide whose child's right edge is at 1040 gives right 40, and a
        // child left of -10 gives left 0.
        int left = Math.max(0, child.getLeft());
        int top = Math.max(0, child.getTop());
        int right = Math.max(0, scrollLayout.getWidth() - child.getRight());
        int bottom = Math.max(0, scrollLayout.getHeight() - child.getBottom());

        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return insetsCompat;
        }
        return insetsCompat.impl.inset(left, top, right, bottom);
    }

    @Override
    public final ValuePair onApplyWindowInsetsCompat(InsetsParams params, ValuePair original) {
        ScrollLayout layout = this.view;
        if (layout.locked) {
            return original;
        }
        View child = layout.getChildAt(0);
        int left = Math.max(0, child.getLeft());
        int top = Math.max(0, child.getTop());
        int right = Math.max(0, layout.getWidth() - child.getRight());
        int bottom = Math.max(0, layout.getHeight() - child.getBottom());
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return original;
        }

        InsetsRect insets = InsetsRect.of(left, top, right, bottom);
        InsetsRect defaultValue = (InsetsRect) original.first;
        // Both rectangles of the pair receive the same four gaps.
        defaultValue = InsetsSnapshot.copyWith(defaultValue, insets.left, insets.top, insets.right, insets.bottom);
        InsetsRect compatValue = (InsetsRect) original.second;
        compatValue = InsetsSnapshot.copyWith(compatValue, insets.left, insets.top, insets.right, insets.bottom);
        return new ValuePair(15, defaultValue, compatValue);
    }
}
