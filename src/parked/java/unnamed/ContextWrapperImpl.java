/*
 * Concrete ContextWrapperBase that only passes its xo6 argument to the base constructor.
 */
package unnamed;

public final class ContextWrapperImpl extends ContextWrapperBase {

    public ContextWrapperImpl(xo6 message) {
        super(message);

    }
}
