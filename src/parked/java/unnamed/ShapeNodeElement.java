/*
 * Modifier element that describes a shape-drawing node through eight settings. create builds a
 * fresh ShapeNode from them using the shared DEFAULT_STYLE. update copies them onto an existing
 * node and tells the node, through a flag, whether its shape or its enabled setting changed.
 * equals and hashCode cover all eight fields.
 */
package unnamed;

public final class ShapeNodeElement extends ModifierNodeBase {
    public static final MultiFormatter DEFAULT_STYLE = new MultiFormatter(8, (byte) 0);
    public final Shape shape;
    public final OrientationMode brush;
    public final boolean fill;
    public final ColorFilterValue colorFilter;
    public final boolean clip;
    public final ComposeFunction startColor;
    public final ComposeFunction endColor;
    public final boolean enabled;

    public ShapeNodeElement(Shape shape, OrientationMode brush, boolean fill,
            ColorFilterValue colorFilter, boolean clip,
            ComposeFunction startColor, ComposeFunction endColor, boolean enabled) {
        this.shape = shape;
        this.brush = brush;
        this.fill = fill;
        this.colorFilter = colorFilter;
        this.clip = clip;
        this.startColor = startColor;
        this.endColor = endColor;
        this.enabled = enabled;
    }

    @Override
    public ModifierNode create() {
        ShapeNodeElement element = this;
        ShapeNode node = new ShapeNode(DEFAULT_STYLE, element.fill, element.colorFilter, element.brush);
        node.shape = element.shape;
        node.clip = element.clip;
        node.startColor = element.startColor;
        node.endColor = element.endColor;
        node.enabled = element.enabled;
        return node;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || ShapeNodeElement.class != other.getClass()) {
            return false;
        }
        ShapeNodeElement that = (ShapeNodeElement) other;
        // shape and brush are compared by reference, while colorFilter and both colors go through
        // equalsNullable, so two distinct but equal shape objects make the elements unequal.
        return this.shape == that.shape && this.brush == that.brush && this.fill == that.fill
                && StreamUtilsKt.equalsNullable(this.colorFilter, that.colorFilter) && this.clip == that.clip
                && StreamUtilsKt.equalsNullable(this.startColor, that.startColor) && StreamUtilsKt.equalsNullable(this.endColor, that.endColor)
                && this.enabled == that.enabled;
    }

    @Override
    public void update(ModifierNode node) {
        ShapeNode shapeNode = (ShapeNode) node;
        ShapeNodeElement element = this;
        boolean shapeChanged = false;
        // Here the shape is compared with equalsNullable rather than by reference, so an equal
        // replacement shape does not count as a change.
        if (!StreamUtilsKt.equalsNullable(shapeNode.shape, element.shape)) {
            shapeNode.shape = element.shape;
            shapeChanged = true;
        }
        // Starts from shapeChanged, so the flag passed below is true when either the shape or the
        // enabled value differed.
        boolean enabledChanged = shapeChanged;
        if (shapeNode.enabled != element.enabled) {
            shapeNode.enabled = element.enabled;
            enabledChanged = true;
        }
        // The colors and clip are copied every time without a change check and do not affect the
        // flag.
        shapeNode.startColor = element.startColor;
        shapeNode.endColor = element.endColor;
        shapeNode.clip = element.clip;
        shapeNode.update(DEFAULT_STYLE, element.fill, element.colorFilter, element.brush, enabledChanged);
    }

    public int hashCode() {
        int result = this.shape.hashCode() * 31;
        // Each field is folded in with a multiplier of 31; colorFilter is the only one that is
        // null-checked, and it contributes 0 when absent.
        int result2 = Strings.hashBoolean((this.brush.hashCode() + result) * 31, 31, this.fill);
        ColorFilterValue colorFilterValue = this.colorFilter;
        int result3 = Strings.hashBoolean((result2 + (colorFilterValue != null ? colorFilterValue.hashCode() : 0)) * 31, 31, this.clip);
        int result4 = (this.startColor.hashCode() + result3) * 31;
        int result5 = (this.endColor.hashCode() + result4) * 31;
        return Boolean.hashCode(this.enabled) + result5;
    }
}
