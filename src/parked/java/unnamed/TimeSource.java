/*
 * Both float getters read from delegate.density() on every call. createNode builds a
 * ContinuationOwner with the given dispatcher and stores it as the current node, replacing any
 * earlier one.
 */
package unnamed;

public final class TimeSource implements sa0 {
    public ContinuationOwner node;
    public LayoutAware delegate = CompositionKeys.DEFAULT_PARAMS;

    @Override
    public final float W() {
        return delegate.density().W();
    }

    @Override
    public final float a() {
        return delegate.density().a();
    }

    public final ContinuationOwner createNode(Dispatcher value) {
        ContinuationOwner continuationOwner = new ContinuationOwner(2, '\0');
        continuationOwner.dispatcher = value;
        this.node = continuationOwner;
        return continuationOwner;
    }
}
