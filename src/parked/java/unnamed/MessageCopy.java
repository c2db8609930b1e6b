/*
 * Wraps a ProtoMessage by passing it to ContextWrapperBase and adds nothing of its own.
 */
package unnamed;

public final class MessageCopy extends ContextWrapperBase {
    public MessageCopy(ProtoMessage msg) {
        super(msg);
    }


}
