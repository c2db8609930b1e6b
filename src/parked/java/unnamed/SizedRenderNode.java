package unnamed;

/**
 * Continuation carrying a fixed size. toString falls back to LambdaRenderer only when completion
 * is null.
 */
public abstract class SizedRenderNode extends ResumableContinuation implements FunctionType {
    public final int size;

    public SizedRenderNode(int size, ContinuationHandle completion) {
        super(completion);
        this.size = size;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final String toString() {
        if (completion != null) {
            return super.toString();
        }
        String str = LambdaRenderer.render(this);
        return str;
    }
}
