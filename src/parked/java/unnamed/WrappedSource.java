/*
 * SourceBase subclass whose only constructor forwards the given ProtoBase to the base.
 */
package unnamed;

public final class WrappedSource extends SourceBase {
    public WrappedSource(ProtoBase protobase) {
        super(protobase);
    }
}
