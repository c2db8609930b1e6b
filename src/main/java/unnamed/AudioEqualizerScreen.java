package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders the audio equalizer dialog in two variants. Variant 1 starts the settings effect,
 * provides the screen's composition locals, and then renders a variant 0 instance inside them.
 * Variant 0 draws the dialog itself.
 */
public final class AudioEqualizerScreen implements ComposableFunction {
    // 0 renders the dialog content, 1 wraps it in the screen's composition locals
    public final int variant;
    public final boolean expanded;
    public final List modes;
    public final StreamingSettings eqState;
    public final CallbackHolder modeCallback;
    public final Dispatcher onSelect;
    public final ActivityTask onBack;

    /**
     * This constructor builds variant 1. The two constructors differ only in where modeCallback
     * sits in the parameter list, and that order alone picks the variant.
     */
    public AudioEqualizerScreen(final boolean expanded, final CallbackHolder modeCallback, final List modes, final StreamingSettings eqState, final Dispatcher onSelect, final ActivityTask onBack) {
        this.variant = 1;
        this.expanded = expanded;
        this.modeCallback = modeCallback;
        this.modes = modes;
        this.eqState = eqState;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int variant = this.variant;
        final UnitValue unit = UnitValue.INSTANCE;
        final Sentinel empty = ComposerSentinel.EMPTY;
        final boolean z = false;
        switch (variant) {
            case 0: {
                final NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
                final NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
                final NodeSetter setLocals = CompositionKeys.SET_LOCALS;
                final NodeSetter setMeasurePolicy = CompositionKeys.SET_MEASURE_POLICY;
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                // The composable body is skipped through skipToGroupEnd when shouldExecute returns
                // false for these change flags.
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    final UiModifier boxModifier = PaddingModifiers.paddingSymmetric(CollectionUtils.withInsets(Modifiers.fillMaxSize), 16.0f, 0.0f, 2);
                    final LayoutPolicy boxPolicy = Divider.boxMeasurePolicy(CompositionKeys.BOX_ALIGNMENT, false);
                    final int boxHash = Long.hashCode(composer.compositeKeyHash);
                    final LocalMap boxLocals = composer.currentLocals();
                    final UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier);
                    // Each startNode here is closed by an endGroup(true) near the end, innermost
                    // first: the scroll column at 168, the button row at 205, the dialog column at
                    // 206 and the box at 207.
                    composer.startNode();
                    final boolean inserting = composer.inserting;
                    final NodeConstructor constructor = ComposeNodes.CONSTRUCTOR;
                    // A node is created on first composition and reused on recomposition. The
                    // setters below run in both cases.
                    if (inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                    NodeUpdater.set(setLocals, composer, boxLocals);
                    ComposeHelpers.applyKeyHash(boxHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, boxMaterialized);
                    final boolean expanded = this.expanded;
                    // The expanded layout allows a wider dialog: 820 against 680.
                    final float maxWidth = expanded ? 820.0f : 680.0f;
                    final EmptyUiModifier base = EmptyUiModifier.INSTANCE;
                    // Width is capped first, then fills up to that cap. Height takes 90% of the
                    // available space.
                    final UiModifier dialogModifier = Modifiers.fillMaxHeight(Modifiers.fillMaxWidth(Modifiers.widthIn(base, 0.0f, maxWidth, 1), 1.0f), 0.9f);
                    final ColorUtils[] colors = new ColorUtils[2];
                    // Two ARGB colour stops make up the dialog's background gradient.
                    final long topColor = ColorConverter.fromArgb(4279641664L);
                    colors[0] = new ColorUtils(topColor);
                    final long bottomColor = ColorConverter.fromArgb(4279376423L);
                    colors[1] = new ColorUtils(bottomColor);
                    final List gradient = ListUtils.listOf(colors);
                    // The background is drawn in the rounded shape before padding is applied, so
                    // the 16 padding sits inside the painted area.
                    final UiModifier columnModifier = LayoutUtils.testTag(PaddingModifiers.padding(Backgrounds.background(dialogModifier, new GradientBrush(gradient, 0L, 9187343241974906880L),
                            RoundedShapes.rounded(expanded ? 24.0f : 20.0f), 4), 16.0f), "audio-equalizer-dialog");
                    final HorizontalAlignment columnAlignment = CompositionKeys.COLUMN_ALIGNMENT;
                    final ColumnLayoutPolicy columnPolicy = Columns.measurePolicy(Arrangements.TOP, columnAlignment, composer, 0);
                    final int columnHash = Long.hashCode(composer.compositeKeyHash);
                    final LocalMap columnLocals = composer.currentLocals();
                    final UiModifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    NodeUpdater.set(setLocals, composer, columnLocals);
                    ComposeHelpers.applyKeyHash(columnHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, columnMaterialized);
                    // The title is 22sp when expanded and 24sp otherwise.
                    TextComponents.text(Strings.get("audio_equalizer_label"), null, 0L, CheckHelper.sp(expanded ? 22 : 24), FontWeights.TITLE, null, 0L, 0L, 0,
                            false, 0, 0, null, composer, 1572864, 0, 262062);
                    LayoutUtils.spacer(composer, Modifiers.height(base, 12.0f));
                    // The weight with fill=true gives the scroll area all height left between the
                    // title and the footer, which keeps the footer row on screen.
                    final UiModifier scrollModifier = CheckHelper.verticalScroll(Modifiers.fillMaxWidth(new WeightModifier(1.0f, true), 1.0f), CheckHelper.rememberScrollState(composer), false, 14);
                    final float spacing = expanded ? 8.0f : 16.0f;
                    final ColumnLayoutPolicy scrollPolicy = Columns.measurePolicy(new SpacedArrangement(spacing, new SpacingAlignment()), columnAlignment, composer, 0);
                    final int scrollHash = Long.hashCode(composer.compositeKeyHash);
                    final LocalMap scrollLocals = composer.currentLocals();
                    final UiModifier scrollMaterialized = ModifierMaterializer.materialize(composer, scrollModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, scrollPolicy);
                    NodeUpdater.set(setLocals, composer, scrollLocals);
                    ComposeHelpers.applyKeyHash(scrollHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, scrollMaterialized);
                    final String modeLabel = Strings.get("audio_eq_mode");
                    final StreamingSettings eqState = this.eqState;
                    final boolean nativeEq = eqState.nativeEqActive;
                    final boolean systemEq = eqState.systemEqActive;
                    // Native EQ takes precedence over system EQ, and 0 is used when neither is
                    // active. modes must therefore hold at least selectedIndex + 1 entries, in the
                    // order default, native, system.
                    final int selectedIndex = nativeEq ? 1 : systemEq ? 2 : 0;
                    final List modes = this.modes;
                    final String selectedMode = (String)modes.get(selectedIndex);
                    // Every mode is offered as an enabled option.
                    final ArrayList options = new ArrayList<>(Iterables.sizeOrDefault(modes));
                    for (final String mode : (List<String>)modes) {
                        final Boolean enabled = Boolean.TRUE;
                        options.add(new LabeledOption(mode, enabled));
                    }
                    final Dispatcher onSelect = this.onSelect;
                    // The selection handler is rebuilt only when onSelect or eqState changes.
                    // Otherwise the remembered instance is passed again.
                    final boolean selectChanged = composer.changedInstance(onSelect) | composer.changed(eqState);
                    Object selectHandler = composer.rememberedValue();
                    if (selectChanged || selectHandler == empty) {
                        selectHandler = new EqModeSelection(onSelect, eqState, 0);
                        composer.updateRememberedValue(selectHandler);
                    }
                    final Dispatcher modeSelect = (Dispatcher)selectHandler;
                    SettingSelectors.selector(expanded, modeLabel, "", selectedMode, options, "audio-eq-mode", false, this.modeCallback, modeSelect, composer, 12779904, 64);
                    if (nativeEq) {
                        // Each branch uses its own replace-group key, so toggling native EQ
                        // replaces the band rows instead of matching them against the empty
                        // branch.
                        composer.startReplaceGroup(1521432547);
                        final Iterator iterator = StreamingSettings.BAND_FREQUENCIES.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            final Object next = iterator.next();
                            final int nextIndex = index + 1;
                            // This guards the band counter against int overflow before it is used
                            // as an index.
                            if (index < 0) {
                                ListUtils.throwIndexOverflow();
                                throw null;
                            }
                            final int frequency = ((Number)next).intValue();
                            // 3600 and 14000 get kHz labels ("3.6 kHz", "14 kHz"). Any other
                            // frequency, e.g. 250, becomes "250 Hz".
                            final String bandLabel = frequency != 3600 ? frequency != 14000 ? frequency + " Hz" : "14 kHz"
                                    : "3.6 kHz";
                            // bandLevels is read in parallel with BAND_FREQUENCIES, so it needs at
                            // least as many entries.
                            final int level = ((Number)eqState.bandLevels.get(index)).intValue();
                            final FocusController focusController = (FocusController)composer.consume(LocalDensity.FOCUS_CONTROLLER);
                            Object source = composer.rememberedValue();
                            // A new interaction source is made only when this slot holds nothing
                            // yet.
                            if (source == empty) {
                                source = ComposeHelpers.createInteractionSource(composer);
                            }
                            final InteractionSource interactionSource = (InteractionSource)source;
                            final StateValue focusState = InteractionStates.collectAsState(interactionSource, composer, 6);
                            // Focus is only reflected in the expanded layout.
                            final boolean focused = expanded && (Boolean)focusState.getValue();
                            StreamSettingsKt.settingRow(expanded, bandLabel, null,
                                    ComposableLambdas.rememberLambda(1599192724, new EqualizerBandContent(focused, level, onSelect, eqState, index, focusController, frequency, bandLabel, interactionSource),
                                            composer), composer, 3072, 4);
                            index = nextIndex;
                        }
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1524032052);
                        composer.endGroup(false);
                    }
                    if (systemEq) {
                        composer.startReplaceGroup(1988826537);
                        TextComponents.text(Strings.get("audio_eq_system_note"), null, Palette.MUTED, expanded ? CheckHelper.sp(12) : CheckHelper.sp(14), null, null, 0L,
                                0L, 0, false, 0, 0, null, composer, 384, 0, 262122);
                    } else {
                        composer.startReplaceGroup(1524167956);
                    }
                    // This single endGroup closes whichever replace group the branch above
                    // started.
                    composer.endGroup(false);
                    composer.endGroup(true);
                    LayoutUtils.spacer(composer, Modifiers.height(base, 12.0f));
                    TextComponents.text(Strings.get("audio_next_session"), null, Palette.MUTED, expanded ? CheckHelper.sp(12) : CheckHelper.sp(14), null, null, 0L, 0L,
                            0, false, 0, 0, null, composer, 384, 0, 262122);
                    final UiModifier rowModifier = Modifiers.fillMaxWidth(base, 1.0f);
                    final RowLayoutPolicy rowPolicy = Rows.measurePolicy(new SpacedArrangement(12.0f, new SpacingAlignment()), CompositionKeys.ROW_ALIGNMENT, composer, 54);
                    final int rowHash = Long.hashCode(composer.compositeKeyHash);
                    final LocalMap rowLocals = composer.currentLocals();
                    final UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.set(setLocals, composer, rowLocals);
                    ComposeHelpers.applyKeyHash(rowHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, rowMaterialized);
                    // The flat-reset button exists only while native EQ is active. Its action is
                    // remembered under the same keys as the selection handler.
                    if (nativeEq) {
                        composer.startReplaceGroup(-1642424814);
                        final String flatLabel = Strings.get("settings_native_eq_flat");
                        final boolean flatChanged = composer.changedInstance(onSelect) | composer.changed(eqState);
                        Object flatAction = composer.rememberedValue();
                        if (flatChanged || flatAction == empty) {
                            flatAction = new BoundAction(5, onSelect, eqState);
                            composer.updateRememberedValue(flatAction);
                        }
                        StreamSettingsKt.settingButton(48, 4, (ActivityTask)flatAction, composer, flatLabel, "native-eq-flat", false);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(624640130);
                        composer.endGroup(false);
                    }
                    // The weighted spacer pushes the back button to the row's end.
                    LayoutUtils.spacer(composer, new WeightModifier(1.0f, true));
                    final String backLabel = Strings.get("back");
                    StreamSettingsKt.settingButton(48, 4, this.onBack, composer, backLabel, "audio-eq-back", false);
                    composer.endGroup(true);
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                // This is the same skip check as variant 0.
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2 ? true : z)) {
                    final boolean visible = ((BooleanStateHolder)composer.consume(LocalDensity.WINDOW_STATE)).isVisible();
                    final StreamerViewModel viewModel = (StreamerViewModel)composer.consume(LocalDensity.STREAMER_VIEW_MODEL);
                    final Boolean visibleKey = visible;
                    final boolean visibleChanged = composer.changedBoolean(visible);
                    final boolean expanded = this.expanded;
                    // The effect is rebuilt when visibility, expanded or the view model changes.
                    final boolean changed = visibleChanged | composer.changedBoolean(expanded) | composer.changed(viewModel);
                    Object effect = composer.rememberedValue();
                    final CallbackHolder modeCallback = this.modeCallback;
                    if (changed || effect == empty) {
                        final SettingsEffect settingsEffect = new SettingsEffect(visible, expanded, viewModel, modeCallback, null, 0);
                        composer.updateRememberedValue(settingsEffect);
                        effect = settingsEffect;
                    }
                    // The launched effect is keyed only by visibility.
                    Effects.launchedEffect((ComposableFunction)effect, composer, visibleKey);
                    final ProvidedValue[] values = new ProvidedValue[3];
                    // LocalCompactLayout receives the expanded flag as given.
                    values[0] = StreamSettingsKt.LocalCompactLayout.provides(expanded);
                    final CompositionLocalKey textStyleLocal = TextComponents.LOCAL_TEXT_STYLE;
                    values[1] = textStyleLocal.provides(TextStyle.copy((TextStyle)composer.consume(textStyleLocal), 0L, 0L, null, TvPairingScreenKt.OutfitFontFamily, 0L, 0L, null, null, 16777183));
                    final CompositionLocalKey contentColorLocal = ContentLocals.CONTENT_COLOR;
                    final long defaultColor = ColorUtils.DEFAULT;
                    values[2] = contentColorLocal.provides(new ColorUtils(defaultColor));
                    // The inner content uses the other constructor, giving variant 0 with the same
                    // state and callbacks.
                    LocalProviders.provide(values, ComposableLambdas.rememberLambda(-2137886208, new AudioEqualizerScreen(expanded, this.modes, this.eqState, modeCallback, this.onSelect, this.onBack), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * This constructor builds variant 0, the dialog content.
     */
    public AudioEqualizerScreen(final boolean expanded, final List modes, final StreamingSettings eqState, final CallbackHolder modeCallback, final Dispatcher onSelect, final ActivityTask onBack) {
        this.variant = 0;
        this.expanded = expanded;
        this.modes = modes;
        this.eqState = eqState;
        this.modeCallback = modeCallback;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }
}
