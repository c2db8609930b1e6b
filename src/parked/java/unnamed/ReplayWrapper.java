/*
 * Concrete ReplayBase that hands its ProtoBase straight to the base constructor.
 */
package unnamed;

public final class ReplayWrapper extends ReplayBase {
    public ReplayWrapper(ProtoBase proto) {
        super(proto);
    }
}
