/*
 * Creates a SourceNode for its SourceState and, on update, moves that state into an existing node.
 * Two elements are equal only when they hold the same SourceState instance.
 */
package unnamed;

final class NodeElement2 extends NodeBase {

    public final SourceState source;

    public NodeElement2(SourceState source) {
        this.source = source;
    }

    @Override
    public final DelegatableNode create() {
        return new SourceNode(this.source);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NodeElement2) && this.source == ((NodeElement2) obj).source;
        }
        return true;
    }

    @Override
    public final void update(DelegatableNode node) {
        ((SourceNode) node).source = this.source;
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }
}
