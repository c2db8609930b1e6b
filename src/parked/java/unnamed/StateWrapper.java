/*
 * Adds no behaviour; passes its GeneratedMessage straight to the ContextWrapperBase constructor.
 */
package unnamed;

public final class StateWrapper extends ContextWrapperBase {
    public StateWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
