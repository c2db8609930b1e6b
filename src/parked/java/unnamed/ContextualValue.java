/*
 * Lets one object serve as both a MutableState and a CoroutineScope: reads and writes go straight
 * to the wrapped state, and getContext returns the context fixed at construction.
 */
package unnamed;

public final class ContextualValue implements MutableState, CoroutineScope {
    public final MutableState coState;
    public final CoroutineContext context;

    public ContextualValue(MutableState coState, CoroutineContext context) {
        super();
        this.coState = coState;
        this.context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.coState.getValue();
    }

    @Override
    public final void setValue(Object value) {
        this.coState.setValue(value);
    }
}
