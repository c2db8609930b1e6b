/*
 * Modifier element that pairs an interaction state with an indication factory. create builds an
 * indication node and attaches the factory's node for that state as its delegate. update does the
 * same on an existing node, removing the previous delegate first. equals and hashCode both use the
 * two fields, so elements built from equal inputs compare equal.
 */
package unnamed;

final class DelegatingNodeElement extends ModifierNodeBase {
    public final InteractionState interactionState;
    public final IndicationFactory indication;

    public DelegatingNodeElement(InteractionState interactionState, IndicationFactory indication) {
        this.interactionState = interactionState;
        this.indication = indication;
    }

    @Override
    public final ChainNode create() {
        ModifierNode delegate = this.indication.createNode(this.interactionState);
        IndicationNode node = new IndicationNode();
        node.delegateNode = delegate;
        node.attachDelegate(delegate);
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DelegatingNodeElement)) {
            return false;
        }
        DelegatingNodeElement other = (DelegatingNodeElement) obj;
        if (!StreamUtilsKt.areEqual(this.interactionState, other.interactionState)) {
            return false;
        }
        if (!StreamUtilsKt.areEqual(this.indication, other.indication)) {
            return false;
        }
        return true;
    }

    @Override
    public final void update(ChainNode chainNode) {
        IndicationNode node = (IndicationNode) chainNode;
        ModifierNode delegate = this.indication.createNode(this.interactionState);
        // The old delegate is detached before the new one is attached. update always builds a new
        // delegate, even when the inputs are unchanged.
        node.detachDelegate(node.delegateNode);
        node.delegateNode = delegate;
        node.attachDelegate(delegate);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal elements produce equal hashes.
        return this.indication.hashCode() + (this.interactionState.hashCode() * 31);
    }
}
