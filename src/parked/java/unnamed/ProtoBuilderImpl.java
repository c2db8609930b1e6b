/*
 * Builder that only passes a default message instance to GeneratedBuilder.
 */
package unnamed;

public final class ProtoBuilderImpl extends GeneratedBuilder {
    public ProtoBuilderImpl(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
