/*
 * Describes a LayoutNode by its density, textLayout, layoutDirection and visible flag: create
 * builds a node from them, and update pushes them into an existing node, invalidating it only when
 * direction or visibility changes. equals and hashCode use the same four fields.
 */
package unnamed;

final class LayoutNodeKey extends ModifierNodeBase {
    public final ActivityTask density;
    public final PagerLayout textLayout;
    public final OrientationMode layoutDirection;
    public final boolean visible;

    @Override
    public final ModifierNode create() {
        return new LayoutNode(this.density, this.textLayout, this.layoutDirection, this.visible);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LayoutNodeKey)) {
            return false;
        } else {
            LayoutNodeKey that = (LayoutNodeKey) other;
            // density and layoutDirection compare by identity, textLayout through
            // StreamUtilsKt.areEqual.
            if (this.density != that.density) {
                return false;
            } else if (!StreamUtilsKt.areEqual(this.textLayout, that.textLayout)) {
                return false;
            } else if (this.layoutDirection != that.layoutDirection) {
                return false;
            } else {
                return this.visible == that.visible;
            }
        }
    }

    @Override
    public final void update(ModifierNode node) {
        LayoutNode layoutNode = (LayoutNode) node;
        // density and textLayout are copied without invalidating the node.
        layoutNode.density = this.density;
        layoutNode.textLayout = this.textLayout;
        if (layoutNode.layoutDirection != this.layoutDirection) {
            layoutNode.layoutDirection = this.layoutDirection;
            CharChecks.invalidateNode(layoutNode);
        }
        // When visible is unchanged the method returns here; otherwise onVisibleChanged runs
        // before the node is invalidated.
        if (layoutNode.visible == this.visible) {
            return;
        }
        layoutNode.visible = this.visible;
        layoutNode.onVisibleChanged();
        CharChecks.invalidateNode(layoutNode);
    }

    @Override
    public final int hashCode() {
        int result = this.density.hashCode() * 31;
        result = (this.textLayout.hashCode() + result) * 31;
        result = Strings.combineHash((this.layoutDirection.hashCode() + result) * 31, 31, this.visible);
        // Boolean.hashCode(false) is a constant, so it shifts every hash by the same amount.
        return Boolean.hashCode(false) + result;
    }

    public LayoutNodeKey(ActivityTask density, PagerLayout textLayout, OrientationMode layoutDirection, boolean visible) {
        this.density = density;
        this.textLayout = textLayout;
        this.layoutDirection = layoutDirection;
        this.visible = visible;
    }

}
