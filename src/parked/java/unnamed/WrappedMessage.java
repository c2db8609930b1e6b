/*
 * Passes the given message straight to ContextWrapperBase and adds no behaviour.
 */
package unnamed;

public final class WrappedMessage extends ContextWrapperBase {
    public WrappedMessage(ProtoMessageBase wrapper) {
        super(wrapper);
    }
}
