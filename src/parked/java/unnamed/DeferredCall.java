/*
 * Composable callback that re-runs a render function with its captured arguments, picking the
 * target by variant. Variant 0 calls ListFactory.render, and any other value calls
 * PairingParser.render. Both pass the captured flags through updateChangedFlags and return Unit.
 */
package unnamed;

public final class DeferredCall implements ComposableFunction {
    public final TextStyle $current;
    public final ComposableFunction $ensureKeyboardContact;
    public final int $changed;
    public final long $keyboardDeferralStartNs;
    /**
     * Selects the render target: 0 for ListFactory, anything else for PairingParser.
     */
    public final int variant;

    public DeferredCall(long keyboardDeferralStartNs, TextStyle current, ComposableFunction ensureKeyboardContact, int changed, int variant) {
        this.variant = variant;
        this.$keyboardDeferralStartNs = keyboardDeferralStartNs;
        this.$current = current;
        this.$ensureKeyboardContact = ensureKeyboardContact;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.$changed;
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 sets the lowest bit before the flags are updated; for example, $changed
                // 4 becomes 5.
                int flags = ModifierFactory.updateChangedFlags(changedFlags | 1);
                ListFactory.render(this.$keyboardDeferralStartNs, this.$current, this.$ensureKeyboardContact, composer, flags);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = ModifierFactory.updateChangedFlags(changedFlags | 1);
                PairingParser.render(this.$keyboardDeferralStartNs, this.$current, this.$ensureKeyboardContact, composer2, flags2);
                return unit;
        }
    }
}
