/*
 * Immutable element carrying an x and y offset that creates and updates OffsetNode instances,
 * always with rtlAware set to true. create builds a new node from the element's values, while
 * update reuses an existing node and invalidates it only when its offsets or flag differ. Equality
 * and hashing use x and y only.
 */
package unnamed;

final class OffsetElement extends NodeElement {
    public final float x;
    public final float y;

    public OffsetElement(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final Node create() {
        OffsetNode node = new OffsetNode();
        node.x = this.x;
        node.y = this.y;
        node.rtlAware = true;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OffsetElement)) {
            return false;
        } else if (!FloatUtil.equal(this.x, ((OffsetElement) other).x)) {
            return false;
        } else {
            return FloatUtil.equal(this.y, ((OffsetElement) other).y);
        }
    }

    @Override
    public final void update(Node node) {
        OffsetNode offsetNode = (OffsetNode) node;
        // Invalidation happens only on a real change; reapplying an equal element copies the same
        // values and leaves the node untouched.
        if (!FloatUtil.equal(offsetNode.x, this.x) || !FloatUtil.equal(offsetNode.y, this.y) || !offsetNode.rtlAware) {
            Nodes.requireNode(offsetNode).invalidate(false);
        }

        offsetNode.x = this.x;
        offsetNode.y = this.y;
        offsetNode.rtlAware = true;
    }

    @Override
    public final int hashCode() {
        // The x hash times 31 is combined with y, then Boolean.hashCode(true), the constant 1231,
        // is added for the fixed flag.
        int xHash = Float.hashCode(this.x);
        int combined = StringBuilderUtil.combine(this.y, xHash * 31, 31);
        return Boolean.hashCode(true) + combined;
    }

    @Override
    public final String toString() {
        return HashUtil.concat("OffsetModifierElement(x=", FloatUtil.format(this.x), "", FloatUtil.format(this.y), ", rtlAware=true)");
    }
}
