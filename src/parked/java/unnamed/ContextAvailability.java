/*
 * Records once, at construction, whether a context source was given, and returns that flag inside
 * an already completed ResultFuture with code 3, under type code 36.
 */
package unnamed;

public final class ContextAvailability implements TypedFutureSource {
    public final boolean hasSource;

    public ContextAvailability(ContextSource contextSource) {
        this.hasSource = contextSource != null;
    }

    @Override
    public final FutureValue createFuture() {
        return FutureTransforms.immediateFuture(new ResultFuture(3, this.hasSource));
    }

    @Override
    public final int getTypeCode() {
        return 36;
    }
}
