/*
 * Message builder that only passes its default instance on to LiteMessageBuilder.
 */
package unnamed;

public final class ScrollListenerWrapper extends LiteMessageBuilder {
    public ScrollListenerWrapper(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
