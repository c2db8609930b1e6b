/*
 * Composable content that provides the captured theme as a composition local. Inside that scope it
 * renders InnerContentLambda with the captured shape, controls flag, colors and handle.
 */
package unnamed;

public final class ContentLambda2 implements ComposableFunction {
    public final StreamTheme $theme;
    public final StreamModifier $colors;
    public final long $shape;
    public final boolean $showControls;
    public final StreamHandle $handle;

    public ContentLambda2(StreamTheme theme, long shape, boolean showControls, StreamModifier colors, StreamHandle handle) {
        this.$theme = theme;
        this.$shape = shape;
        this.$showControls = showControls;
        this.$colors = colors;
        this.$handle = handle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int changed = (Integer) obj2;
        // Bit 0 of changed, and whether its low two bits differ from 2, decide through
        // shouldCompose whether to run. Otherwise the group is skipped and the earlier output
        // stands.
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            StreamUtilsKt.provideLocal(CompositionLocals.themeLocal.provides(this.$theme), ComposableLambdas.composableLambda(1260045569, new InnerContentLambda(this.$shape, this.$showControls, this.$colors, this.$handle), composer), composer, 56);
        } else {
            composer.skipGroup();
        }
        return UnitResult.INSTANCE;
    }
}
