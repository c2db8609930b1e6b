/*
 * Composable body that draws one of two contents, chosen by the constructor used. Variant 0 builds
 * a framed, width-capped dialog with a title, a scrollable column of three sections with status
 * lines and action buttons, and a footer. Variant 1 builds a compact column with a stream-settings
 * status line and a flow row of options. Both constructors store their inputs in the same five
 * untyped slots, which invoke casts back according to variant. Both paths either emit layout nodes
 * or skip the group when the composer allows it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public final class ConfirmDialogContent implements ComposableFunction {
    /**
     * Set only by the constructors, to 0 for the dialog or 1 for the stream options; invoke sends
     * any value other than 0 to the stream-options branch.
     */
    public final int variant;
    /**
     * A slot's type depends on variant, and the casts in invoke rely on each constructor setting
     * both together.
     */
    public final Object first;
    public final Object second;
    public final ActivityTask onClose;
    /**
     * Picks the width cap and title size in variant 0, and is passed on to every button, the
     * footer and variant 1's option row.
     */
    public final boolean wide;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ConfirmDialogContent(ActivityTask onClose, ActivityTask firstAction, ActivityTask secondAction,
            StreamingSettings saved, StreamingSettings current, JSONObject details, boolean wide) {
        // Stream-options variant: first and second hold the saved and current settings, third the
        // JSON details, fourth and fifth the two actions.
        variant = 1;
        this.first = saved;
        this.second = current;
        this.onClose = onClose;
        this.wide = wide;
        this.third = details;
        this.fourth = firstAction;
        this.fifth = secondAction;
    }

    public ConfirmDialogContent(boolean wide, Context context, FocusHandle focus, MutableValue actionState,
            MutableValue firstFlag, MutableValue secondFlag, ActivityTask onClose) {
        // Dialog variant: first holds the context, second the focus handle, third the action
        // state, and fourth and fifth the two flags shown as status lines.
        variant = 0;
        this.wide = wide;
        this.first = context;
        this.second = focus;
        this.third = actionState;
        this.fourth = firstFlag;
        this.fifth = secondFlag;
        this.onClose = onClose;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object composerValue, Object changedValue) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        NodeFactory nodeFactory = ComposerKeys.NODE_FACTORY;
        BoxScope companion = BoxScope.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        boolean fallback = false;
        switch (variant) {
            case 0:
                {
                    Context context = (Context) first;
                    FocusHandle focus = (FocusHandle) second;
                    MutableValue actionState = (MutableValue) third;
                    ObservableValue firstFlag = (MutableValue) fourth;
                    ObservableValue secondFlag = (MutableValue) fifth;
                    Composer composer = (Composer) composerValue;
                    int changedFlags = (Integer) changedValue;
                    // Runs the body according to shouldExecute, given the force bit and whether
                    // the low two flag bits differ from 2; otherwise skipToGroupEnd keeps the
                    // previous output.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                        LayoutModifier base = ModifierExtras.wrapBase(companion);
                        boolean wide = this.wide;
                        // The modifier is built inside out: padding that depends on wide, a width
                        // cap of 820 when wide and 680 otherwise, full width, 90 percent of the
                        // available height, then the dialog frame and a tag.
                        LayoutModifier dialogModifier = LayoutPrimitives.tagged(DialogParts.frame(
                                Modifiers.fillMaxHeight(Modifiers.fillMaxWidth(Modifiers.widthIn(
                                        ModifierFactory.padded(base, DialogParts.padding(wide, composer, 0)), 0.0F,
                                        wide ? 820.0F : 680.0F, 1), 1.0F), 0.9F), wide, composer, 384, 0),
                                "android-dx-dialog");
                        AlignmentSpec start = DispatcherHolder.HORIZONTAL_START;
                        // The outer column, aligned to the top and the start, holds the title, a
                        // spacer, the scroll area and the footer.
                        ColorPalette column = ColumnLayouts.columnMeasurePolicy(Icons.TOP, start, composer, 0);
                        int hashCode = Long.hashCode(composer.compositeKey);
                        CompositionContext localMap = composer.currentCompositionContext();
                        LayoutModifier materialized = LayoutNodes.materializeModifier(composer, dialogModifier);
                        // A node is created while inserting and reused otherwise. Its measure
                        // policy, locals and key hash are set before the modifier, and the node
                        // stays open until the last endGroup of this branch.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = DispatcherHolder.SET_MEASURE_POLICY;
                        ComposeUpdater.set(setMeasurePolicy, composer, column);
                        NodeSetter setLocalMap = DispatcherHolder.SET_LOCAL_MAP;
                        ComposeUpdater.set(setLocalMap, composer, localMap);
                        Integer keyHash = hashCode;
                        NodeSetter setCompositeKey = DispatcherHolder.SET_COMPOSITE_KEY;
                        ComposeUpdater.set(setCompositeKey, composer, keyHash);
                        ComposeUpdater.reconcile(composer);
                        NodeSetter setModifier = DispatcherHolder.SET_MODIFIER;
                        ComposeUpdater.set(setModifier, composer, materialized);
                        // Title size depends on wide: 22 sp when wide, 24 sp otherwise.
                        RectF2Text.text("Android DX", null, ColorValue.ACCENT, UiKit.sp(wide ? 22 : 24),
                                FontFamilyRef.BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0,
                                131026);
                        LayoutPrimitives.spacer(composer, Modifiers.height(companion, 12.0F));
                        // Weight 1 with fill gives the scroll area all the height left after the
                        // title, the spacer and the footer, so only the sections scroll.
                        LayoutModifier scrollArea = UiKit.verticalScroll(new WeightModifier(1.0F, true),
                                UiKit.rememberScrollState(composer), false, 14);
                        // Sections are spaced 14 units apart inside the scroll column, which is
                        // the second node opened in this branch.
                        ColorPalette contentColumn = ColumnLayouts.columnMeasurePolicy(
                                new SpacedArrangement(14.0F, new Logger3()), start, composer, 6);
                        int contentHash = Long.hashCode(composer.compositeKey);
                        CompositionContext contentLocalMap = composer.currentCompositionContext();
                        LayoutModifier contentModifier = LayoutNodes.materializeModifier(composer, scrollArea);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(setMeasurePolicy, composer, contentColumn);
                        ComposeUpdater.set(setLocalMap, composer, contentLocalMap);
                        Strings.updateIfChanged(contentHash, composer, setCompositeKey, composer);
                        ComposeUpdater.set(setModifier, composer, contentModifier);
                        String sectionTitle = MediaUtils.text("ui_f88a8f195f8b");
                        long sectionColor = LogicalSize.MUTED;
                        RectF2Text.text(sectionTitle, null, sectionColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 131066);
                        // The three remember blocks read slots in a fixed order, so adding,
                        // removing or reordering one shifts the slots of the rest. Each action is
                        // rebuilt only on first composition or when the context changes.
                        // actionState is captured but not compared, so a new actionState alone
                        // keeps the old action.
                        boolean contextChanged = composer.changed(context);
                        Object primaryRemembered = composer.rememberedValue();
                        EmptyMarker empty = ComposerSentinel.EMPTY;
                        if (contextChanged || primaryRemembered == empty) {
                            primaryRemembered = new ContextAction(context, actionState, 2);
                            composer.updateRememberedValue(primaryRemembered);
                        }
                        ActivityTask primaryAction = (ActivityTask) primaryRemembered;
                        // Only the primary button gets the focus handle.
                        LayoutModifier focusedModifier = MediaUtils.withFocus(Modifiers.fillMaxWidth(companion, 1.0F),
                                focus);
                        int sdk = Build.VERSION.SDK_INT;
                        // True only on API level 31 and above. It is passed as the primary
                        // button's fourth argument, and the same check picks a text key further
                        // down.
                        boolean supported = sdk >= 31;
                        TvHomeScreenKt.actionButton(wide, primaryAction, focusedModifier, supported, false, false,
                                false, false,
                                ComposableLambdas.rememberLambda(-1782347117, new StateLabel(actionState, 1), composer),
                                composer, 805309440, 496);
                        // Status line made of a label plus one of two texts, chosen by firstFlag.
                        // The value is unboxed from Boolean, so the flag must hold a non-null
                        // Boolean.
                        RectF2Text.text(StringFormatter.concat(MediaUtils.text("ui_1608f72835bd"),
                                ((Boolean) firstFlag.getValue()).booleanValue() ? MediaUtils.text("host_message_116")
                                : MediaUtils.text("ui_edbd43daf70e")), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, null, null, composer, 0, 0, 131070);
                        // Fixed build line drawn with default style arguments.
                        RectF2Text.text("APK 1.0.29 \u00b7 Protocol 1", null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                        RectF2Text.text(MediaUtils.text("ui_38c9a6347f49"), null, sectionColor, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                        // Same pattern for secondFlag: it shares the true-case text with the first
                        // status line but has its own false-case text.
                        RectF2Text.text(StringFormatter.concat(MediaUtils.text("ui_1402d0584f14"),
                                ((Boolean) secondFlag.getValue()).booleanValue() ? MediaUtils.text("host_message_116")
                                : MediaUtils.text("ui_a3c257f16c88")), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, null, null, composer, 0, 0, 131070);
                        boolean contextChanged2 = composer.changed(context);
                        Object secondRemembered = composer.rememberedValue();
                        if (contextChanged2 || secondRemembered == empty) {
                            // The second action needs only the context, so only a context change
                            // rebuilds it.
                            secondRemembered = new ContextLauncher(context, 1);
                            composer.updateRememberedValue(secondRemembered);
                        }
                        TvHomeScreenKt.actionButton(wide, (ActivityTask) secondRemembered,
                                Modifiers.fillMaxWidth(companion, 1.0F), false, false, false, false, false,
                                PlayerUi.SECOND_ACTION_CONTENT, composer, 805306752, 504);
                        RectF2Text.text(StringFormatter.concat(MediaUtils.text("ui_e4709931343c"),
                                MediaUtils.text(sdk >= 31 ? "ui_e412da33f809" : "ui_bd224f6039fd")), null, 0L, 0L, null,
                                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        RectF2Text.text(MediaUtils.text("ui_38a160619f45"), null, sectionColor, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                        boolean contextChanged3 = composer.changed(context);
                        Object thirdRemembered = composer.rememberedValue();
                        if (contextChanged3 || thirdRemembered == empty) {
                            // Same action class as the primary one, with last argument 0 instead
                            // of 2. Its button's fourth argument is firstFlag's current value, so
                            // the button follows that flag on each recomposition.
                            thirdRemembered = new ContextAction(context, actionState, 0);
                            composer.updateRememberedValue(thirdRemembered);
                        }
                        TvHomeScreenKt.actionButton(wide, (ActivityTask) thirdRemembered,
                                Modifiers.fillMaxWidth(companion, 1.0F), (Boolean) firstFlag.getValue(), false, false,
                                false, false, PlayerUi.THIRD_ACTION_CONTENT, composer, 805306752, 496);
                        // Closes the scroll column, so the footer below is a child of the outer
                        // column and does not scroll with the sections.
                        composer.endGroup(true);
                        DialogParts.footer(null,
                                ComposableLambdas.rememberLambda(225089024, new DialogFooter(wide, onClose), composer),
                                composer, 48, 1);
                        // Closes the outer dialog column opened at the start of this branch.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    StreamingSettings saved = (StreamingSettings) first;
                    StreamingSettings current = (StreamingSettings) second;
                    JSONObject object = (JSONObject) third;
                    ActivityTask firstAction = (ActivityTask) fourth;
                    ActivityTask secondAction = (ActivityTask) fifth;
                    Composer composer = (Composer) composerValue;
                    int changedFlags = (Integer) changedValue;
                    // fallback is always false here, so this is the same test as in the dialog
                    // branch.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2 ? true : fallback)) {
                        // Column whose children sit 8 units apart. It gets only the base modifier,
                        // so it has no size or padding of its own.
                        ColorPalette column = ColumnLayouts.columnMeasurePolicy(
                                new SpacedArrangement(8.0F, new Logger3()), DispatcherHolder.HORIZONTAL_START, composer,
                                6);
                        int hashCode = Long.hashCode(composer.compositeKey);
                        CompositionContext localMap = composer.currentCompositionContext();
                        LayoutModifier materialized = LayoutNodes.materializeModifier(composer, companion);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(DispatcherHolder.SET_MEASURE_POLICY, composer, column);
                        ComposeUpdater.set(DispatcherHolder.SET_LOCAL_MAP, composer, localMap);
                        Integer keyHash = hashCode;
                        ComposeUpdater.set(DispatcherHolder.SET_COMPOSITE_KEY, composer, keyHash);
                        ComposeUpdater.reconcile(composer);
                        ComposeUpdater.set(DispatcherHolder.SET_MODIFIER, composer, materialized);
                        // Shows the "stream_saved" text when IconRes.areEqual finds the saved and
                        // current settings equal, and "stream_next_session" otherwise, at 12 sp.
                        TextWrapperUtil.text(
                                MediaUtils.text(IconRes.areEqual(saved, current) ? "stream_saved" : "stream_next_session"),
                                null, 0L, UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0,
                                262126);
                        LayoutModifier rowModifier = Modifiers.fillMaxWidth(companion, 1.0F);
                        AlignmentSpec centerVertically = DispatcherHolder.VERTICAL_CENTER;
                        // Full-width flow row. Its first arrangement spaces items 12 units apart
                        // and centers them vertically, and its second spaces them 8 apart. The
                        // content lambda captures every input, including wide.
                        UiKit.flowRow(rowModifier, new SpacedArrangement(12.0F, new AlignedSpacing(1, centerVertically)),
                                new SpacedArrangement(8.0F, new Logger3()), null, 0, 0,
                                ComposableLambdas.rememberLambda(1130362113, new StreamOptionsRow(onClose, firstAction,
                                        secondAction, saved, current, object, this.wide), composer),
                                composer, 1573302, 56);
                        // Closes the column node opened in this branch.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
