package unnamed;

public final class ObservableFlagHolder extends ModifierNode implements PropertyNode {
    public boolean mergeDescendants;
    public Dispatcher properties;

    @Override // unnamed.PropertyNode
    public final boolean mergesDescendants() {
        return this.mergeDescendants;
    }

    @Override // unnamed.PropertyNode
    public final boolean clearsDescendants() {
        return false;
    }

    @Override // unnamed.PropertyNode
    public final void applyProperties(PropertyReceiver receiver) {
        this.properties.dispatch(receiver);
    }
}
