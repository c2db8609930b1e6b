/*
 * Builder type that only passes the given message to GeneratedBuilder.
 */
package unnamed;

public final class ProtoWrapperLite extends GeneratedBuilder {
    public ProtoWrapperLite(GeneratedMessageBase base) {
        super(base);
    }
}
