/*
 * Hands a generated message to the base class constructor and adds no behavior of its own.
 */
package unnamed;

public final class ChildStateWrapper extends ContextWrapperBase {
    public ChildStateWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
