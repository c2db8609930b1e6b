/*
 * Forwards both the source lookup and resolve calls to a single delegate, casting it on each call
 * according to the type code. The delegate's class must match the type, or the cast throws
 * ClassCastException.
 */
package unnamed;

// Type 0 delegates to a LocalResolver, any other type to a CoroutineOwner.
public final class DelegatingPair implements KeyResolver, SourceProvider {
    public final int type;

    public DelegatingPair(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * Set once in the constructor; nothing checks that its class agrees with type.
     */
    public final Object delegate;

    @Override
    public final DataSource getSource() {
        if (this.type != 0) {
            return ((CoroutineOwner) this.delegate).source;
        }
        return ((LocalResolver) this.delegate).source;
    }

    @Override
    public final Object resolve(String str, ClickAction action, Continuation continuation) {
        if (this.type != 0) {
            return ((CoroutineOwner) this.delegate).resolve(str, action, continuation);
        }
        return ((LocalResolver) this.delegate).resolve(str, action, continuation);
    }
}
