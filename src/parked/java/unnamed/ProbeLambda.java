/*
 * Captures the arguments of a ProbeViews.render call so it can be invoked later as a two-argument
 * function. The first argument is cast to ComposeContext, the second is ignored, and Unit is
 * returned.
 */
package unnamed;

public final class ProbeLambda implements CoroutineInvoker {
    public final UiModifier modifier;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final StyleSpec style;
    public final Dispatcher dispatcher;
    public final OutlineShape shape;
    public final int flags;

    public ProbeLambda(UiModifier modifier, boolean primaryFlag, boolean secondaryFlag, StyleSpec style, Dispatcher dispatcher, OutlineShape shape, int flags) {
        this.modifier = modifier;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.style = style;
        this.dispatcher = dispatcher;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StyleSpec styleSpec = this.style;
        // The stored flags get bit 1 set and pass through PolicyParser.updateFlags before
        // rendering.
        ProbeViews.render(this.modifier, this.primaryFlag, this.secondaryFlag, styleSpec, this.dispatcher, this.shape, (ComposeContext) obj, PolicyParser.updateFlags(this.flags | 1));
        return UnitValue.INSTANCE;
    }
}
