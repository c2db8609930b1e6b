/*
 * Wraps a Delegate, fixed at construction, as a Handler.
 */
package unnamed;

public final class DelegatingHandler implements Handler {
    public final Delegate delegate;

    public DelegatingHandler(Delegate delegate) {
        this.delegate = delegate;
    }
}
