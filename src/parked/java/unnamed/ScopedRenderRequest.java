/*
 * Modifier element carrying a scroll source and an enabled flag. create builds a ScopedRenderNode
 * from these values and update copies them onto an existing node. equals and hashCode make two
 * requests with the same values count as the same element.
 */
package unnamed;

public final class ScopedRenderRequest extends ModifierNodeBase {
    public final ScrollSource source;
    public final boolean enabled;

    public ScopedRenderRequest(ScrollSource scrollSource, boolean z) {
        this.source = scrollSource;
        this.enabled = z;
    }

    @Override
    public final ModifierNode create() {
        ScopedRenderNode scopedRenderNode = new ScopedRenderNode();
        scopedRenderNode.source = this.source;
        scopedRenderNode.enabled = this.enabled;
        return scopedRenderNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ScopedRenderRequest) {
            ScopedRenderRequest scopedRenderRequest = (ScopedRenderRequest) obj;
            if (ObjectChecks.positiveInfinity1D(this.source, scopedRenderRequest.source) && this.enabled == scopedRenderRequest.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        // The cast assumes the node was produced by create of this element type.
        ScopedRenderNode scopedRenderNode = (ScopedRenderNode) modifierNode;
        scopedRenderNode.source = this.source;
        scopedRenderNode.enabled = this.enabled;
    }

    @Override
    public final int hashCode() {
        int hash = Strings.hashBoolean(this.source.hashCode() * 31, 31, false);
        return Boolean.hashCode(this.enabled) + hash;
    }
}
