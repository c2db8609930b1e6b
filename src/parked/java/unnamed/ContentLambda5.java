/*
 * Builds a modifier chain inside a replaceable group. It remembers one MutableInteractionSource
 * and uses it to add an indication to the captured modifier. It then appends a NodeElement4
 * carrying the captured label flag, enabled flag, shape and colors. The group keeps the remembered
 * source in the same slot across recompositions.
 */
package unnamed;

public final class ContentLambda5 implements ComposeFunction {
    public final Dispatcher $colors;
    public final boolean $enabled;
    public final Shape $shape;
    public final boolean $showLabel;
    public final Modifier $modifier;

    public ContentLambda5(Modifier modifier, boolean showLabel, boolean enabled, Shape shape, Dispatcher colors) {
        this.$modifier = modifier;
        this.$showLabel = showLabel;
        this.$enabled = enabled;
        this.$shape = shape;
        this.$colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutNode3 composed = (LayoutNode3) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        composer.startReplaceableGroup(-1525724089);
        Object remember = composer.rememberedValue();
        // On first composition the slot holds the EMPTY sentinel, so a new interaction source is
        // created; otherwise the stored one is reused.
        if (remember == ComposerSentinel.EMPTY) {
            remember = Strings.rememberMutableInteractionSource(composer);
        }
        MutableInteractionSource interactionSource = (MutableInteractionSource) remember;
        BoxScope scope = BoxScope.Companion;
        LayoutNode3 withIndication = ModifierBuilder.withIndication(scope, interactionSource, this.$modifier);
        boolean showLabel = this.$showLabel;
        boolean enabled = this.$enabled;
        Shape shape = this.$shape;
        Dispatcher colors = this.$colors;
        // The same interaction source feeds both the indication and the node element, so they
        // react to the same interactions.
        LayoutNode3 result = withIndication.then(new NodeElement4(showLabel, interactionSource, null, enabled, shape, colors));
        // Closes the group opened at the start; the two calls must stay paired.
        composer.endReplaceableGroup(false);
        return result;
    }
}
