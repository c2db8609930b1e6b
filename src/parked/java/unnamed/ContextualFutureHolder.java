/*
 * Passes the wrapped instance straight to ContextWrapperBase and adds nothing of its own.
 */
package unnamed;

public final class ContextualFutureHolder extends ContextWrapperBase {
    public ContextualFutureHolder(WrappedInstance instance) {
        super(instance);
    }
}
