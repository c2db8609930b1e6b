/*
 * Stores every argument of one ComposableLambdas.render call and replays that call whenever it is
 * invoked with a composer. The Integer argument is only null-checked. The stored values are
 * forwarded as they are, except for the changed flags.
 */
package unnamed;

public final class ComposeForwardLambda implements ComposableFunction {
    public final ClickAction action;
    public final LayoutModifier modifier;
    public final boolean enabled;
    public final ControlStyle style;
    public final InteractionState interactionState;
    public final DpOffset offset;
    public final Content content;
    public final int changed;
    public final int defaults;

    public ComposeForwardLambda(ClickAction action, LayoutModifier modifier, boolean enabled, ControlStyle style, InteractionState interactionState, DpOffset offset, Content content, int changed, int defaults) {
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.style = style;
        this.interactionState = interactionState;
        this.offset = offset;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the stored changed flags is set before updateFlags runs, on every replay. The
        // defaults value passes through untouched.
        ComposableLambdas.render(this.action, this.modifier, this.enabled, this.style, this.interactionState, this.offset, this.content, composer, ModifierFactory.updateFlags(this.changed | 1), this.defaults);
        return Unit.instance;
    }
}
