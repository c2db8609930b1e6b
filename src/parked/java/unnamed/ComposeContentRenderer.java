/*
 * A composable modifier factory: it reads or creates an InteractionTracker, then builds an
 * indication modifier chained with a clickable node that carries this renderer's switch state,
 * enabled flag, role and onClick.
 */
package unnamed;

public final class ComposeContentRenderer implements ComposeFunction {
    public final PressIndication indication;
    public final SwitchState state;
    public final boolean enabled;
    public final RoleSpec role;
    public final ActivityTask onClick;

    public ComposeContentRenderer(PressIndication indication, SwitchState switchState, boolean enabled, RoleSpec role, ActivityTask onClick) {
        this.indication = indication;
        this.state = switchState;
        this.enabled = enabled;
        this.role = role;
        this.onClick = onClick;
    }

    @Override // unnamed.ComposeFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ModifierChain modifierChain = (ModifierChain) obj;
        ((Number) obj3).intValue();
        GroupComposer composer = (GroupComposer) obj2;
        // startGroup and closeGroup must stay paired, or the composer's group structure is left
        // unbalanced.
        composer.startGroup(-1525724089);
        Object remembered = composer.nextSlot();
        // ComposerSentinel.EMPTY means the slot holds nothing yet, so a tracker is created;
        // otherwise the slot's value is used as the tracker.
        InteractionTracker interactionTracker = (InteractionTracker) (remembered == ComposerSentinel.EMPTY ? ComposeHelpers.createInteractionTracker(composer) : remembered);
        // The indication and the clickable node share one tracker, and the returned chain starts
        // from EmptyModifier.
        ModifierChain modifierD = IndicationModifiers.indication(EmptyModifier.INSTANCE, interactionTracker, this.indication).chain(new ClickableNodeSpec(this.state, interactionTracker, null, this.enabled, this.role, this.onClick));
        composer.closeGroup(false);
        return modifierD;
    }
}
