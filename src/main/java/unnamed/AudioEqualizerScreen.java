/*
 * Draws the audio equalizer screen as a Compose function object with two variants, chosen by
 * constructor. The variant-1 instance starts a focus effect, provides the screen's composition
 * locals, and passes a newly built variant-0 instance as the content lambda. The variant-0
 * instance emits a centred box holding a gradient column. That column has a title, a weighted
 * scrolling column, a hint text and a bottom row of buttons. The scrolling column holds the mode
 * picker, per-band gain rows when the native equalizer is on, and a note when the system equalizer
 * is on. Mode, band and reset changes go out through onSelect, wrapped in small action objects,
 * and Back goes through onBack.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AudioEqualizerScreen implements Function2<Composer, Integer, Unit> {
    // 0 renders the dialog content, 1 wraps it in the screen's composition locals
    public final int variant;
    /**
     * True selects the wider dialog, tighter band spacing, smaller title and note text, and focus
     * highlighting, and it is also provided as LocalCompactLayout.
     */
    public final boolean expanded;
    /**
     * Mode labels looked up by selectedIndex below, so the list needs an entry at each index from
     * 0 to 2 that can be chosen.
     */
    public final List modes;
    /**
     * Supplies the nativeEqualizer and equalizer flags and the band gains, and is handed to every
     * selection handler built here.
     */
    public final StreamingSettings eqState;
    /**
     * Passed both to the mode row in variant 0 and to SettingsEffect in variant 1.
     */
    public final FocusRequester modeCallback;
    /**
     * Receives mode, band gain and flat-reset actions; it is never called directly here, only
     * wrapped in EqModeSelection, bandGain and BoundAction.
     */
    public final Function1 onSelect;
    public final Function0 onBack;

    /**
     * Builds the outer variant 1; the constructor at the bottom takes the same values in a
     * different parameter order and builds variant 0.
     */
    public AudioEqualizerScreen(final boolean expanded, final FocusRequester modeCallback, final List modes, final StreamingSettings eqState, final Function1 onSelect, final Function0 onBack) {
        this.variant = 1;
        this.expanded = expanded;
        this.modeCallback = modeCallback;
        this.modes = modes;
        this.eqState = eqState;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }

    @Override
    public final Unit invoke(final Composer o, final Integer o2) {
        final int variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns for a slot never written, used below to detect the
        // first composition.
        final Object empty = Composer.Companion.getEmpty();
        final boolean z = false;
        switch (variant) {
            case 0: {
                final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                // Standard Compose changed-flags check: when the low two bits equal 2 (nothing
                // changed) and the composer may skip, the whole group is skipped via
                // skipToGroupEnd.
                if ((intValue & 0x3) != 0x2 || !composer.getSkipping()) {
                    // The outer box fills the screen inside the system bars, with 16 horizontal
                    // padding, and centres the dialog column.
                    final Modifier boxModifier = UiKit.paddingSymmetric(WindowInsetsPadding_androidKt.systemBarsPadding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f)), 16.0f, 0.0f);
                    final MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    final int boxHash = composer.getCompoundKeyHash();
                    final CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    final Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                    // Each layout node follows the same sequence: start a reusable node, create it
                    // on first insertion or reuse it on recomposition, then set measure policy,
                    // locals, key hash and modifier; the matching endNode calls come later in
                    // reverse order.
                    composer.startReusableNode();
                    final boolean inserting = composer.getInserting();
                    final Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    if (inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                    ComposeUpdater.set(setLocals, composer, boxLocals);
                    ComposeUpdater.setKeyHash(boxHash, composer, setKeyHash, composer);
                    ComposeUpdater.set(setModifier, composer, boxMaterialized);
                    final boolean expanded = this.expanded;
                    // The width cap is 820 when expanded and 680 otherwise; the column then fills
                    // that width and 90% of the available height.
                    final float maxWidth = expanded ? 820.0f : 680.0f;
                    final Modifier base = Modifier.Companion;
                    final Modifier dialogModifier = SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(UiKit.maxWidthIn(base, maxWidth), 1.0f), 0.9f);
                    // Two-stop gradient from topColor to bottomColor; the third gradientBackground
                    // argument is 24 when expanded and 20 otherwise.
                    final long[] colors = new long[2];
                    final long topColor = UiKit.color(4279641664L);
                    colors[0] = topColor;
                    final long bottomColor = UiKit.color(4279376423L);
                    colors[1] = bottomColor;
                    final Modifier columnModifier = TestTagKt.testTag(UiKit.padding(UiKit.gradientBackground(dialogModifier, colors,
                            expanded ? 24.0f : 20.0f), 16.0f), "audio-equalizer-dialog");
                    final Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
                    final MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), columnAlignment, composer, 0);
                    final int columnHash = composer.getCompoundKeyHash();
                    final CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    final Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    ComposeUpdater.set(setLocals, composer, columnLocals);
                    ComposeUpdater.setKeyHash(columnHash, composer, setKeyHash, composer);
                    ComposeUpdater.set(setModifier, composer, columnMaterialized);
                    // The title is 22 sp when expanded and 24 sp otherwise, in semi-bold.
                    UiKit.text(MediaUtils.getLocalizedString("audio_equalizer_label"), null, 0L, UiKit.sp(expanded ? 22 : 24), FontWeight.Companion.getSemiBold(), null, 0L,
                            0, composer, 0);
                    SpacerKt.Spacer(UiKit.height(base, 12.0f), composer, 0);
                    // Weight 1 with fill lets the scrolling column take all the height left
                    // between the title and the bottom row, so those stay in view while the middle
                    // scrolls.
                    final Modifier scrollModifier = UiKit.verticalScroll(SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), 1.0f), ScrollKt.rememberScrollState(0, composer, 0, 1));
                    final float spacing = expanded ? 8.0f : 16.0f;
                    final MeasurePolicy scrollPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(spacing), columnAlignment, composer, 0);
                    final int scrollHash = composer.getCompoundKeyHash();
                    final CompositionLocalMap scrollLocals = composer.getCurrentCompositionLocalMap();
                    final Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(setMeasurePolicy, composer, scrollPolicy);
                    ComposeUpdater.set(setLocals, composer, scrollLocals);
                    ComposeUpdater.setKeyHash(scrollHash, composer, setKeyHash, composer);
                    ComposeUpdater.set(setModifier, composer, scrollMaterialized);
                    final String modeLabel = MediaUtils.getLocalizedString("audio_eq_mode");
                    final StreamingSettings eqState = this.eqState;
                    final boolean nativeEq = eqState.nativeEqualizer;
                    final boolean systemEq = eqState.equalizer;
                    // nativeEqualizer wins over equalizer: both true gives 1, only equalizer gives
                    // 2, and neither gives 0.
                    final int selectedIndex = nativeEq ? 1 : systemEq ? 2 : 0;
                    final List modes = this.modes;
                    final String selectedMode = (String)modes.get(selectedIndex);
                    // Every mode is offered as enabled; collectionSizeOrDefault only presizes the
                    // list to the number of modes.
                    final ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modes, 10));
                    for (final String mode : (List<String>)modes) {
                        final Boolean enabled = Boolean.TRUE;
                        options.add(new Pair(mode, enabled));
                    }
                    final Function1 onSelect = this.onSelect;
                    // The handler is rebuilt only when onSelect's instance or eqState changes, so
                    // the row otherwise gets the same remembered object across recompositions.
                    final boolean selectChanged = composer.changedInstance(onSelect) | composer.changed(eqState);
                    Object selectHandler = composer.rememberedValue();
                    if (selectChanged || selectHandler == empty) {
                        selectHandler = new EqModeSelection(onSelect, eqState, 0);
                        composer.updateRememberedValue(selectHandler);
                    }
                    final Function1 modeSelect = (Function1)selectHandler;
                    AudioSettingsUi.AudioChannelsRow(expanded, modeLabel, "", selectedMode, options, "audio-eq-mode", false, this.modeCallback, modeSelect, composer, 12779904, 64);
                    if (nativeEq) {
                        // Distinct replace-group keys for the on and off branches keep the slot
                        // table aligned when nativeEqualizer flips between compositions.
                        composer.startReplaceGroup(1521432547);
                        final Iterator iterator = StreamingSettings.nativeEqBands.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            final Object next = iterator.next();
                            final int nextIndex = index + 1;
                            // index can only go negative after int overflow, and that case throws
                            // instead of reading gains at a bad position.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            final int frequency = ((Number)next).intValue();
                            // 3600 becomes "3.6 kHz", 14000 becomes "14 kHz", and any other value,
                            // such as 250, becomes "250 Hz".
                            final String bandLabel = frequency != 3600 ? frequency != 14000 ? frequency + " Hz" : "14 kHz"
                                    : "3.6 kHz";
                            // Gains are read by band position, so nativeEqGains must hold at least
                            // as many entries as nativeEqBands.
                            final int level = ((Number)eqState.nativeEqGains.get(index)).intValue();
                            // Each loop pass uses its own remember slot, giving every band its own
                            // MutableInteractionSource that is kept across recompositions.
                            Object source = composer.rememberedValue();
                            if (source == empty) {
                                source = ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource());
                            }
                            final MutableInteractionSource interactionSource = (MutableInteractionSource)source;
                            final State focusState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
                            // Focus highlighting is passed on only when expanded; otherwise
                            // focused is false whatever the interaction source reports.
                            final boolean focused = expanded && (Boolean)focusState.getValue();
                            // The band control is a remembered composable lambda from
                            // AudioSettingsParts.bandGain, given the band's position and frequency
                            // so it can report gain changes through onSelect.
                            StreamSettingsKt.SettingsNote(expanded, bandLabel, null,
                                    ComposableLambdaKt.rememberComposableLambda(1599192724, true, AudioSettingsParts.bandGain(focused, level, onSelect, eqState, index, frequency, interactionSource),
                                            composer, 54), composer, 3072, 4);
                            index = nextIndex;
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1524032052);
                        composer.endReplaceGroup();
                    }
                    // Each branch opens its own replace group, and both share the endReplaceGroup
                    // below.
                    if (systemEq) {
                        composer.startReplaceGroup(1988826537);
                        UiKit.text(MediaUtils.getLocalizedString("audio_eq_system_note"), null, UiKit.MUTED, expanded ? UiKit.sp(12) : UiKit.sp(14), null, null, 0L,
                                0, composer, 0);
                    } else {
                        composer.startReplaceGroup(1524167956);
                    }
                    composer.endReplaceGroup();
                    // Closes the scrolling column; the hint and button row below sit outside the
                    // scroll area.
                    composer.endNode();
                    SpacerKt.Spacer(UiKit.height(base, 12.0f), composer, 0);
                    UiKit.text(MediaUtils.getLocalizedString("audio_next_session"), null, UiKit.MUTED, expanded ? UiKit.sp(12) : UiKit.sp(14), null, null, 0L,
                            0, composer, 0);
                    final Modifier rowModifier = SizeKt.fillMaxWidth(base, 1.0f);
                    // The buttons sit in a full-width row, spaced by 12 and centred vertically.
                    final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0f), Alignment.Companion.getCenterVertically(), composer, 54);
                    final int rowHash = composer.getCompoundKeyHash();
                    final CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    final Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    ComposeUpdater.set(setLocals, composer, rowLocals);
                    ComposeUpdater.setKeyHash(rowHash, composer, setKeyHash, composer);
                    ComposeUpdater.set(setModifier, composer, rowMaterialized);
                    if (nativeEq) {
                        composer.startReplaceGroup(-1642424814);
                        final String flatLabel = MediaUtils.getLocalizedString("settings_native_eq_flat");
                        // Like the mode handler, the flat-reset action is remembered and rebuilt
                        // only when onSelect or eqState changes; BoundAction gets 5 as its first
                        // argument.
                        final boolean flatChanged = composer.changedInstance(onSelect) | composer.changed(eqState);
                        Object flatAction = composer.rememberedValue();
                        if (flatChanged || flatAction == empty) {
                            flatAction = new BoundAction(5, onSelect, eqState);
                            composer.updateRememberedValue(flatAction);
                        }
                        StreamSettingsKt.ActionButtonRow(48, 4, (Function0)flatAction, composer, flatLabel, "native-eq-flat", false);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(624640130);
                        composer.endReplaceGroup();
                    }
                    // The weighted spacer takes the free width, pushing the Back button to the
                    // row's end.
                    SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), composer, 0);
                    final String backLabel = MediaUtils.getLocalizedString("back");
                    StreamSettingsKt.ActionButtonRow(48, 4, this.onBack, composer, backLabel, "audio-eq-back", false);
                    // These three calls close the row, the gradient column and the outer box, in
                    // that order.
                    composer.endNode();
                    composer.endNode();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                final Composer composer = (Composer)o;
                final int intValue = (Integer)o2;
                if ((intValue & 0x3) != 0x2 ? true : !composer.getSkipping()) {
                    // visible is UiKit.keyboardInput applied to the current input mode manager,
                    // and it becomes the LaunchedEffect key.
                    final boolean visible = UiKit.keyboardInput(composer.consume(CompositionLocalsKt.getLocalInputModeManager()));
                    final FocusManager viewModel = (FocusManager)composer.consume(CompositionLocalsKt.getLocalFocusManager());
                    final Boolean visibleKey = visible;
                    final boolean visibleChanged = composer.changed(visible);
                    final boolean expanded = this.expanded;
                    // The effect block is rebuilt when visible, expanded or the focus manager
                    // changes; LaunchedEffect is keyed on visibleKey and restarts when that value
                    // changes.
                    final boolean changed = visibleChanged | composer.changed(expanded) | composer.changed(viewModel);
                    Object effect = composer.rememberedValue();
                    final FocusRequester modeCallback = this.modeCallback;
                    if (changed || effect == empty) {
                        final SettingsEffect settingsEffect = new SettingsEffect(visible, expanded, viewModel, modeCallback, null, 0);
                        composer.updateRememberedValue(settingsEffect);
                        effect = settingsEffect;
                    }
                    EffectsKt.LaunchedEffect(visibleKey, (Function2)effect, composer, 0);
                    // Provides three locals to the content: LocalCompactLayout set to expanded,
                    // the current text style with the default font family, and a content colour of
                    // UiKit.CONTENT.
                    final ProvidedValue[] values = new ProvidedValue[3];
                    values[0] = StreamSettingsKt.LocalCompactLayout.provides(expanded);
                    final ProvidableCompositionLocal textStyleLocal = TextKt.getLocalTextStyle();
                    values[1] = textStyleLocal.provides(AudioSettingsParts.withFontFamily((TextStyle)composer.consume(textStyleLocal), FontFamily.Companion.getDefault()));
                    final long defaultColor = UiKit.CONTENT;
                    values[2] = AudioSettingsParts.contentColor(defaultColor);
                    // A new variant-0 instance built from the same fields becomes the content
                    // rendered under these locals.
                    CompositionLocalKt.CompositionLocalProvider(values, (Function2)ComposableLambdaKt.rememberComposableLambda(-2137886208, true, new AudioEqualizerScreen(expanded, this.modes, this.eqState, modeCallback, this.onSelect, this.onBack), composer, 54), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Builds variant 0, the content renderer that variant 1 creates for its content lambda.
     */
    public AudioEqualizerScreen(final boolean expanded, final List modes, final StreamingSettings eqState, final FocusRequester modeCallback, final Function1 onSelect, final Function0 onBack) {
        this.variant = 0;
        this.expanded = expanded;
        this.modes = modes;
        this.eqState = eqState;
        this.modeCallback = modeCallback;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }
}
