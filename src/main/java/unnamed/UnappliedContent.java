package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * Behaviour is chosen by the constructor used: mode 0 draws the keep, discard and apply actions,
 * mode 1 draws the titled dialog around them, and mode 2 draws three settings rows. Each mode
 * casts primary, secondary, tertiary and context back to the types its constructor accepted.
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

    public UnappliedContent(boolean enabled, boolean invalid, ActivityTask primary, ActivityTask secondary, boolean managed, ActivityTask tertiary, CallbackHolder context) {
        this.mode = 0;
        this.enabled = enabled;
        this.invalid = invalid;
        this.primary = primary;
        this.secondary = secondary;
        this.managed = managed;
        this.tertiary = tertiary;
        this.context = context;
    }

    public UnappliedContent(boolean enabled, boolean invalid, boolean managed, ActivityTask primary, ActivityTask secondary, ActivityTask tertiary, CallbackHolder context) {
        this.mode = 1;
        this.enabled = enabled;
        this.invalid = invalid;
        this.managed = managed;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.context = context;
    }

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
            case 0: {
                ActivityTask onKeep = (ActivityTask) this.primary;
                ActivityTask onDiscard = (ActivityTask) this.secondary;
                ActivityTask onApply = (ActivityTask) this.tertiary;
                CallbackHolder callbackHolder = (CallbackHolder) this.context;
                BoxLayoutScope scope = (BoxLayoutScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Throws NullPointerException when the scope is null, before anything is composed.
                scope.getClass();
                // When this returns false, U is called instead and no content is emitted for this
                // call.
                if (composer.R(flags & 1, (flags & 17) != 16)) {
                    BoxScope base = BoxScope.a;
                    boolean enabled = this.enabled;
                    boolean invalid = this.invalid;
                    // When enabled, the three actions sit in one row and each takes weight 1, so
                    // they split the width equally. Otherwise they are emitted one after another
                    // with the plain base modifier.
                    if (enabled) {
                        composer.a0(-1436736912);
                        LayoutModifier rowModifier = Modifiers.fillMaxWidth(base, 1.0f);
                        Image2 policy = SettingsModifiers.rememberPadding(new Stroke(10.0f, new SpacingAnchor()), CompositionKeys.rowAlignment, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        CompositionContext locals = composer.l();
                        LayoutModifier keyed = JsonCanonicalizer.rememberWithKey(composer, rowModifier);
                        LayoutNodeFactory.Companion.getClass();
                        composer.d0();
                        if (composer.S) {
                            composer.k(ComposerKeys.nodeFactory);
                        } else {
                            composer.n0();
                        }
                        // Keep these setter calls in this order, with applyPending between the key
                        // hash and the modifier. The same sequence is repeated for every node
                        // built in this class.
                        ComposeUpdater.set(CompositionKeys.measurePolicy, composer, policy);
                        ComposeUpdater.set(CompositionKeys.localMap, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        ComposeUpdater.set(CompositionKeys.keyHash, composer, keyHashValue);
                        ComposeUpdater.applyPending(composer);
                        ComposeUpdater.set(CompositionKeys.modifier, composer, keyed);
                        ModifierWrapper modifierWrapper = ModifierWrapper.instance;
                        LayoutModifier keepModifier = modifierWrapper.weight(1.0f, true);
                        boolean editable = !invalid;
                        // Keep and discard are usable whenever the content is not invalid. Apply
                        // also needs managed, and it is the only action passed true in the seventh
                        // argument.
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, keepModifier, "keep", "unapplied_keep", editable, false, onKeep, composer, 25008);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, modifierWrapper.weight(1.0f, true), "discard", "unapplied_discard", editable, false, onDiscard, composer, 25008);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, modifierWrapper.weight(1.0f, true), "apply", "unapplied_apply", this.managed && !invalid, true, onApply, composer, 25008);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.a0(-1588746331);
                        boolean editable = !invalid;
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, base, "keep", "unapplied_keep", editable, false, onKeep, composer, 25014);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, base, "discard", "unapplied_discard", editable, false, onDiscard, composer, 25014);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, base, "apply", "unapplied_apply", this.managed && !invalid, true, onApply, composer, 25014);
                        composer.p(false);
                    }
                } else {
                    composer.U();
                }
                return Unit.a;
            }
            case 1: {
                ActivityTask onKeep = (ActivityTask) this.primary;
                ActivityTask onDiscard = (ActivityTask) this.secondary;
                ActivityTask onApply = (ActivityTask) this.tertiary;
                CallbackHolder callbackHolder = (CallbackHolder) this.context;
                ConstraintsScope constraints = (ConstraintsScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                constraints.getClass();
                // If the caller left bits 1–2 unset, they are filled from f(constraints): 4 when
                // it returns true, 2 otherwise.
                if ((flags & 6) == 0) {
                    flags |= composer.f(constraints) ? 4 : 2;
                }
                if (composer.R(flags & 1, (flags & 19) != 18)) {
                    ScrollState scrollState = CheckHelper.rememberScroll(composer);
                    float available = constraints.maxExtent();
                    boolean enabled = this.enabled;
                    // Edge padding is subtracted from both sides. For example, an extent of 400
                    // with padding 16 leaves 368.
                    float width = available - BoxLayout.edgePadding(enabled, composer) * 2.0f;
                    boolean narrow;
                    if (!enabled) {
                        composer.a0(2022089033);
                        float scale = ((Density2) composer.j(LocalDensity.h)).fontScale();
                        // The threshold is 240 times the font scale, with the scale never taken
                        // below 1. A scale of 1.5 gives 360, and a scale of 0.85 still gives 240.
                        // When enabled, this check is skipped and narrow is always false.
                        narrow = Dp.a(width, (scale < 1.0f ? 1.0f : scale) * 240.0f) < 0;
                        composer.p(false);
                    } else {
                        composer.a0(-1739748180);
                        composer.p(false);
                        narrow = false;
                    }
                    LayoutModifier bodyModifier = BoxScope.a;
                    // The column is capped at 480 wide and at the available extent high.
                    LayoutModifier bounded = Modifiers.heightIn(Modifiers.fillMaxWidth(Modifiers.widthIn(bodyModifier, 0.0f, 480.0f, 1), 1.0f), 0.0f, constraints.maxExtent(), 1);
                    // The shared pointer handler is stored once in the composition and reused
                    // afterwards, so pointerInput sees the same handler on every recomposition.
                    Object handler = composer.O();
                    if (handler == ComposerSentinel.empty) {
                        handler = PointerHandlers.shared;
                        composer.k0(handler);
                    }
                    // On narrow screens the whole column scrolls; otherwise only the body does.
                    LayoutModifier outer = BoxLayout.withEdgePadding(PointerInputModifiers.pointerInput(bounded, Unit.a, (PointerInputEventHandler) handler), enabled, composer, 0, 2)
                            .d(narrow ? CheckHelper.scrollWith(bodyModifier, scrollState, false, 14) : bodyModifier);
                    ColumnAlignment alignment = CompositionKeys.columnAlignment;
                    VerticalArrangement arrangement = Icons.c;
                    ImageState policy = Boxes.rememberPolicy(arrangement, alignment, composer, 0);
                    int keyHash = Long.hashCode(composer.T);
                    CompositionContext locals = composer.l();
                    LayoutModifier keyed = JsonCanonicalizer.rememberWithKey(composer, outer);
                    LayoutNodeFactory.Companion.getClass();
                    composer.d0();
                    if (composer.S) {
                        composer.k(ComposerKeys.nodeFactory);
                    } else {
                        composer.n0();
                    }
                    ComposeActionLambda measurePolicySetter = CompositionKeys.measurePolicy;
                    ComposeUpdater.set(measurePolicySetter, composer, policy);
                    ComposeActionLambda localMapSetter = CompositionKeys.localMap;
                    ComposeUpdater.set(localMapSetter, composer, locals);
                    Integer keyHashValue = Integer.valueOf(keyHash);
                    ComposeActionLambda keyHashSetter = CompositionKeys.keyHash;
                    ComposeUpdater.set(keyHashSetter, composer, keyHashValue);
                    ComposeUpdater.applyPending(composer);
                    ComposeActionLambda modifierSetter = CompositionKeys.modifier;
                    ComposeUpdater.set(modifierSetter, composer, keyed);
                    // The title uses size 22 when enabled and 24 otherwise. The body text below
                    // uses 16 and 15.
                    SettingRow.text(MediaUtils.getLocalizedString("unapplied_title"), null, ColorLong.titleColor, CheckHelper.textSize(enabled ? 22 : 24), FontFamilyRef.titleFont, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131026);
                    // Spacer of height 12 between the title and the body.
                    TypefaceFactory.updateNode(composer, Modifiers.height(bodyModifier, 12.0f));
                    // Exactly one of the outer column and the body gets scrollWith. Both paths use
                    // the same scrollState, so it is only ever attached to one of them.
                    if (!narrow) {
                        bodyModifier = CheckHelper.scrollWith(new PaddingHolder(1.0f, false), scrollState, false, 14);
                    }
                    ImageState bodyPolicy = Boxes.rememberPolicy(arrangement, alignment, composer, 0);
                    int bodyKeyHash = Long.hashCode(composer.T);
                    CompositionContext bodyLocals = composer.l();
                    LayoutModifier bodyKeyed = JsonCanonicalizer.rememberWithKey(composer, bodyModifier);
                    composer.d0();
                    if (composer.S) {
                        composer.k(ComposerKeys.nodeFactory);
                    } else {
                        composer.n0();
                    }
                    ComposeUpdater.set(measurePolicySetter, composer, bodyPolicy);
                    ComposeUpdater.set(localMapSetter, composer, bodyLocals);
                    Strings.updateKeyHash(bodyKeyHash, composer, keyHashSetter, composer);
                    ComposeUpdater.set(modifierSetter, composer, bodyKeyed);
                    String body = MediaUtils.getLocalizedString("unapplied_body");
                    long bodyColor = TextPalette.bodyColor;
                    SettingRow.text(body, null, bodyColor, enabled ? CheckHelper.textSize(16) : CheckHelper.textSize(15), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131058);
                    boolean invalid = this.invalid;
                    if (!invalid) {
                        composer.a0(-2067147761);
                        SettingRow.text(MediaUtils.getLocalizedString("unapplied_invalid"), null, bodyColor, enabled ? CheckHelper.textSize(16) : CheckHelper.textSize(15), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131058);
                    } else {
                        composer.a0(343013419);
                    }
                    composer.p(false);
                    composer.p(true);
                    // The action row is drawn by a mode-0 instance that receives the same three
                    // callbacks and the same callback holder.
                    BoxLayout.ActionArea(null, ComposableLambdas.rememberLambda(1625318790, new UnappliedContent(enabled, this.managed, onKeep, onDiscard, invalid, onApply, callbackHolder), composer), composer, 48, 1);
                    composer.p(true);
                } else {
                    composer.U();
                }
                return Unit.a;
            }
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
                if ((flags & 6) == 0) {
                    flags |= composer.f(modifier) ? 4 : 2;
                }
                if (composer.R(flags & 1, (flags & 19) != 18)) {
                    String codecTitle = JsonCanonicalizer.pickLocalized("Codec video", "Video codec");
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
                    String secondValue = labeledSetting.label;
                    Object secondAction = composer.O();
                    if (secondAction == ComposerSentinel.empty) {
                        secondAction = new StateAction(state, 7);
                        composer.k0(secondAction);
                    }
                    JsonCanonicalizer.SettingsItem(secondTitle, secondValue, enabled, (ActivityTask) secondAction, modifier, false, invalid, composer, itemFlags, 0);
                    String thirdTitle = MediaUtils.getLocalizedString("android_3");
                    boolean managed = this.managed;
                    // When managed, the third row shows a fixed label instead of
                    // managedSetting.label, and the row is also disabled at its SettingsItem call.
                    String thirdValue = managed ? JsonCanonicalizer.pickLocalized("Dikelola Nova Tuning Core", "Managed by Nova Tuning Core") : managedSetting.label;
                    Object thirdAction = composer.O();
                    if (thirdAction == ComposerSentinel.empty) {
                        thirdAction = new StateAction(state, 8);
                        composer.k0(thirdAction);
                    }
                    JsonCanonicalizer.SettingsItem(thirdTitle, thirdValue, enabled && !managed, (ActivityTask) thirdAction, modifier, false, invalid, composer, itemFlags, 0);
                } else {
                    composer.U();
                }
                return Unit.a;
            }
        }
    }
}
