package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One composable lambda with two bodies chosen by variant. Variant 0 is the help screen and
 * variant 1 hosts the camera request. The content fields hold different types per variant, so the
 * casts in invoke must follow each constructor's assignment order.
 */
public final class HelpScreenContent implements ComposableFunction {
    // Selects which of the two composables this instance renders.
    public final int variant;
    public final Object contentA;
    public final Object contentB;
    public final Object contentC;
    public final Object contentD;
    public final Object contentE;
    public final Object contentF;
    public final Object contentG;
    public final Object contentH;
    public final boolean enabled;
    public final MutableState valueState;

    public HelpScreenContent(Context context, CoroutineScope coroutineScope, WindowListenerRegistry windowListenerRegistry, MutableState mutableState, CameraInvitation cameraInvitation, LauncherForwarder launcherForwarder, boolean z, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.variant = 1;
        this.contentA = context;
        this.contentB = coroutineScope;
        this.contentC = windowListenerRegistry;
        this.valueState = mutableState;
        this.contentD = cameraInvitation;
        this.contentE = launcherForwarder;
        this.enabled = z;
        this.contentF = mutableState2;
        this.contentG = mutableState3;
        this.contentH = mutableState4;
    }

    public HelpScreenContent(boolean z, SourceList sourceList, List list, MutableIntState mutableIntState, MutableState mutableState, CallbackHolder callbackHolder, CallbackHolder callbackHolder2, ScrollState scrollState, ArrayList arrayList, ActivityTask activityTask) {
        this.variant = 0;
        this.enabled = z;
        this.contentA = sourceList;
        this.contentB = list;
        this.contentC = mutableIntState;
        this.valueState = mutableState;
        this.contentD = callbackHolder;
        this.contentE = callbackHolder2;
        this.contentF = scrollState;
        this.contentG = arrayList;
        this.contentH = activityTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        EmptySentinel empty = ComposerSentinel.EMPTY;
        switch (variant) {
            case 0:
                {
                    SourceList source = (SourceList) this.contentA;
                    List list = (List) this.contentB;
                    MutableIntState selectedIndex = (MutableIntState) this.contentC;
                    CallbackHolder primaryAction = (CallbackHolder) this.contentD;
                    CallbackHolder secondaryAction = (CallbackHolder) this.contentE;
                    ScrollState scrollState = (ScrollState) this.contentF;
                    ArrayList sections = (ArrayList) this.contentG;
                    ActivityTask task = (ActivityTask) this.contentH;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // The low two bits of the flags decide whether the body runs. When it does
                    // not, the whole group is skipped and nothing below is emitted.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        boolean visible = ((BooleanStateHolder) (VisibilitySource) composer.consume(LocalDensity.visibilityLocal)).isVisible();
                        StreamerViewModel viewModel = (StreamerViewModel) composer.consume(LocalDensity.viewModelLocal);
                        MutableState valueState = this.valueState;
                        String str = (String) valueState.getValue();
                        boolean enabled = this.enabled;
                        Boolean enabledValue = enabled;
                        Boolean visibleValue = visible;
                        // Any change in these inputs replaces the remembered PreviewStopper, so
                        // the effect sees the current values.
                        boolean changed = composer.changedValue(enabled) | composer.changedValue(visible) | composer.changedInstance(viewModel)
                                | composer.changedInstance(source) | composer.changedInstance(list) | composer.changed(selectedIndex);
                        Object effect = composer.rememberedValue();
                        // The stopper is also built when nothing is remembered yet, as on first
                        // composition.
                        if (changed || effect == empty) {
                            PreviewStopper stopper = new PreviewStopper(enabled, visible, viewModel, source, list, primaryAction, selectedIndex, null);
                            composer.updateRememberedValue(stopper);
                            effect = stopper;
                        }
                        // The effect is keyed on the text value, enabled and visible. The stopper
                        // built above is passed in as its body.
                        HelpEffects.launch(str, enabledValue, visibleValue, (ComposableFunction) effect, composer);
                        LayoutModifier rootModifier = ModifierFactory.combine(CollectionUtils.applyInsets(Modifiers.fillMaxSizeModifier), BoxLayout.surfaceModifier(enabled, composer, 0));
                        BiasAlignment rootPolicy = Divider.measurePolicy(CompositionKeys.dialogAlignment, false);
                        int rootHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionContext rootContext = composer.currentLocalMap();
                        LayoutModifier rootMaterialized = JsonCanonicalizer.rememberWithKey(composer, rootModifier);
                        // On insert a new node is created; on recomposition the existing node is
                        // reused. Each node opened here must be closed by one endGroup(true)
                        // below.
                        composer.startReusableNode();
                        boolean inserting = composer.inserting;
                        ApplierFunction constructor = ComposerKeys.nodeConstructor;
                        if (inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater setMeasurePolicy = CompositionKeys.setMeasurePolicy;
                        // The root node is set up in this order: measure policy, local map and key
                        // hash, then finishNodeSetup, then the modifier.
                        ComposeUpdater.update(setMeasurePolicy, composer, rootPolicy);
                        NodeUpdater setLocalMap = CompositionKeys.setLocalMap;
                        ComposeUpdater.update(setLocalMap, composer, rootContext);
                        Integer rootHashValue = rootHash;
                        NodeUpdater setKeyHash = CompositionKeys.setKeyHash;
                        ComposeUpdater.update(setKeyHash, composer, rootHashValue);
                        ComposeUpdater.finishNodeSetup(composer);
                        NodeUpdater setModifier = CompositionKeys.setModifier;
                        ComposeUpdater.update(setModifier, composer, rootMaterialized);
                        // Enabled gives a wider card, 820 rather than 680. The card also fills 90%
                        // of the height.
                        float maxWidth = enabled ? 820.0F : 680.0F;
                        BaseModifier base = BaseModifier.INSTANCE;
                        LayoutModifier cardModifier = BoxLayout.cardModifier(TypefaceFactory.withTag(Modifiers.fillMaxHeight(Modifiers.fillMaxWidth(Modifiers.widthIn(base, 0.0F, maxWidth, 1), 1.0F), 0.9F), "help-dialog"), enabled, composer,
                                384, 0);
                        ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, CompositionKeys.columnAlignment, composer, 0);
                        int columnHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionContext columnContext = composer.currentLocalMap();
                        LayoutModifier columnMaterialized = JsonCanonicalizer.rememberWithKey(composer, cardModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.update(setMeasurePolicy, composer, columnPolicy);
                        ComposeUpdater.update(setLocalMap, composer, columnContext);
                        // This sets the same key hash as at the root, done through a helper.
                        Strings.applyKeyHash(columnHash, composer, setKeyHash, composer);
                        ComposeUpdater.update(setModifier, composer, columnMaterialized);
                        long accent = Palette.accent;
                        FontFamily font = Fonts.main;
                        TextComponents.text("SUN STREAM", null, accent, Units.sp(12), null, font, Units.sp(2), null, 0L, 0, false, 0, 0, null,
                                null, composer, 14159238, 0, 130866);
                        TypefaceFactory.spacer(composer, Modifiers.height(base, 8.0F));
                        // Enabled uses a smaller title, 22sp rather than 24sp.
                        TextComponents.text("Help", null, HelpSections.titleColor, Units.sp(enabled ? 22 : 24), FontWeights.heading, font, 0L, null, 0L, 0, false, 0, 0, null,
                                null, composer, 1769862, 0, 130962);
                        TextComponents.text(Localization.get("help_guide"), null, Palette.secondaryText, Units.sp(14), null, font, 0L, null, 0L, 0, false, 0, 0, null,
                                null, composer, 1576320, 0, 130994);
                        TypefaceFactory.spacer(composer, Modifiers.height(base, 24.0F));
                        // With no source, the section list is shown; otherwise the details for
                        // that source are shown. Distinct replace-group keys keep the two
                        // branches' state apart.
                        if (source == null) {
                            composer.startReplaceGroup(1231517862);
                            ContentPanels.panel(Modifiers.fillMaxWidth(ColumnScopes.weight(base), 1.0F), null,
                                    ComposableLambdas.remember(2059672732, new HelpSectionContent(enabled, scrollState, sections, list, selectedIndex, valueState), composer), composer, 3072, 6);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1232927649);
                            // The movable group is keyed by source.key, so detail state belongs to
                            // a source key rather than a position.
                            composer.startMovableGroup(1563793177, source.key);
                            HelpSections.sourceDetails(source, enabled, primaryAction, secondaryAction, ColumnScopes.weight(base), composer, 3456);
                            composer.endGroup(false);
                            // The first endGroup closes the movable group and the second closes
                            // the replace group.
                            composer.endGroup(false);
                        }
                        // The footer is shown in both branches and receives source, which may be
                        // null.
                        BoxLayout.footer(TypefaceFactory.withTag(base, "help-footer"),
                                ComposableLambdas.remember(1832008838, new HelpSectionContent(source, enabled, valueState, secondaryAction, primaryAction, task), composer), composer, 54,
                                0);
                        // This closes the column node first, then the root node, in reverse order
                        // of opening.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Variant 1 remembers a CameraPermissionRequest and shows it in a dialog or a panel.
            default:
                {
                    Context context = (Context) this.contentA;
                    CoroutineScope scope = (CoroutineScope) this.contentB;
                    WindowListenerRegistry registry = (WindowListenerRegistry) this.contentC;
                    CameraInvitation invitation = (CameraInvitation) this.contentD;
                    LauncherForwarder forwarder = (LauncherForwarder) this.contentE;
                    MutableState dialogState = (MutableState) this.contentF;
                    MutableState stateG = (MutableState) this.contentG;
                    MutableState stateH = (MutableState) this.contentH;
                    Composer composer2 = (Composer) obj;
                    int intValue2 = (Integer) obj2;
                    if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                        boolean changed = composer2.changedInstance(context) | composer2.changedInstance(scope) | composer2.changedInstance(registry);
                        MutableState mutableState = this.valueState;
                        // A change in any compared input replaces the remembered request with a
                        // new one built from the current values.
                        boolean changedAll = changed | composer2.changed(mutableState) | composer2.changed(invitation) | composer2.changedInstance(forwarder);
                        Object remembered = composer2.rememberedValue();
                        if (changedAll || remembered == empty) {
                            CameraPermissionRequest request = new CameraPermissionRequest(context, invitation, forwarder, scope, dialogState, registry, mutableState, stateG, stateH);
                            composer2.updateRememberedValue(request);
                            remembered = request;
                        }
                        ActivityTask activityTask = (ActivityTask) remembered;
                        // enabled picks a dialog over a panel. Both receive the negation of
                        // dialogState's value.
                        if (this.enabled) {
                            composer2.startReplaceGroup(-62345635);
                            HostScreenKt.hostDialog(true, activityTask, null, !(Boolean) dialogState.getValue(), false, false, true, false, ModifierFactory.enabledContent, composer2,
                                    806879238, 436);
                            composer2.endGroup(false);
                        } else {
                            composer2.startReplaceGroup(-1932596108);
                            MediaUtil.hostPanel(activityTask, null, !(Boolean) dialogState.getValue(), null, null, null, ModifierFactory.disabledContent, composer2, 805306368, 506);
                            composer2.endGroup(false);
                        }
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
