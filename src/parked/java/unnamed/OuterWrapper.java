package unnamed;

/**
 * Adds nothing to ContextWrapperBase; it only gives the wrapped value its own type.
 */
public final class OuterWrapper extends ContextWrapperBase {
    public OuterWrapper(WrappedValue value) {
        super(value);
    }
}
