/*
 * An immutable description of a clickable modifier. create builds a fresh ClickableNode from the
 * six fields, update copies them onto an existing node, and equals and hashCode decide whether two
 * descriptions are interchangeable.
 */
package unnamed;

final class NodeElement4 extends NodeBase {
    public final boolean enabled;
    public final InteractionSource interactionSource;
    public final Indication indication;
    public final boolean useRipple;
    public final Shape shape;
    public final Callback colors;

    public NodeElement4(boolean z, InteractionSource interactionSource, Indication indication, boolean z2, Shape shape, Callback onClick) {
        this.enabled = z;
        this.interactionSource = interactionSource;
        this.indication = indication;
        this.useRipple = z2;
        this.shape = shape;
        // The onClick argument is kept in the field named colors.
        this.colors = onClick;
    }

    @Override
    public final ModifierNode create() {
        Shape indicationNodeFactory = this.shape;
        Callback onClick = this.colors;
        boolean z = this.enabled;
        InteractionSource interactionSource = this.interactionSource;
        Indication unboundedRipple = this.indication;
        boolean z2 = this.useRipple;

        return new ClickableNode(z, interactionSource, unboundedRipple, z2, indicationNodeFactory, onClick);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || NodeElement4.class != obj.getClass()) return false;


        NodeElement4 nodeElement4 = (NodeElement4) obj;
        if (this.enabled != nodeElement4.enabled) {
            return false;
        }
        // interactionSource and indication may be null and are compared through
        // Objects2.positiveInfinity1D; colors is compared by reference, so only the same callback
        // instance matches.
        if (!Objects2.positiveInfinity1D(this.interactionSource, nodeElement4.interactionSource) || !Objects2.positiveInfinity1D(this.indication, nodeElement4.indication) || this.useRipple != nodeElement4.useRipple) {
            return false;
        }
        if (!this.shape.equals(nodeElement4.shape) || this.colors != nodeElement4.colors) {
            return false;
        }
        return true;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        ClickableNode clickableNode = (ClickableNode) modifierNode;
        boolean z = clickableNode.enabled;
        boolean z2 = this.enabled;
        // Logger2.invalidate runs only when enabled actually changes; the other fields go through
        // clickableNode.update on every call.
        if (z != z2) {
            clickableNode.enabled = z2;
            Logger2.invalidate(clickableNode);
        }
        clickableNode.colors = this.colors;
        PointerState pointerState = clickableNode.pointerState;

        // The node's own pointerState is passed back in, with false and null in two argument
        // slots.
        clickableNode.update(this.interactionSource, this.indication, false, this.useRipple, null, this.shape, pointerState);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier mix over enabled, interactionSource and indication (0 when null), then
        // useRipple and shape.key, with the hash of colors added last.
        int mix = Boolean.hashCode(this.enabled) * 31;
        InteractionSource interactionSource = this.interactionSource;
        int hashCode = (mix + (interactionSource != null ? interactionSource.hashCode() : 0)) * 31;
        Indication indication = this.indication;
        return this.colors.hashCode() + StringFormatter.combineHash(this.shape.key, HashUtil.mix(HashUtil.mix((hashCode + (indication != null ? indication.hashCode() : 0)) * 31, 31, false), 31, this.useRipple), 31);
    }
}
