/*
 * Modifier node that creates a SourceNode around its source, while bind leaves an existing node
 * unchanged. equals is identity but hashCode follows the source, so two adapters on one source are
 * unequal yet hash alike.
 */
package unnamed;

public final class DelegateNodeAdapter extends ModifierNodeBase {
    public final ModifierSource source;

    public DelegateNodeAdapter(ModifierSource source) {
        this.source = source;
    }

    @Override
    public final UiNode createViewHolder() {
        return new SourceNode(this.source);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final void bind(UiNode node) {
        SourceNode sourceNode = (SourceNode) node;
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }
}
