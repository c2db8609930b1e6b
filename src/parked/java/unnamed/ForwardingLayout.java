/*
 * Final BaseLayout subclass whose constructor only passes the given layout to the base.
 */
package unnamed;

public final class ForwardingLayout extends BaseLayout {
    public ForwardingLayout(Layout layout) {
        super(layout);
    }
}
