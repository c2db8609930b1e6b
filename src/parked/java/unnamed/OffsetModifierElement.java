/*
 * A modifier element that creates and updates OffsetLayoutNode instances, copying x into minWidth
 * and y into minHeight and always enabling the node. Equality and updates compare values with
 * DpUnit.isEqual, so an element equal to the previous one does not invalidate the node.
 */
package unnamed;

final class OffsetModifierElement extends ModifierNodeBase {
    public final float x;
    public final float y;

    public OffsetModifierElement(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    @Override
    public final ModifierNode createNode() {
        OffsetLayoutNode offsetNode = new OffsetLayoutNode();
        offsetNode.minWidth = this.x;
        offsetNode.minHeight = this.y;
        offsetNode.enabled = true;
        return offsetNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        OffsetModifierElement offsetModifierElement = obj instanceof OffsetModifierElement ? (OffsetModifierElement) obj : null;
        // Only another OffsetModifierElement with equal x and y matches.
        return offsetModifierElement != null && DpUnit.isEqual(this.x, offsetModifierElement.x) && DpUnit.isEqual(this.y, offsetModifierElement.y);
    }

    @Override
    public final int hashCode() {
        // The hash mixes x, then y, then the constant true, covering the same values that equals
        // compares.
        return Boolean.hashCode(true) + CommonUtils.combine(this.y, Float.hashCode(this.x) * 31, 31);
    }

    @Override
    public final void updateNode(ModifierNode modifierNode) {
        OffsetLayoutNode offsetNode = (OffsetLayoutNode) modifierNode;
        float f = offsetNode.minWidth;
        float f2 = this.x;
        boolean isEqual = DpUnit.isEqual(f, f2);
        float f3 = this.y;
        // When either value or the enabled flag changes, the node found by requireNode is marked
        // invalid before the new values are written. Otherwise the writes only repeat the current
        // values.
        if (!isEqual || !DpUnit.isEqual(offsetNode.minHeight, f3) || !offsetNode.enabled) {
            StreamUtilsKt.requireNode(offsetNode).setValid(false);
        }
        offsetNode.minWidth = f2;
        offsetNode.minHeight = f3;
        offsetNode.enabled = true;
    }

    @Override
    public final String toString() {
        // rtlAware is always reported as true.
        return HashCombiner.format("OffsetModifierElement(x=", DpUnit.describe(this.x), "", DpUnit.describe(this.y), ", rtlAware=true)");
    }
}
