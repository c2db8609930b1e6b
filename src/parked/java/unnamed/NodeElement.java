/*
 * Two elements are equal when Objects2.positiveInfinity1D accepts both nodeState values. create
 * builds a ChainNode holding the chain, and update writes the current chain into an existing
 * ChainNode.
 */
package unnamed;

/** Element that creates and updates a {@link ChainNode} holding a {@link ModifierChain}. */
final class NodeElement extends NodeBase {
  public final ModifierChain nodeState;

  @Override
  public boolean equals(Object other) {
    NodeElement that = other instanceof NodeElement ? (NodeElement) other : null;
    if (that == null) return false;
    if (!Objects2.positiveInfinity1D(this.nodeState, that.nodeState)) return false;
    return true;
  }

  @Override
  public ModifierNodeBase create() {
    ChainNode targetRef = new ChainNode();
    targetRef.chain = this.nodeState;
    return targetRef;
  }

  @Override
  public int hashCode() {
    // A null nodeState would throw here.
    return nodeState.hashCode();
  }

  public NodeElement(ModifierChain nodeState) {
    this.nodeState = nodeState;
  }

  @Override
  public void update(ModifierNodeBase node) {
    // The cast assumes the node came from create on this element type.
    ChainNode layoutNode = (ChainNode) node;
    layoutNode.chain = this.nodeState;
  }
}
