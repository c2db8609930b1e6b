package unnamed;

/**
 * Default layout constants and values
 */
public abstract class LayoutDefaults {
    /**
     * These are shared instances, built once when the class loads.
     */
    public static final SizeSpec defaultSize = new SizeSpec(15);
    public static final long defaultConstraints = ConstraintsBuilder.build(0, 0, 0, 0, 15);
}
