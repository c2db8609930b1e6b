package unnamed;

/**
 * A brush paired with a width, both mutable.
 */
public final class SizedBrush {
    public BrushSpec brush;
    public float width;
}
