/*
 * MessageBuilderBase subclass over an xo6 message, adding no behavior of its own.
 */
package unnamed;

public final class MessageBuilder extends MessageBuilderBase {
    public MessageBuilder(xo6 message) {
        super(message);
    }
}
