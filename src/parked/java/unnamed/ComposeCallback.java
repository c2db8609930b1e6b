package unnamed;

/**
 * Holds the arguments of one SectionHeader call; the constructor's ignored int is dropped and
 * never stored.
 */
public final class ComposeCallback implements ComposableFunction {
    public final ve2 state;
    public final vm1 modifier;
    public final long value;
    public final Content content;
    public final int defaults;

    public ComposeCallback(ve2 state, vm1 modifier, long value, Content content, int ignored, int defaults) {
        this.state = state;
        this.modifier = modifier;
        this.value = value;
        this.content = content;
        this.defaults = defaults;
    }

    /**
     * The first argument is passed on as the composer, and the call always uses the fixed key
     * 3121.
     */
    @Override
    public final Object invoke(Object changed, Object changed1) {
        ve2 state = this.state;
        vm1 modifier = this.modifier;
        long value = this.value;
        Content content = this.content;
        int defaults = this.defaults;
        HelpScreens.SectionHeader(state, modifier, value, content, (gt0) changed, ModifierFactory.fixedKey(3121), defaults);
        return kb3.a;
    }
}
