/*
 * Abstract base that holds one ComposableFunction for its subclasses.
 */
package unnamed;

public abstract class BaseHolder {
    public final ComposableFunction function;

    public BaseHolder(ComposableFunction function) {
        this.function = function;
    }
}
