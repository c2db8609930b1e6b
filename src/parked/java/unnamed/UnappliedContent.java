/*
 * Draws three settings rows (codec, a labeled setting and a managed setting), each wired to a
 * StateAction on the same MutableState with codes 6, 7 and 8. Only the mode 2 constructor exists
 * here, so invoke always takes its default branch. The flag bits for the modifier are filled from
 * composer.f when the caller left them unset, and the whole body is replaced by composer.U when
 * composer.R returns false. All rows share enabled, invalid, the modifier and one set of item
 * flags; only the third row also depends on managed.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * Behaviour is chosen by the constructor used: mode 0 draws the keep, discard and apply actions,
 * mode 1 draws the titled dialog around them, and mode 2 draws three settings rows. Each mode
 * casts primary, secondary, tertiary and context back to the types its constructor accepted.
 * Modes 0 and 1 are in the build (src/main/java/unnamed/UnappliedContent.java); mode 2, which no
 * file constructs, stays parked here.
 */
public final class UnappliedContent implements ComposeFunction {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object context;
    public final boolean enabled;
    public final boolean invalid;
    public final boolean managed;

    /**
     * Always sets mode 2. primary must be the codec string and context the MutableState, because
     * invoke casts them to exactly those types.
     */
    public UnappliedContent(String primary, boolean enabled, boolean invalid, LabeledSetting secondary, boolean managed, ManagedSetting tertiary, MutableState context) {
        this.mode = 2;
        this.primary = primary;
        this.enabled = enabled;
        this.invalid = invalid;
        this.secondary = secondary;
        this.managed = managed;
        this.tertiary = tertiary;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The argument types depend on the mode. Mode 0 expects a BoxLayoutScope, mode 1 a
        // ConstraintsScope and mode 2 a LayoutModifier, each followed by a Composer and an Integer
        // of flags.
        switch (this.mode) {
            default: {
                String codec = (String) this.primary;
                LabeledSetting labeledSetting = (LabeledSetting) this.secondary;
                ManagedSetting managedSetting = (ManagedSetting) this.tertiary;
                MutableState state = (MutableState) this.context;
                LayoutModifier modifier = (LayoutModifier) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Throws NullPointerException when the modifier is null.
                modifier.getClass();
                // Mask 6 covers the modifier's bits, which are computed only when the caller left
                // them zero. For example, flags 0 becomes 4 or 2 depending on what composer.f
                // returns for the modifier.
                if ((flags & 6) == 0) {
                    flags |= composer.f(modifier) ? 4 : 2;
                }
                // The second argument is false only when flags & 19 equals 18. For example, flags
                // 18 gives false, while flags 20 gives 16 and so gives true.
                if (composer.R(flags & 1, (flags & 19) != 18)) {
                    String codecTitle = JsonCanonicalizer.pickLocalized("Codec video", "Video codec");
                    // The title is one of two fixed strings chosen by pickLocalized, and the shown
                    // value is the raw codec string mapped through codecLabel.
                    String codecValue = JsonCanonicalizer.codecLabel(codec);
                    // Each row's click action is created only the first time this runs, then
                    // stored in the composition and reused on later recompositions.
                    Object codecAction = composer.O();
                    if (codecAction == ComposerSentinel.empty) {
                        codecAction = new StateAction(state, 6);
                        composer.k0(codecAction);
                    }
                    boolean enabled = this.enabled;
                    boolean invalid = this.invalid;
                    // Moves the caller's modifier bits from positions 1–3 up to 13–15 and adds
                    // 0xc00. For example, flags 4 becomes 0x4000 | 0xc00 = 0x4c00.
                    int itemFlags = flags << 12 & 0xe000 | 0xc00;
                    JsonCanonicalizer.SettingsItem(codecTitle, codecValue, enabled, (ActivityTask) codecAction, modifier, false, invalid, composer, itemFlags, 0);
                    String secondTitle = MediaUtils.getLocalizedString("android_2");
                    // labeledSetting is read without a check, so a null labeledSetting throws
                    // NullPointerException here.
                    String secondValue = labeledSetting.label;
                    Object secondAction = composer.O();
                    if (secondAction == ComposerSentinel.empty) {
                        secondAction = new StateAction(state, 7);
                        composer.k0(secondAction);
                    }
                    JsonCanonicalizer.SettingsItem(secondTitle, secondValue, enabled, (ActivityTask) secondAction, modifier, false, invalid, composer, itemFlags, 0);
                    String thirdTitle = MediaUtils.getLocalizedString("android_3");
                    // managedSetting.label is read only when managed is false, so managedSetting
                    // may be null while managed is true.
                    boolean managed = this.managed;
                    // When managed, the third row shows a fixed label instead of
                    // managedSetting.label, and the row is also disabled at its SettingsItem call.
                    String thirdValue = managed ? JsonCanonicalizer.pickLocalized("Dikelola Nova Tuning Core", "Managed by Nova Tuning Core") : managedSetting.label;
                    Object thirdAction = composer.O();
                    if (thirdAction == ComposerSentinel.empty) {
                        thirdAction = new StateAction(state, 8);
                        composer.k0(thirdAction);
                    }
                    // The enabled argument is enabled && !managed. For example, enabled true with
                    // managed true still draws this row disabled, while the first two rows stay
                    // enabled.
                    JsonCanonicalizer.SettingsItem(thirdTitle, thirdValue, enabled && !managed, (ActivityTask) thirdAction, modifier, false, invalid, composer, itemFlags, 0);
                } else {
                    composer.U();
                }
                return Unit.a;
            }
        }
    }
}
