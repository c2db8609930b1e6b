/*
 * Draws the prompt for unapplied changes as Compose content, called by the runtime with a scope, a
 * Composer and change flags. Mode 1 builds a bounded card column with a title, a scrolling body
 * and a footer. That footer hosts a remembered mode-0 instance, which lays out the keep, discard
 * and apply badges. Both modes build layout nodes with the same sequence of calls and hand every
 * badge the same three callbacks and one FocusRequester.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Behaviour is chosen by the constructor used: mode 0 draws the keep, discard and apply actions,
 * mode 1 draws the titled dialog around them, and mode 2 draws three settings rows. Each mode
 * casts primary, secondary, tertiary and context back to the types its constructor accepted.
 * Mode 2, which no file constructs, stays parked (src/parked/java/unnamed/UnappliedContent.java).
 */
public final class UnappliedContent implements Function3 {
    /**
     * Set by whichever constructor was used, 0 or 1 here; invoke switches on it to pick the
     * content.
     */
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * The FocusRequester handed to every badge call.
     */
    public final Object context;
    /**
     * In mode 0, true wraps the badges in a full-width row with equal weights. In mode 1, true
     * skips the narrow check, picks the card padding variant and sets the title to 22 and the body
     * to 16 (24 and 15 when false).
     */
    public final boolean enabled;
    /**
     * In mode 0, true makes all three badges non-editable; in mode 1 it decides whether the extra
     * message group is filled.
     */
    public final boolean invalid;
    /**
     * In mode 0, the apply badge is editable only when this is true and invalid is false.
     */
    public final boolean managed;

    /**
     * Mode 0 constructor; managed comes fifth, after two callbacks, unlike the mode 1 constructor,
     * so argument position alone decides which boolean lands in which field.
     */
    public UnappliedContent(boolean enabled, boolean invalid, Function0 primary, Function0 secondary, boolean managed, Function0 tertiary, FocusRequester context) {
        this.mode = 0;
        this.enabled = enabled;
        this.invalid = invalid;
        this.primary = primary;
        this.secondary = secondary;
        this.managed = managed;
        this.tertiary = tertiary;
        this.context = context;
    }

    /**
     * Mode 1 constructor; managed comes third, before the callbacks.
     */
    public UnappliedContent(boolean enabled, boolean invalid, boolean managed, Function0 primary, Function0 secondary, Function0 tertiary, FocusRequester context) {
        this.mode = 1;
        this.enabled = enabled;
        this.invalid = invalid;
        this.managed = managed;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.context = context;
    }

    /**
     * Always returns Unit.INSTANCE; everything drawn is emitted into the Composer as a side
     * effect.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The argument types depend on the mode. Mode 0 expects a RowScope and mode 1 a
        // BoxWithConstraintsScope, each followed by a Composer and an Integer of flags.
        switch (this.mode) {
            case 0: {
                Function0 onKeep = (Function0) this.primary;
                Function0 onDiscard = (Function0) this.secondary;
                Function0 onApply = (Function0) this.tertiary;
                FocusRequester callbackHolder = (FocusRequester) this.context;
                RowScope scope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Throws NullPointerException if the scope is null; the returned class is not
                // used.
                scope.getClass();
                // When this is false, the group is skipped and no content is emitted for this call.
                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    Modifier base = Modifier.Companion;
                    boolean enabled = this.enabled;
                    boolean invalid = this.invalid;
                    if (enabled) {
                        // Each branch opens a replace group with its own key, so toggling enabled
                        // replaces the whole badge group instead of matching slots from the other
                        // layout.
                        composer.startReplaceGroup(-1436736912);
                        Modifier rowModifier = SizeKt.fillMaxWidth(base, 1.0f);
                        // The row fills the width, places its children 10 apart and aligns them to
                        // the top.
                        MeasurePolicy policy = RowKt.rowMeasurePolicy(UiKit.spacedBy(10.0f), Alignment.Companion.getTop(), composer, 6);
                        int keyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        // materializeModifier resolves composed modifier elements against this
                        // composer before the node receives the modifier.
                        Modifier keyed = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();
                        // On first composition a new layout node is created; on recomposition the
                        // node already at this position is reused.
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        } else {
                            composer.useNode();
                        }
                        // Keep these setter calls in this order: the key hash before the modifier.
                        // The same sequence is repeated for every node built in this class.
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, keyed);
                        RowScopeInstance modifierWrapper = RowScopeInstance.INSTANCE;
                        // Each badge gets weight 1 with fill true, so the three split the row
                        // equally: a 320-wide row minus two gaps of 10 gives each 100.
                        Modifier keepModifier = modifierWrapper.weight(base, 1.0f, true);
                        boolean editable = !invalid;
                        // Keep and discard are editable whenever invalid is false; apply also
                        // needs managed, and apply alone passes true as the seventh argument.
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, keepModifier, "keep", "unapplied_keep", editable, false, onKeep, composer, 25008);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, modifierWrapper.weight(base, 1.0f, true), "discard", "unapplied_discard", editable, false, onDiscard, composer, 25008);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, modifierWrapper.weight(base, 1.0f, true), "apply", "unapplied_apply", this.managed && !invalid, true, onApply, composer, 25008);
                        // Closes the row node before the replace group so the nesting stays
                        // balanced.
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1588746331);
                        // Without the row, the badges go straight into the caller's RowScope with
                        // a plain modifier.
                        boolean editable = !invalid;
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, base, "keep", "unapplied_keep", editable, false, onKeep, composer, 25014);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, base, "discard", "unapplied_discard", editable, false, onDiscard, composer, 25014);
                        ComposeUtils.UnappliedBadge(enabled, callbackHolder, base, "apply", "unapplied_apply", this.managed && !invalid, true, onApply, composer, 25014);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onKeep = (Function0) this.primary;
                Function0 onDiscard = (Function0) this.secondary;
                Function0 onApply = (Function0) this.tertiary;
                FocusRequester callbackHolder = (FocusRequester) this.context;
                BoxWithConstraintsScope constraints = (BoxWithConstraintsScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                constraints.getClass();
                // When the caller passed no change bits for the scope (bits 1 and 2 clear), they
                // are set here: 4 if the composer reports the scope changed, else 2.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(constraints) ? 4 : 2;
                }
                // Skipping needs flags & 19 to equal 18, that is, bit 0 clear with bits 1 and 4
                // set. For example, flags 18 with a skipping composer jumps to the group end,
                // while flags 20 (scope changed) gives 16 and redraws.
                if ((flags & 19) != 18 || !composer.getSkipping()) {
                    // The scroll state starts at 0 and is remembered, so the offset survives
                    // recomposition; whichever modifier scrolls uses this one state.
                    ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
                    // The width left in the card decides the narrow layout; the card's height is
                    // capped at the dialog's height below.
                    float available = UiKit.maxWidth(constraints);
                    boolean enabled = this.enabled;
                    // Padding is taken off both sides: 400 available with a padding of 24 leaves
                    // 352.
                    float width = available - HelpLayout.cardPadding(enabled) * 2.0f;
                    boolean narrow;
                    // The narrow test runs only when enabled is false; the enabled branch opens an
                    // empty group with a different key, so the slot layout still differs per
                    // branch.
                    if (!enabled) {
                        composer.startReplaceGroup(2022089033);
                        float scale = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
                        // The threshold is 240 times the font scale, with scales below 1 treated
                        // as 1. Scale 1.3 gives 312, so a width of 300 is narrow; scale 0.85 gives
                        // 240.
                        narrow = Float.compare(width, (scale < 1.0f ? 1.0f : scale) * 240.0f) < 0;
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1739748180);
                        composer.endReplaceGroup();
                        narrow = false;
                    }
                    Modifier bodyModifier = Modifier.Companion;
                    // The column is capped at 480 wide and at the available height.
                    Modifier bounded = UiKit.maxHeightIn(SizeKt.fillMaxWidth(UiKit.maxWidthIn(bodyModifier, 480.0f), 1.0f), UiKit.maxHeight(constraints));
                    // The tap handler is stored on first composition, when the slot holds the
                    // empty sentinel, so later recompositions pass the same instance; pointerInput
                    // is keyed on Unit, so its key never changes.
                    Object handler = composer.rememberedValue();
                    if (handler == Composer.Companion.getEmpty()) {
                        handler = UiKit.dialogTaps;
                        composer.updateRememberedValue(handler);
                    }
                    // On narrow screens the whole column scrolls; otherwise only the body does.
                    Modifier outer = HelpLayout.cardModifier(SuspendingPointerInputFilterKt.pointerInput(bounded, Unit.INSTANCE, (Function2) handler), enabled, composer, 0)
                            .then(narrow ? UiKit.verticalScroll(bodyModifier, scrollState) : bodyModifier);
                    Alignment.Horizontal alignment = Alignment.Companion.getStart();
                    Arrangement.Vertical arrangement = Arrangement.INSTANCE.getTop();
                    MeasurePolicy policy = ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
                    int keyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier keyed = ComposedModifierKt.materializeModifier(composer, outer);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    Function2 measurePolicySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposeUpdater.set(measurePolicySetter, composer, policy);
                    Function2 localMapSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposeUpdater.set(localMapSetter, composer, locals);
                    Integer keyHashValue = Integer.valueOf(keyHash);
                    Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposeUpdater.set(keyHashSetter, composer, keyHashValue);
                    Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
                    ComposeUpdater.set(modifierSetter, composer, keyed);
                    // The title is semi-bold and is followed by a spacer 12 high.
                    UiKit.text(MediaUtils.getLocalizedString("unapplied_title"), null, UiKit.CONTENT, UiKit.sp(enabled ? 22 : 24), FontWeight.Companion.getSemiBold(), null, 0L, 0, composer, 0);
                    SpacerKt.Spacer(UiKit.height(bodyModifier, 12.0f), composer, 0);
                    // In the wide case, the body gets weight 1 with fill false and the shared
                    // scroll state, so it is limited to the height the title and footer leave.
                    // When narrow, it keeps the plain modifier, because the outer column already
                    // scrolls.
                    if (!narrow) {
                        bodyModifier = UiKit.verticalScroll(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, false), scrollState);
                    }
                    // The body is a second column nested in the outer one, reusing the outer node
                    // setters.
                    MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
                    int bodyKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                    Modifier bodyKeyed = ComposedModifierKt.materializeModifier(composer, bodyModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(measurePolicySetter, composer, bodyPolicy);
                    ComposeUpdater.set(localMapSetter, composer, bodyLocals);
                    ComposeUpdater.setKeyHash(bodyKeyHash, composer, keyHashSetter, composer);
                    ComposeUpdater.set(modifierSetter, composer, bodyKeyed);
                    String body = MediaUtils.getLocalizedString("unapplied_body");
                    long bodyColor = UiKit.MUTED;
                    UiKit.text(body, null, bodyColor, enabled ? UiKit.sp(16) : UiKit.sp(15), null, null, 0L, 0, composer, 0);
                    boolean invalid = this.invalid;
                    if (!invalid) {
                        // Each branch opens a group with its own key, so the optional message
                        // keeps a stable slot; both paths close with the shared endReplaceGroup
                        // below.
                        composer.startReplaceGroup(-2067147761);
                        UiKit.text(MediaUtils.getLocalizedString("unapplied_invalid"), null, bodyColor, enabled ? UiKit.sp(16) : UiKit.sp(15), null, null, 0L, 0, composer, 0);
                    } else {
                        composer.startReplaceGroup(343013419);
                    }
                    composer.endReplaceGroup();
                    // Closes the body column before the footer is emitted, making the footer a
                    // sibling of the body inside the outer column.
                    composer.endNode();
                    // The footer gets a remembered composable lambda wrapping a mode-0 instance
                    // with the same three callbacks and focus requester, so the badges are drawn
                    // by the case above.
                    HelpLayout.footer(Modifier.Companion, (Function3) ComposableLambdaKt.rememberComposableLambda(1625318790, true, new UnappliedContent(enabled, this.managed, onKeep, onDiscard, invalid, onApply, callbackHolder), composer, 54), composer, 48);
                    // Closes the outer column opened before the title.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any other mode emits nothing.
            default:
                return Unit.INSTANCE;
        }
    }
}
