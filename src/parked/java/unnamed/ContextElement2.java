/*
 * Coroutine-context element that serves as its own key type. plus, get and minusKey delegate to
 * Color2 helpers, and fold applies the operation once, to this element.
 */
package unnamed;

public final class ContextElement2 implements ContextElement, ContextKey {
    public final int kind;
    public static final EmptyValueToken KEY = new EmptyValueToken(11);
    public static final ContextElement2 KEY_ONE = new ContextElement2(1);
    public static final ContextElement2 KEY_TWO = new ContextElement2(2);

    public ContextElement2(int kind) {
        this.kind = kind;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return Color2.plus(this, context);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return Color2.get(this, key);
    }

    @Override
    public ContextKey getKey() {
        // Kind 0 maps to the shared KEY token. Any kind-1 instance maps to the KEY_ONE singleton.
        // Every other kind, including KEY_TWO's 2, uses the instance itself as its key.
        return switch (this.kind) {
            case 0 -> KEY;
            case 1 -> KEY_ONE;
            default -> this;
        };
    }

    @Override
    public Object fold(ComposableFunction operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return Color2.minusKey(this, key);
    }
}
