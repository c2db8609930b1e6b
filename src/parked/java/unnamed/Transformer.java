package unnamed;

public interface Transformer {
    Object compute(CompositionContext context);
}
