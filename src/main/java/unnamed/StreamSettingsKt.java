/*
 * Builds a streaming-settings screen in Compose. SettingsTabs remembers which category is open and
 * whether a mode dialog is showing, then draws everything inside ExpandableSettingsGroup's dialog.
 * The rows for one category come from CategorySettings, which builds ChoiceSetting, SwitchSetting
 * and BitrateSlider rows from a StreamingSettings and the hello JSON. Most rows read
 * LocalCompactLayout to choose between a compact, focus-highlighted style and a plain one, and
 * most keep their own remembered MutableInteractionSource to track focus. Each composable that
 * opens a restart group folds per-parameter change checks into a dirty int, then either runs its
 * body or skips it, and finally registers a recompose object that carries the same arguments.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.sun.stream.R;
import com.sun.stream.android.media.MediaPolicy;
// SettingsTabs, CategorySettings ("tabs"): the real Compose and Kotlin types of their library names.
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import java.util.Collection;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SwitchColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Holds only static members. The two composition locals declared here are read by many of the
 * composables below, and those composables call one another directly rather than through an
 * instance.
 */
public abstract class StreamSettingsKt {
    /**
     * Read with composer.consume by most rows to choose the compact layout: smaller text and
     * icons, and an ACCENT background that follows focus. It reads false when no provider sets it.
     */
    public static final ProvidableCompositionLocal LocalCompactLayout;
    /**
     * Boolean composition local that reads false when no provider above it sets a value.
     */
    public static final ProvidableCompositionLocal LocalLargeText;

    static {
        // A static composition local invalidates the whole subtree under a provider when the
        // provided value changes, instead of tracking each reader. The lambda supplies the value
        // seen when nothing is provided.
        Function0 compactDefault = () -> Boolean.FALSE;
        LocalCompactLayout = CompositionLocalKt.staticCompositionLocalOf(compactDefault);
        Function0 largeTextDefault = () -> Boolean.FALSE;
        LocalLargeText = CompositionLocalKt.staticCompositionLocalOf(largeTextDefault);
    }

    /**
     * Labeled row that shows the current value above an expandable list of options, where options
     * holds Pair(label, enabled) entries. defaults bit 8 makes note an empty string, and bit 0x10
     * makes testTag equal to label.
     */
    public static final void ChoiceSetting(String label, String value, List options, String note, String testTag,
            Function1 onSelect, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(1215981907);
        // Each parameter has a three-bit slot in dirty, with slot 0 at bits 1-3. The code writes 4
        // when the composer reports a change and 2 when it reports none. The label slot is checked
        // only if the caller left its low bits (mask 6) clear. value and options are always
        // checked, in slots 1 and 2.
        int dirty = ((changed & 6) == 0 ? (composer.changed(label) ? 4 : 2) | changed : changed)
                | (composer.changed(value) ? 32 : 16) | (composer.changedInstance(options) ? 256 : 128);
        // A defaulted note has its slot forced to 0xc00, which includes the 'same' bit 1024, so
        // the omitted argument can never block skipping.
        int noteDefault = defaults & 8;
        int flags;
        String noteValue;
        if (noteDefault != 0) {
            flags = dirty | 0xc00;
            noteValue = note;
        } else {
            noteValue = note;
            flags = dirty | (composer.changed(note) ? 2048 : 1024);
        }
        String tagValue;
        // The tag slot (bits 13-15) is checked only when the caller did not fill it. A defaulted
        // tag always records 'same' (8192), because its value is derived from label, which already
        // has its own slot.
        if ((changed & 0x6000) == 0) {
            int tagFlag;
            if ((defaults & 0x10) == 0) {
                tagValue = testTag;
                if (composer.changed(testTag)) {
                    tagFlag = 16384;
                } else {
                    tagFlag = 8192;
                }
            } else {
                tagValue = testTag;
                tagFlag = 8192;
            }
            flags |= tagFlag;
        } else {
            tagValue = testTag;
        }
        // The onSelect slot is bits 16-18. It is compared by instance, so a new lambda object
        // reads as changed even when it behaves the same.
        if ((0x30000 & changed) == 0) {
            flags |= composer.changedInstance(onSelect) ? 131072 : 65536;
        }
        // 0x12493 selects bit 0 plus the 'same' bit of six slots, and 74898 is that pattern with
        // bit 0 clear. If all six are unchanged, 2|16|128|1024|8192|65536 = 74898, so the body may
        // skip. If label changes, 2 becomes 4, the masked value drops to 74896, and the body runs.
        if ((0x12493 & flags) != 74898 || !composer.getSkipping()) {
            composer.startDefaults();
            // When bit 0 of changed is set and the composer's defaults are still valid, the
            // defaults group is skipped. noteValue and tagValue then keep the passed arguments,
            // and the tag slot bits are cleared.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x10) != 0) {
                    flags &= ~0xe000;
                }
            } else {
                // Defaults are resolved here. An omitted note becomes "" and an omitted testTag
                // becomes label, so the options list still gets a tag derived from the row title.
                if (noteDefault != 0) {
                    noteValue = "";
                }
                if ((defaults & 0x10) != 0) {
                    flags &= ~0xe000;
                    tagValue = label;
                }
            }
            composer.endDefaults();
            Object stored = composer.rememberedValue();
            // The stored expanded flag is built from Boolean.FALSE only when composer.rememberedValue() returns
            // the Composer.Companion.getEmpty() marker. After that the same object is reused, so a fresh ChoiceSetting
            // starts collapsed.
            if (stored == Composer.Companion.getEmpty()) {
                stored = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(stored);
            }
            // The expanded state lives in the slot table for this call site. Toggling it
            // recomposes only the readers inside the options lambda.
            MutableState expanded = (MutableState) stored;
            // flags << 3 & 0x70 moves the label slot (bits 1-3) into SettingsNote's title slot.
            // flags >> 3 & 0x380 moves the note slot (bits 10-12) into the subtitle slot. 0xc00
            // marks the content lambda as unchanging. The compact flag in slot 0 is left for
            // SettingsNote to compare.
            SettingsNote((Boolean) composer.consume(LocalCompactLayout), label, noteValue,
                    ComposableLambdaKt.rememberComposableLambda(-32530438, true, SettingsRowParts.choiceContent(options, tagValue, expanded, value, onSelect), composer, 54),
                    composer, flags << 3 & 0x70 | 0xc00 | flags >> 3 & 0x380, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // When the composer returns a scope, the recompose object lets the runtime rerun
        // ChoiceSetting alone with the same arguments. It receives the resolved note and tag
        // together with the original defaults bits.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ChoiceSettingRecompose(label, value, options, noteValue, tagValue, onSelect, changed, defaults));
        }
    }

    /**
     * Full-width row, at least 48 tall, with a weighted title/subtitle column on the left and the
     * caller's trailing content on the right, 24 apart and vertically centered. The text is drawn
     * in the given color.
     */
    public static final void SettingsTextRow(String title, String subtitle, Modifier modifier, long color, Function3 trailing,
            Composer composer, int changed) {
        composer.startRestartGroup(-884622051);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(color) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(trailing) ? 16384 : 8192;
        }
        // 0x2493 selects bit 0 plus the 'same' bit of the five slots. All unchanged gives
        // 2|16|128|1024|8192 = 9362, the only value that allows skipping. Any slot reporting 4
        // instead of its 'same' value changes the masked result and forces the body.
        if ((dirty & 0x2493) != 9362 || !composer.getSkipping()) {
            // minHeightIn(48) keeps short rows tall enough to act as touch or focus targets, and
            // fillMaxWidth lets the weighted column below share out the full width.
            Modifier rowModifier = UiKit.minHeightIn(SizeKt.fillMaxWidth(modifier, 1.0F), 48.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(24.0F), centerVertically, composer, 54);
            // The row node is emitted by hand. First the key hash and current locals are captured
            // and the modifier is materialized. Then a node is created or reused, and the measure
            // policy, locals, key hash and modifier are pushed into it in that order.
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // getInserting is true on the first composition at this position, which is when a node
            // must be created. Later passes reuse the existing node and only update its
            // properties.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, composer, rowLocals);
            Integer rowHashBoxed = rowHash;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setHash, composer, rowHashBoxed);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, rowMaterialized);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // weight(1, fill = true) gives the text column all the width left after the trailing
            // content, so a long title wraps instead of pushing the trailing control off the row.
            Modifier columnModifier = rowScope.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            // A second node, the column, is opened inside the row before the row is closed, which
            // makes it the row's first child.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocals, composer, columnLocals);
            ComposeUpdater.setKeyHash(columnHash, composer, setHash, composer);
            ComposeUpdater.set(setModifier, composer, columnMaterialized);
            ProvidableCompositionLocal compactLocal = LocalCompactLayout;
            // The title is 16sp on compact layouts and 20sp otherwise. The subtitle below uses
            // 12sp and 14sp under the same rule.
            long titleSize = ((Boolean) composer.consume(compactLocal)).booleanValue() ? UiKit.sp(16) : UiKit.sp(20);
            FontWeight titleWeight = FontWeight.Companion.getSemiBold();
            int shifted = dirty >> 3;
            UiKit.text(title, null, color, titleSize, titleWeight, null, 0L, 0, composer, 0);
            // A blank subtitle renders nothing. The two replace groups use different keys so the
            // slot table stays aligned when the subtitle appears or disappears between passes.
            if (!StringsKt.isBlank(subtitle)) {
                composer.startReplaceGroup(-1749511953);
                UiKit.text(subtitle, null, color, UiKit.sp(((Boolean) composer.consume(compactLocal)).booleanValue() ? 12 : 14), null,
                        null, 0L, 0, composer, 0);
            } else {
                composer.startReplaceGroup(1599788875);
            }
            composer.endReplaceGroup();
            // Closes the column before trailing is invoked, so the trailing content becomes a
            // sibling of the column inside the row and not a child of it.
            composer.endNode();
            // dirty >> 9 & 0x70 moves the trailing slot (bits 13-15) into slot 1 of the lambda
            // call. 6 marks the RowScope argument in slot 0 as static, since RowScopeInstance is a
            // single object.
            trailing.invoke(rowScope, composer, dirty >> 9 & 0x70 | 6);
            // Closes the row node opened at the top of the body.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsTextRowRecompose(title, subtitle, modifier, color, trailing, changed));
        }
    }

    /**
     * Bitrate slider wrapped in BoxWithConstraints. On compact layouts it gets a 12dp rounded
     * ACCENT background while its interaction source is focused, and a transparent one otherwise.
     */
    public static final void BitrateSlider(int value, IntRange range, String testTag, Function1 onChange, Composer composer,
            int changed) {
        composer.startRestartGroup(-1196485775);
        // value writes slot 1 (32/16), range writes slot 2, and onChange writes bits 19-20. All
        // other bits come straight from changed. CategorySettings passes 224262, which sets both
        // low bits of slots 0, 3, 4 and 5.
        int dirty = changed | (composer.changed(value) ? 32 : 16) | (composer.changedInstance(range) ? 256 : 128)
                | (composer.changedInstance(onChange) ? 1048576 : 524288);
        // 0x92493 covers bit 0 plus the 'same' bit of slots 0 through 6, and 599186 is that set
        // with bit 0 clear. Skipping therefore also depends on the caller setting those bits for
        // the slots not checked here.
        if ((0x92493 & dirty) != 599186 || !composer.getSkipping()) {
            composer.startDefaults();
            // No parameter has a default, so skipping the defaults group leaves every argument
            // exactly as passed.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            boolean compact = (Boolean) composer.consume(LocalCompactLayout);
            FocusManager focusManager = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
            Object stored = composer.rememberedValue();
            // The interaction source is created once per call site and then kept in the slot
            // table. The slider shares it, so the slider's own focus drives the row highlight.
            MutableInteractionSource interactionSource = (MutableInteractionSource) (stored == Composer.Companion.getEmpty() ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : stored);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            boolean highlighted;
            // The highlight applies only on compact layouts. Elsewhere focus leaves the background
            // TRANSPARENT.
            if (compact && (Boolean) focused.getValue()) {
                highlighted = true;
            } else {
                highlighted = false;
            }
            long background = highlighted ? UiKit.ACCENT : SettingsRowParts.TRANSPARENT;
            Shape shape = UiKit.roundedCorner(12.0F);
            Modifier root = Modifier.Companion;
            Modifier backgroundModifier = UiKit.background(root, background, shape);
            // BoxWithConstraints spans the full width. The background modifier, slider and label
            // are assembled inside bitrateContent from the values captured here.
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(root, 1.0F), null, false,
                    SettingsRowParts.bitrateContent(backgroundModifier, compact, highlighted, value, range,
                            onChange, focusManager, testTag, interactionSource),
                    composer, 0, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BitrateSliderRecompose(value, range, testTag, onChange, changed));
        }
    }

    /**
     * Builds the slider used inside the bitrate row. It maps the int range to floats, adds a
     * preview key handler and a test tag, and forwards value changes through a remembered
     * callback. It has no restart group, so it recomposes together with its caller.
     */
    public static final void SliderRow(int value, IntRange range, boolean compact, Function1 onChange, FocusManager focusManager,
            String testTag, boolean highlighted, MutableInteractionSource interactionSource, Modifier modifier, Composer composer) {
        // The int value and range become floats. For example, value 25 in 3..100 becomes position
        // 25.0 in 3.0..100.0.
        float position = value;
        float start = range.getFirst();
        float end = range.getLast();
        kotlin.ranges.ClosedFloatingPointRange valueRange = RangesKt.rangeTo(start, end);
        // Plain | rather than || makes every composer check run on each pass, whatever the earlier
        // results. Switching to || would skip the later calls. composer.changed(true) always receives
        // the same constant.
        boolean invalid = composer.changed(compact) | composer.changed(true) | composer.changed(onChange) | composer.changed(value)
                | composer.changedInstance(range) | composer.changedInstance(focusManager);
        // The key handler captures compact, onChange, value, range and the focus manager. It is
        // rebuilt whenever any of them reports a change, so its captured values match the current
        // pass.
        Object stored = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (invalid || stored == empty) {
            SliderKeyHandler keyHandler = new SliderKeyHandler(compact, onChange, value, range, focusManager);
            composer.updateRememberedValue(keyHandler);
            stored = keyHandler;
        }
        // onPreviewKeyEvent gives SliderKeyHandler the first chance at key events before the
        // slider's own key handling. The test tag wraps the key modifier.
        Modifier sliderModifier = TestTagKt.testTag(KeyInputModifierKt.onPreviewKeyEvent(modifier, (Function1) stored), testTag);
        // Despite its name, switchColors returns SliderColors. highlighted moves the slider to
        // ON_ACCENT tones so it stays visible on the ACCENT background.
        SliderColors colors = switchColors(highlighted, composer);
        // The value callback depends only on onChange. It is therefore not recreated on every drag
        // step, even though value changes with each step.
        boolean callbackChanged = composer.changed(onChange);
        Object valueCallback = composer.rememberedValue();
        if (callbackChanged || valueCallback == empty) {
            valueCallback = new SliderValueCallback(onChange, 1);
            composer.updateRememberedValue(valueCallback);
        }
        // enabled is fixed to true, and the float range built above bounds the slider. The
        // interaction source is the same one that BitrateSlider watches for focus.
        SliderKt.Slider(position, (Function1) valueCallback, sliderModifier, true, valueRange, 0, null, colors, interactionSource, composer,
                0, 96);
    }

    /**
     * Labeled switch row built on SettingsTextRow. defaults bit 4 gives an empty note, bit 8 makes
     * enabled true, and bit 0x10 uses label as the test tag. On compact layouts the whole row is
     * the toggle target.
     */
    public static final void SwitchSetting(String label, boolean checked, String note, boolean enabled, String testTag,
            Function1 onToggle, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(1291940115);
        String labelValue;
        int dirty;
        if ((changed & 6) == 0) {
            labelValue = label;
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            labelValue = label;
            dirty = changed;
        }
        // checked always occupies slot 1 and is compared on every call, whatever changed says.
        int withChecked = dirty | (composer.changed(checked) ? 32 : 16);
        int noteDefault = defaults & 4;
        int flags;
        String noteValue;
        if (noteDefault != 0) {
            flags = withChecked | 0x180;
            noteValue = note;
        } else {
            noteValue = note;
            flags = withChecked | (composer.changed(note) ? 256 : 128);
        }
        int enabledDefault = defaults & 8;
        // A defaulted enabled forces its slot to 0xc00 (both low bits set), so it reads as
        // unchanged. Otherwise it is compared only when the caller left the slot open.
        if (enabledDefault != 0) {
            flags |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            flags |= composer.changed(enabled) ? 2048 : 1024;
        }
        String tagValue;
        if ((changed & 0x6000) == 0) {
            int tagFlag;
            if ((defaults & 0x10) == 0) {
                tagValue = testTag;
                if (composer.changed(testTag)) {
                    tagFlag = 16384;
                } else {
                    tagFlag = 8192;
                }
            } else {
                tagValue = testTag;
                tagFlag = 8192;
            }
            flags |= tagFlag;
        } else {
            tagValue = testTag;
        }
        // The onToggle slot (bits 16-18) is compared by instance on every call, so a new lambda
        // object counts as a change.
        int allFlags = flags | (composer.changedInstance(onToggle) ? 131072 : 65536);
        boolean enabledValue;
        // Same six-slot test as ChoiceSetting. All unchanged gives 2|16|128|1024|8192|65536 =
        // 74898, and only that masked value allows the body to be skipped.
        if ((0x12493 & allFlags) != 74898 || !composer.getSkipping()) {
            composer.startDefaults();
            // Valid defaults plus bit 0 of changed skip the defaults group. note, enabled and tag
            // keep their passed values, and the tag slot bits are cleared.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                allFlags = (defaults & 0x10) != 0 ? allFlags & ~0xe000 : allFlags;
            } else {
                // Resolved defaults: an omitted note becomes "", an omitted enabled becomes true,
                // and an omitted tag becomes the label.
                noteValue = noteDefault != 0 ? "" : noteValue;
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 0x10) != 0) {
                    allFlags &= ~0xe000;
                    tagValue = labelValue;
                }
            }
            composer.endDefaults();
            Object stored = composer.rememberedValue();
            MutableInteractionSource interactionSource = (MutableInteractionSource) (stored == Composer.Companion.getEmpty() ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : stored);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            boolean compact = (Boolean) composer.consume(LocalCompactLayout);
            boolean highlighted;
            // The highlight needs three things together: a compact layout, an enabled switch and
            // focus. A disabled switch never turns ACCENT.
            if (compact && enabled && (Boolean) focused.getValue()) {
                highlighted = true;
            } else {
                highlighted = false;
            }
            Modifier rowModifier = Modifier.Companion;
            if (compact) {
                // On compact layouts the whole row is the toggle target.
                rowModifier = TestTagKt.testTag(SettingsRowParts.toggleable(UiKit.background(rowModifier, highlighted ? UiKit.ACCENT : SettingsRowParts.TRANSPARENT, UiKit.roundedCorner(12.0F)),
                        checked, interactionSource, enabled, onToggle), tagValue);
            }
            // Text turns ON_ACCENT over the ACCENT background. Otherwise
            // SettingsRowParts.UNSPECIFIED is passed as the color.
            long textColor = highlighted ? UiKit.ON_ACCENT : SettingsRowParts.UNSPECIFIED;
            // The trailing content receives everything needed to draw the switch: compact,
            // onToggle, the shared interaction source, tag, highlight, checked and enabled.
            Function3 content = SettingsRowParts.switchContent(compact, onToggle, interactionSource, tagValue,
                    highlighted, checked, enabled);
            // enabledValue keeps the resolved enabled (true when defaulted) for the recompose
            // object. On the skip path it keeps the passed value.
            enabledValue = enabled;
            // allFlags & 0xe passes the label slot straight through as title. allFlags >> 3 & 0x70
            // moves the note slot (0x380) to subtitle. The trailing slot is left to compare.
            SettingsTextRow(label, noteValue, rowModifier, textColor, content, composer,
                    allFlags & 0xe | allFlags >> 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
            enabledValue = enabled;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Passes the resolved note, enabled and tag together with the original defaults bits.
            // On a rerun the defaults group replaces them again unless it is skipped.
            scope.updateScope(new SwitchSettingRecompose(label, checked, noteValue, enabledValue, tagValue, onToggle, changed,
                    defaults));
        }
    }

    /**
     * Button with a 12dp rounded shape and a minimum height of 48, tagged with testTag. On compact
     * layouts it inverts to ACCENT/ON_ACCENT while focused. defaults bit 4 makes enabled true.
     * Slots follow title, testTag, enabled, onClick, not the Java parameter order.
     */
    public static final void ActionButtonRow(int changed, int defaults, Function0 onClick, Composer composer, String title,
            String testTag, boolean enabled) {
        composer.startRestartGroup(1036457942);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(testTag) ? 32 : 16;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(enabled) ? 256 : 128;
        }
        int flags = (changed & 0xc00) == 0 ? dirty | (composer.changedInstance(onClick) ? 2048 : 1024) : dirty;
        // highlighted starts true and is cleared below unless the layout is compact and the button
        // is focused.
        boolean highlighted = true;
        // 0x493 is bit 0 plus the 'same' bit of four slots. All unchanged gives 2|16|128|1024 =
        // 1170, the only value that allows skipping.
        if ((flags & 0x493) != 1170 || !composer.getSkipping()) {
            // A defaulted enabled becomes true here, before the button is drawn.
            enabled = enabledDefault != 0 ? true : enabled;
            Object stored = composer.rememberedValue();
            MutableInteractionSource interactionSource = (MutableInteractionSource) (stored == Composer.Companion.getEmpty() ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : stored);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            if (!(Boolean) composer.consume(LocalCompactLayout) || !(Boolean) focused.getValue()) {
                highlighted = false;
            }
            Modifier buttonModifier = TestTagKt.testTag(UiKit.minHeightIn(Modifier.Companion, 48.0F), testTag);
            Shape shape = UiKit.roundedCorner(12.0F);
            // The first two color arguments switch between ACCENT/ON_ACCENT and SURFACE/CONTENT
            // with the highlight. The other two are fixed: SURFACE at half alpha and LIGHT_GRAY.
            // The shared interaction source feeds both the button and the focus check above.
            ButtonKt.Button(onClick, buttonModifier, enabled, shape,
                    SettingsRowParts.buttonColors(highlighted ? UiKit.ACCENT : SettingsRowParts.SURFACE,
                            highlighted ? UiKit.ON_ACCENT : UiKit.CONTENT, UiKit.withAlpha(0.5F, SettingsRowParts.SURFACE), SettingsRowParts.LIGHT_GRAY,
                            composer, 0),
                    null, null, null, interactionSource, SettingsRowParts.buttonLabel(title),
                    composer, 0, 224);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The recompose object receives the resolved enabled and the original defaults, so it
            // repeats the same argument resolution.
            scope.updateScope(new SettingsRowRecompose(changed, defaults, onClick, title, testTag, enabled));
        }
    }

    /**
     * Settings group with a back handler. Defaults make isRoot and tvMode false, the requesters,
     * actions and header null, and the modifier Modifier.Companion.
     */
    public static final void ExpandableSettingsGroup(String title, Function0 onBack, boolean isRoot, boolean tvMode,
            FocusRequester focusRequester, Function2 actions, FocusRequester contentFocusRequester, Modifier modifier, Function2 headerAction, ComposableLambda content,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(716487431);
        int dirty;
        // Ten slots follow, one per parameter. Defaulted parameters get both low bits forced, so
        // they read as unchanged. Other parameters are compared only when the caller left their
        // slot open.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onBack) ? 32 : 16;
        }
        int rootDefault = defaults & 4;
        if (rootDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(isRoot) ? 256 : 128;
        }
        int tvDefault = defaults & 8;
        if (tvDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(tvMode) ? 2048 : 1024;
        }
        int focusDefault = defaults & 0x10;
        FocusRequester focusValue;
        if (focusDefault != 0) {
            dirty |= 0x6000;
            focusValue = focusRequester;
        } else if ((changed & 0x6000) == 0) {
            focusValue = focusRequester;
            dirty |= composer.changed(focusRequester) ? 16384 : 8192;
        } else {
            focusValue = focusRequester;
        }
        int actionsDefault = defaults & 0x20;
        Function2 actionsValue;
        if (actionsDefault != 0) {
            dirty |= 0x30000;
            actionsValue = actions;
        } else if ((0x30000 & changed) == 0) {
            actionsValue = actions;
            dirty |= composer.changedInstance(actions) ? 131072 : 65536;
        } else {
            actionsValue = actions;
        }
        int contentFocusDefault = defaults & 0x40;
        if (contentFocusDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(contentFocusRequester) ? 1048576 : 524288;
        }
        int modifierDefault = defaults & 0x80;
        if (modifierDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(modifier) ? 8388608 : 4194304;
        }
        int headerDefault = defaults & 0x100;
        if (headerDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(headerAction) ? 67108864 : 33554432;
        }
        // The content lambda sits in slot 9 (bits 28-30), the last slot that fits in a single int.
        int flags = (changed & 0x30000000) == 0 ? dirty | (composer.changedInstance(content) ? 536870912 : 268435456) : dirty;
        FocusRequester contentFocusValue;
        Function2 headerValue;
        Modifier modifierValue;
        // 0x12492493 is bit 0 plus the 'same' bit of all ten slots, and 306783378 is that set with
        // bit 0 clear. A single changed slot forces the body.
        if ((flags & 0x12492493) != 306783378 || !composer.getSkipping()) {
            // Defaults are resolved: isRoot and tvMode false, the requester, actions and header
            // null, and the modifier Modifier.Companion.
            if (rootDefault != 0) {
                isRoot = false;
            }
            if (tvDefault != 0) {
                tvMode = false;
            }
            if (focusDefault != 0) {
                focusValue = null;
            }
            if (actionsDefault != 0) {
                actionsValue = null;
            }
            if (contentFocusDefault != 0) {
                contentFocusValue = null;
            } else {
                contentFocusValue = contentFocusRequester;
            }
            if (modifierDefault != 0) {
                modifierValue = Modifier.Companion;
            } else {
                modifierValue = modifier;
            }
            if (headerDefault != 0) {
                headerValue = null;
            } else {
                headerValue = headerAction;
            }
            // True only when the contentFocusRequester slot (bits 19-21) holds exactly 1048576,
            // the 'changed' value from composer.changed. A defaulted slot (0x180000) or one
            // supplied by the caller leaves it false, so the remembered requester survives.
            boolean requesterChanged = (flags & 0x380000) == 1048576;
            Object stored = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (requesterChanged || stored == empty) {
                // A null requester, passed or defaulted, gets a fresh FocusRequester. That requester is then
                // kept across passes until the slot reports a change.
                if (contentFocusValue == null) {
                    stored = new FocusRequester();
                } else {
                    stored = contentFocusValue;
                }
                composer.updateRememberedValue(stored);
            }
            FocusRequester resolvedRequester = (FocusRequester) stored;
            Object storedSource = composer.rememberedValue();
            // A separate interaction source for the group. Its focused state is collected here and
            // passed into the group content.
            MutableInteractionSource interactionSource = (MutableInteractionSource) (storedSource == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : storedSource);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            // DialogProperties(true, true, false) dismisses on back press and on outside click,
            // and turns off usePlatformDefaultWidth, so the dialog is not held to the platform's
            // default dialog width. onBack is the dismiss request.
            AndroidDialog_androidKt.Dialog(onBack, new DialogProperties(true, true, false),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1560092016, true, SettingsRowParts.groupContent(title, tvMode, focusValue, resolvedRequester, isRoot,
                            headerValue, content, actionsValue, onBack, modifierValue, interactionSource, focused),
                            composer, 54),
                    composer, flags >> 3 & 0xe | 0x1b0, 0);
        } else {
            // On the skip path the resolved values are the passed arguments. They go into the
            // recompose object unchanged.
            composer.skipToGroupEnd();
            contentFocusValue = contentFocusRequester;
            headerValue = headerAction;
            modifierValue = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsGroupRecompose(title, onBack, isRoot, tvMode, focusValue, actionsValue,
                    contentFocusValue, modifierValue, headerValue, content, changed, defaults));
        }
    }

    /**
     * Emits the rows for one category key. audio and input delegate to other classes, while video
     * and display build their rows inline. Unknown keys emit only an empty group. A network
     * warning follows whenever the target bitrate nears the reported downstream bandwidth.
     */
    public static final void CategorySettings(String category, StreamingSettings settings, JSONObject hello,
            Function1 onChange, Composer composer, int changed) {
        // Boxed 60 and 30 are reused later by the frame-rate list and the bitrate steps list.
        Integer sixty = 60;
        Integer thirty = 30;
        composer.startRestartGroup(836222202);
        // Slots: category 0, settings 1, hello 2, onChange 3. Each is compared on every call and
        // then ORed into whatever changed already carries.
        int dirty = changed | (composer.changed(category) ? 4 : 2) | (composer.changedInstance(settings) ? 32 : 16)
                | (composer.changedInstance(hello) ? 256 : 128) | (composer.changedInstance(onChange) ? 2048 : 1024);
        // All four unchanged gives 2|16|128|1024 = 1170, the only masked value that allows
        // skipping.
        if ((dirty & 0x493) != 1170 || !composer.getSkipping()) {
            int categoryHash = category.hashCode();
            CompositionLocal compactLocal = LocalCompactLayout;
            Object empty = Composer.Companion.getEmpty();
            // Dispatch goes on hashCode, then equals confirms the match. A string that matches the
            // hash but not the text falls into the same empty replace group as default (key
            // 1091815464), so the slot table sees one shape for 'no category'.
            switch (categoryHash) {
                case 93166550:
                    if (!category.equals("audio")) {
                        composer.startReplaceGroup(1091815464);
                        composer.endReplaceGroup();
                        break;
                    }
                    composer.startReplaceGroup(450818353);
                    AudioSettingsUi.AudioSection((Boolean) composer.consume(compactLocal), settings, onChange, composer,
                            dirty >> 3 & 0x380 | dirty & 0x70);
                    composer.endReplaceGroup();
                    break;
                case 100358090:
                    if (!category.equals("input")) {
                        composer.startReplaceGroup(1091815464);
                        composer.endReplaceGroup();
                        break;
                    }
                    composer.startReplaceGroup(450820759);
                    // dirty >> 6 & 0x70 moves onChange (slot 3) into slot 1, and dirty >> 3 & 0xe
                    // moves settings (slot 1) into slot 0, matching PresenceSettings' argument
                    // order.
                    Utils.PresenceSettings(settings, onChange, composer, dirty >> 6 & 0x70 | dirty >> 3 & 0xe);
                    composer.endReplaceGroup();
                    break;
                case 112202875:
                    {
                        if (!category.equals("video")) {
                            composer.startReplaceGroup(1091815464);
                            composer.endReplaceGroup();
                            break;
                        }
                        composer.startReplaceGroup(1085680874);
                        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                        boolean compact = (Boolean) composer.consume(compactLocal);
                        // The plain | runs both comparisons on every pass. Both must run so the
                        // composer's stored values for settings and hello stay current.
                        boolean inputsChanged = composer.changed(settings) | composer.changed(hello);
                        Object stored = composer.rememberedValue();
                        // The candidates that pass isStreamable are cached and recomputed only
                        // when settings or hello change. The cached list feeds isCodecAvailable
                        // for each codec option below.
                        if (inputsChanged || stored == empty) {
                            ArrayList candidates = settings.getCandidates(hello);
                            ArrayList supported = new ArrayList<>();
                            stored = supported;
                            int candidateCount = candidates.size();
                            int candidateIndex = 0;
                            while (candidateIndex < candidateCount) {
                                Object candidate = candidates.get(candidateIndex);
                                candidateIndex++;
                                if (isStreamable((StreamingSettings) candidate, hello)) {
                                    supported.add(candidate);
                                }
                            }
                            composer.updateRememberedValue(stored);
                        }
                        List supportedCodecs = (List) stored;
                        // codecKeys and codecLabels are parallel lists: index i of one labels
                        // index i of the other.
                        List codecKeys = CollectionsKt.listOf(new String[]{"auto", "h264", "hevc", "av1"});
                        List codecLabels = CollectionsKt.listOf(new String[]{"Auto", "H.264", "HEVC", "AV1"});
                        String codec = settings.getCodec();
                        String framePacing = settings.framePacing;
                        int bitrate = settings.bitrate;
                        // The current codec's label is found through its index in codecKeys. For
                        // example, codec "hevc" is index 2 and displays "HEVC".
                        String codecLabel = (String) codecLabels.get(codecKeys.indexOf(codec));
                        ArrayList codecOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codecKeys, 10));
                        Iterator codecIterator = codecKeys.iterator();
                        int codecIndex = 0;
                        StreamingSettings uncapped;
                        while (true) {
                            boolean hasNext = codecIterator.hasNext();
                            // uncapped is only initialised here. It keeps null through the codec
                            // loop and is assigned only in the av1 branch further down.
                            uncapped = null;
                            if (!hasNext) {
                                break;
                            }
                            Object key = codecIterator.next();
                            int nextIndex = codecIndex + 1;
                            // A negative index can only come from int overflow of the running
                            // counter. throwIndexOverflow throws, so the throw null after it is
                            // never reached.
                            if (codecIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            String codecKey = (String) key;
                            // Each codec option is enabled when a copy of settings with that codec
                            // key finds a matching codec in the supported list. "auto" is enabled
                            // as soon as the list has at least one entry.
                            codecOptions.add(new Pair(codecLabels.get(codecIndex),
                                    Boolean.valueOf(isCodecAvailable(supportedCodecs,
                                    StreamingSettings.copy(settings, 0, 0, 0, 0, false, codecKey, false, false, 0,
                                    false, 0, false, false, false, false, false, false, false, false, null, false,
                                    false, false, false, false, false, false, null, false, false, false, false, null,
                                    null, null, false, -33, 15)))));
                            codecIndex = nextIndex;
                        }
                        // 0x1c00 is slot 3, onChange. The value 2048 appears only when
                        // composer.changedInstance(onChange) set that slot's changed bit and no other bit of it
                        // came from changed. Every handler below is rebuilt when this holds or
                        // when settings reports a change.
                        int callbackFlags = dirty & 0x1c00;
                        boolean codecCallbackChanged = callbackFlags == 2048;
                        boolean codecInvalid = composer.changedInstance(settings) | codecCallbackChanged;
                        Object codecHandler = composer.rememberedValue();
                        if (codecInvalid || codecHandler == empty) {
                            // The handler captures onChange, the current settings and the codec
                            // keys. It is rebuilt when settings or onChange change, so a selection
                            // works from the settings of the current pass.
                            codecHandler = new OptionSelectHandler(onChange, settings, codecKeys, 1);
                            composer.updateRememberedValue(codecHandler);
                        }
                        // 24582 (0x6006) marks the label slot and the testTag slot as static, and
                        // defaults bit 8 replaces the null note with "".
                        ChoiceSetting("Video codec", codecLabel, codecOptions, null, "mobile-codec", (Function1) codecHandler,
                                composer, 24582, 8);
                        // This copy at 1920x1080 always comes first in the resolution choices,
                        // ahead of the tier-2 presets appended below.
                        List nativeResolution = CollectionsKt.listOf(StreamingSettings.copy(settings, 1920, 1080, 0, 0, false,
                                null, false, false, 0, false, 0, false, false, false, false, false, false, false, false,
                                null, false, false, false, false, false, false, false, null, false, false, false, false,
                                null, null, null, true, -4, 7));
                        // Each preset is a Pair of width and height. Every preset becomes a copy
                        // of settings at that size, and the other fields are left to copy.
                        Iterable resolutions = MediaPolicy.getPresetsTier2();
                        ArrayList resolutionVariants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resolutions, 10));
                        for (Pair size : (Iterable<Pair>) resolutions) {
                            resolutionVariants.add(StreamingSettings.copy(settings,
                                    ((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue(), 0, 0, false, null,
                                    false, false, 0, false, 0, false, false, false, false, false, false, false, false,
                                    null, false, false, false, false, false, false, false, null, false, false, false,
                                    false, null, null, null, false, -4, 7));
                        }
                        ArrayList allowedVariants = new ArrayList<>();
                        int variantCount = resolutionVariants.size();
                        int variantIndex = 0;
                        while (variantIndex < variantCount) {
                            Object variant = resolutionVariants.get(variantIndex);
                            variantIndex++;
                            StreamingSettings variantSettings = (StreamingSettings) variant;
                            // On compact layouts, presets that canReuseFor rejects are dropped
                            // from the list. Other layouts keep every preset and show the rejected
                            // ones disabled in the options below.
                            if (compact && !variantSettings.canReuseFor(settings, hello)) {
                                continue;
                            }
                            allowedVariants.add(variant);
                        }
                        List resolutionChoices = CollectionsKt.plus((Collection) nativeResolution, allowedVariants);
                        String resolutionTitle = MediaUtils.getLocalizedString("stream_resolution");
                        String resolutionLabel = settings.getResolutionLabel();
                        ArrayList resolutionOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resolutionChoices, 10));
                        int choiceCount = resolutionChoices.size();
                        int choiceIndex = 0;
                        while (choiceIndex < choiceCount) {
                            Object choice = resolutionChoices.get(choiceIndex);
                            choiceIndex++;
                            StreamingSettings choiceSettings = (StreamingSettings) choice;
                            // A resolution option is enabled when it is automatic or when
                            // canReuseFor accepts it against the current settings and hello.
                            resolutionOptions.add(new Pair(choiceSettings.getResolutionLabel(), Boolean.valueOf(
                                    choiceSettings.automaticResolution
                                    || choiceSettings.canReuseFor(settings, hello))));
                        }
                        String resolutionNote = MediaUtils.getLocalizedString("ui_4b1b4cedb0d3");
                        boolean resolutionCallbackChanged = callbackFlags == 2048;
                        boolean resolutionInvalid = composer.changedInstance(resolutionChoices) | resolutionCallbackChanged;
                        Object resolutionHandler = composer.rememberedValue();
                        // IndexedSelectHandler captures the full choice list, and the handler is
                        // rebuilt whenever that list or onChange reports a change.
                        if (resolutionInvalid || resolutionHandler == empty) {
                            resolutionHandler = new IndexedSelectHandler(27, onChange, resolutionChoices);
                            composer.updateRememberedValue(resolutionHandler);
                        }
                        ChoiceSetting(resolutionTitle, resolutionLabel, resolutionOptions, resolutionNote,
                                "mobile-resolution", (Function1) resolutionHandler, composer, 24576, 0);
                        Iterable frameRates;
                        // Non-compact layouts without unlockFps offer only 30 and 60. Compact
                        // layouts, or unlockFps, take the full list from MediaPolicy.frameRates().
                        if (!compact && !settings.unlockFps) {
                            Integer[] basicRates = new Integer[2];
                            basicRates[0] = thirty;
                            basicRates[1] = sixty;
                            frameRates = CollectionsKt.listOf(basicRates);
                        } else {
                            MediaPolicy policy = MediaPolicy.INSTANCE;
                            frameRates = MediaPolicy.frameRates();
                        }
                        ArrayList validFrameRates = new ArrayList<>();
                        for (Object rate : frameRates) {
                            int fps = ((Number) rate).intValue();
                            // A rate is kept when a copy at that fps with fpsMode "normal" passes
                            // isValid. On compact layouts that copy must also pass isStreamable.
                            if (StreamingSettings.copy(settings, 0, 0, fps, 0, false, null, false, false, 0,
                                    false, 0, false, false, false, false, false, false, false, false, null, false,
                                    false, false, false, false, false, false, null, false, false, false, false, null,
                                    null, "normal", false, -5, 11).isValid()
                                    && (!compact || isStreamable(StreamingSettings.copy(settings, 0, 0, fps, 0,
                                    false, null, false, false, 0, false, 0, false, false, false, false, false, false,
                                    false, false, null, false, false, false, false, false, false, false, null, false,
                                    false, false, false, null, null, "normal", false, -5, 11), hello))) {
                                validFrameRates.add(rate);
                            }
                        }
                        // For av1, chooseSettings is asked for an uncapped variant. The second
                        // element of its result is accepted only if it is still uncapped, keeps
                        // the current width and height, and is streamable. Any other result leaves
                        // uncapped null.
                        if (Intrinsics.areEqual(settings.getCodec(), "av1")) {
                            StreamingSettings effective = (StreamingSettings) StreamingSettings.chooseSettings(
                                    StreamingSettings.copy(settings, 0, 0, 0, 0, false, null, false, false, 0,
                                    false, 0, false, false, false, false, false, false, false, false, null, false,
                                    false, false, false, false, false, false, null, false, false, false, false, null,
                                    null, "uncapped", false, -1, 11), hello, null, 0, 0, 0, 0, null, null, null, 0,
                                    2046).getSecond();
                            if (effective != null && Intrinsics.areEqual(effective.fpsMode, "uncapped")
                                    && effective.width == settings.width && effective.height == settings.height
                                    && isStreamable(effective, hello)) {
                                uncapped = effective;
                            }
                        }
                        ArrayList fpsOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validFrameRates, 10));
                        int rateCount = validFrameRates.size();
                        for (int rateIndex = 0; rateIndex < rateCount; rateIndex++) {
                            int fps = ((Number) validFrameRates.get(rateIndex)).intValue();
                            // Each kept rate becomes "<fps> FPS" and is enabled only when
                            // streamable. For example, 60 becomes "60 FPS".
                            fpsOptions.add(new Pair(fps + " FPS",
                                    Boolean.valueOf(isStreamable(StreamingSettings.copy(settings, 0, 0, fps, 0,
                                    false, null, false, false, 0, false, 0, false, false, false, false, false, false,
                                    false, false, null, false, false, false, false, false, false, false, null, false,
                                    false, false, false, null, null, "normal", false, -5, 11), hello))));
                        }
                        // For av1 an "Uncapped" option is appended, enabled only when a verified
                        // uncapped variant exists. Compact layouts leave it out entirely unless
                        // that variant exists.
                        List frameRateOptions = CollectionsKt.plus((Collection) fpsOptions,
                                Intrinsics.areEqual(settings.getCodec(), "av1") && (!compact || uncapped != null)
                                ? CollectionsKt.listOf(new Pair("Uncapped", Boolean.valueOf(uncapped != null))) : CollectionsKt.emptyList());
                        String frameRateLabel = settings.getFpsLabel();
                        String frameRateNote = MediaUtils.getLocalizedString("ui_9293d08b07ea");
                        // The frame-rate handler captures the kept rates, onChange, settings and
                        // the uncapped variant, and is rebuilt when any of them reports a change.
                        boolean frameRateInvalid = composer.changedInstance(validFrameRates) | callbackFlags == 2048
                                | composer.changedInstance(settings) | composer.changedInstance(uncapped);
                        Object frameRateHandler = composer.rememberedValue();
                        if (frameRateInvalid || frameRateHandler == empty) {
                            frameRateHandler = new FrameRateSelectHandler(validFrameRates, onChange, settings, uncapped);
                            composer.updateRememberedValue(frameRateHandler);
                        }
                        ChoiceSetting("Frame rate", frameRateLabel, frameRateOptions, frameRateNote, "mobile-fps",
                                (Function1) frameRateHandler, composer, 24582, 0);
                        // av1 without a verified uncapped variant shows a short note under the
                        // frame-rate row.
                        if (Intrinsics.areEqual(settings.getCodec(), "av1") && uncapped == null) {
                            composer.startReplaceGroup(450733102);
                            UiKit.text(MediaUtils.getLocalizedString("media_uncapped_unverified"), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                                    composer, 0);
                        } else {
                            composer.startReplaceGroup(1087874248);
                        }
                        composer.endReplaceGroup();
                        // When the stored fpsMode is already "uncapped" and streamable, the note
                        // fills the media_verified_fps template with settings.fps.
                        if (Intrinsics.areEqual(settings.fpsMode, "uncapped") && isStreamable(settings, hello)) {
                            composer.startReplaceGroup(450736502);
                            UiKit.text(MediaUtils.formatTemplate("media_verified_fps", new Pair("fps", String.valueOf(settings.fps))), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                                    composer, 0);
                        } else {
                            composer.startReplaceGroup(1087987336);
                        }
                        composer.endReplaceGroup();
                        // On compact layouts an unstreamable selection shows one of three
                        // messages: probe still running, not marked Unsupported but unverified, or
                        // unsupported.
                        if (compact && !isStreamable(settings, hello)) {
                            composer.startReplaceGroup(450740120);
                            CodecFactory probe = CodecFactory.INSTANCE;
                            UiKit.text(MediaUtils.getLocalizedString(CodecFactory.isProbing() ? "codec_probe_checking_error"
                                    : settings.getSupportState(hello, false)
                                    != SupportState.Unsupported ? "codec_probe_unverified_error"
                                    : "stream_unsupported"), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                                    composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1088378184);
                            composer.endReplaceGroup();
                        }
                        // Compact layouts show an inverted safe-refresh switch that is checked
                        // when unlockFps is false. Other layouts show the unlockFps switch
                        // directly. Both write through a SettingUpdateHandler built from onChange
                        // and settings.
                        if (compact) {
                            composer.startReplaceGroup(1088414237);
                            String safeTitle = MediaUtils.getLocalizedString("settings_safe_refresh_rate");
                            boolean safeChecked = !settings.unlockFps;
                            String safeNote = MediaUtils.getLocalizedString("settings_safe_refresh_rate_note");
                            boolean safeCallbackChanged = callbackFlags == 2048;
                            boolean safeInvalid = composer.changedInstance(settings) | safeCallbackChanged;
                            Object safeHandler = composer.rememberedValue();
                            if (safeInvalid || safeHandler == empty) {
                                safeHandler = new SettingUpdateHandler(onChange, settings, 13);
                                composer.updateRememberedValue(safeHandler);
                            }
                            // defaults bit 8 replaces the false passed for enabled with true.
                            // 24576 marks the explicit tag as static.
                            SwitchSetting(safeTitle, safeChecked, safeNote, false, "safe-refresh-rate",
                                    (Function1) safeHandler, composer, 24576, 8);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1088649837);
                            String unlockTitle = MediaUtils.getLocalizedString("settings_unlock_fps");
                            boolean unlocked = settings.unlockFps;
                            boolean unlockInvalid = callbackFlags == 2048 | composer.changedInstance(settings);
                            Object unlockHandler = composer.rememberedValue();
                            if (unlockInvalid || unlockHandler == empty) {
                                unlockHandler = new SettingUpdateHandler(onChange, settings, 14);
                                composer.updateRememberedValue(unlockHandler);
                            }
                            // defaults 28 gives an empty note, enabled true and the title as test
                            // tag.
                            SwitchSetting(unlockTitle, unlocked, null, false, null, (Function1) unlockHandler, composer, 0,
                                    28);
                            composer.endReplaceGroup();
                        }
                        // When the platform cannot run the current settings, chooseSettings picks
                        // an alternative and its summary is shown. A null result shows nothing.
                        if (!settings.isSupportedByPlatform()) {
                            composer.startReplaceGroup(450765281);
                            StreamingSettings effective = (StreamingSettings) StreamingSettings.chooseSettings(settings,
                                    hello, null, 0, 0, 0, 0, null, null, null, 0, 2046).getSecond();
                            if (effective == null) {
                                composer.startReplaceGroup(1088821824);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(1088821825);
                                UiKit.text(effective.getSummary(), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                                        composer, 0);
                                composer.endReplaceGroup();
                            }
                        } else {
                            composer.startReplaceGroup(1088859304);
                        }
                        composer.endReplaceGroup();
                        // The auto-bitrate note appears only on compact layouts and only when the
                        // "internet" flag in the "sun_internet_ui" preferences is true. Otherwise
                        // it is "", which SwitchSetting leaves out as a blank subtitle.
                        String autoBitrateNote = compact
                                && context.getSharedPreferences("sun_internet_ui", 0).getBoolean("internet", false)
                                ? ListFactory.localizedRtcText("rtc_auto_bitrate", !LanguageManager.isDefaultLanguage()) : "";
                        String autoBitrateTitle = MediaUtils.getLocalizedString("ui_80a668a80c4c");
                        boolean autoBitrate = settings.automaticBitrate;
                        boolean autoCallbackChanged = callbackFlags == 2048;
                        boolean autoInvalid = composer.changedInstance(settings) | autoCallbackChanged;
                        Object autoHandler = composer.rememberedValue();
                        if (autoInvalid || autoHandler == empty) {
                            autoHandler = new SettingUpdateHandler(onChange, settings, 15);
                            composer.updateRememberedValue(autoHandler);
                        }
                        SwitchSetting(autoBitrateTitle, autoBitrate, autoBitrateNote, false, "automatic-bitrate",
                                (Function1) autoHandler, composer, 24576, 8);
                        // The manual bitrate controls and any bitrate error appear only while
                        // automaticBitrate is off.
                        if (!settings.automaticBitrate) {
                            composer.startReplaceGroup(1089344950);
                            if (compact) {
                                composer.startReplaceGroup(1089369812);
                                Integer[] steps = new Integer[10];
                                steps[0] = 3;
                                steps[1] = 5;
                                steps[2] = 10;
                                steps[3] = 15;
                                steps[4] = 20;
                                Integer forty = 40;
                                Integer eighty = 80;
                                Integer hundred = 100;
                                steps[5] = thirty;
                                steps[6] = forty;
                                steps[7] = sixty;
                                steps[8] = eighty;
                                steps[9] = hundred;
                                // Fixed steps plus the current bitrate, de-duplicated and sorted,
                                // so a custom value stays selectable. Bitrate 25 gives
                                // 3,5,10,15,20,25,30,40,60,80,100. Bitrate 30 keeps the ten fixed
                                // entries.
                                List bitrateSteps = CollectionsKt.sorted(CollectionsKt.distinct(CollectionsKt.plus((Collection) CollectionsKt.listOf(steps), bitrate)));
                                String bitrateLabel = bitrate + " Mbps";
                                ArrayList bitrateOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bitrateSteps, 10));
                                Iterator stepIterator = bitrateSteps.iterator();
                                while (stepIterator.hasNext()) {
                                    int step = ((Number) stepIterator.next()).intValue();
                                    // Each step is enabled when it is at least 3. Only a current
                                    // bitrate below 3 can fall short: bitrate 2 adds a disabled "2
                                    // Mbps" at the front.
                                    bitrateOptions.add(new Pair(step + " Mbps", Boolean.valueOf(step >= 3)));
                                }
                                boolean stepCallbackChanged = callbackFlags == 2048;
                                boolean stepInvalid = composer.changedInstance(settings) | stepCallbackChanged
                                        | composer.changedInstance(bitrateSteps);
                                Object stepHandler = composer.rememberedValue();
                                if (stepInvalid || stepHandler == empty) {
                                    stepHandler = new OptionSelectHandler(onChange, settings, bitrateSteps, 2);
                                    composer.updateRememberedValue(stepHandler);
                                }
                                ChoiceSetting("Maximum bitrate", bitrateLabel, bitrateOptions, null, "bitrate-slider",
                                        (Function1) stepHandler, composer, 24582, 8);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(450795832);
                                // The slider range starts at 3, so a stored bitrate below 3 is
                                // shown at 3. For example, 1 displays as 3.
                                int sliderValue = bitrate < 3 ? 3 : bitrate;
                                IntRange sliderRange = new IntRange(3, 100);
                                boolean sliderCallbackChanged = callbackFlags == 2048;
                                boolean sliderInvalid = composer.changedInstance(settings) | sliderCallbackChanged;
                                Object sliderHandler = composer.rememberedValue();
                                if (sliderInvalid || sliderHandler == empty) {
                                    sliderHandler = new SettingUpdateHandler(onChange, settings, 16);
                                    composer.updateRememberedValue(sliderHandler);
                                }
                                BitrateSlider(sliderValue, sliderRange, "bitrate-slider", (Function1) sliderHandler, composer,
                                        224262);
                                composer.endReplaceGroup();
                            }
                            // getBitrateError returns a localization key or null. null shows
                            // nothing, and a key shows its localized text under the bitrate
                            // control.
                            String bitrateNoteKey = settings.getBitrateError();
                            if (bitrateNoteKey == null) {
                                composer.startReplaceGroup(1089957633);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(1089957634);
                                UiKit.text(MediaUtils.getLocalizedString(bitrateNoteKey), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                                        composer, 0);
                                composer.endReplaceGroup();
                            }
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1090008040);
                            composer.endReplaceGroup();
                        }
                        boolean hdr = settings.hdr;
                        String hdrNote = MediaUtils.getLocalizedString("hdr_player_unavailable");
                        boolean hdrEnabled = settings.hdr;
                        boolean hdrCallbackChanged = callbackFlags == 2048;
                        boolean hdrInvalid = composer.changedInstance(settings) | hdrCallbackChanged;
                        Object hdrHandler = composer.rememberedValue();
                        if (hdrInvalid || hdrHandler == empty) {
                            hdrHandler = new SettingUpdateHandler(onChange, settings, 17);
                            composer.updateRememberedValue(hdrHandler);
                        }
                        // The HDR switch is enabled only while settings.hdr is true. changed 6
                        // marks the label as static, and defaults 16 uses "HDR" as the test tag.
                        SwitchSetting("HDR", hdr, hdrNote, hdrEnabled, null, (Function1) hdrHandler, composer, 6, 16);
                        // All four pacing modes are always enabled. The displayed label and each
                        // option come from "pacing_" plus the mode key.
                        List pacingModes = CollectionsKt.listOf(new String[]{"latency", "balanced", "limited", "smooth"});
                        String pacingTitle = MediaUtils.getLocalizedString("settings_pacing");
                        String pacingLabel = MediaUtils.getLocalizedString("pacing_" + framePacing);
                        ArrayList pacingOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pacingModes, 10));
                        Iterator modeIterator = pacingModes.iterator();
                        while (modeIterator.hasNext()) {
                            pacingOptions.add(new Pair(MediaUtils.getLocalizedString("pacing_" + (String) modeIterator.next()),
                                    Boolean.TRUE));
                        }
                        // The note joins the current mode's own note and the shared engine note,
                        // separated by a newline.
                        String pacingNote = MediaUtils.getLocalizedString("pacing_" + framePacing + "_note") + "\n"
                                + MediaUtils.getLocalizedString("stream_engine_pacing_note");
                        boolean pacingInvalid = callbackFlags == 2048 | composer.changedInstance(settings);
                        Object pacingHandler = composer.rememberedValue();
                        if (pacingInvalid || pacingHandler == empty) {
                            pacingHandler = new OptionSelectHandler(onChange, settings, pacingModes, 3);
                            composer.updateRememberedValue(pacingHandler);
                        }
                        ChoiceSetting(pacingTitle, pacingLabel, pacingOptions, pacingNote, null, (Function1) pacingHandler,
                                composer, 0, 16);
                        composer.endReplaceGroup();
                        break;
                    }
                case 1671764162:
                    {
                        if (!category.equals("display")) {
                            composer.startReplaceGroup(1091815464);
                            composer.endReplaceGroup();
                            break;
                        }
                        composer.startReplaceGroup(1090629404);
                        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                        boolean pipSupported;
                        // Picture-in-picture counts as supported only on API 26 or later and when
                        // the package manager reports the picture_in_picture feature. Otherwise
                        // the switch is disabled and an explanation follows.
                        if (Build.VERSION.SDK_INT >= 26
                                && context.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                            pipSupported = true;
                        } else {
                            pipSupported = false;
                        }
                        String pipTitle = MediaUtils.getLocalizedString("settings_pip");
                        boolean pip = settings.pictureInPicture;
                        String pipNote = MediaUtils.getLocalizedString("ui_48ed2d9f4fee");
                        // Same onChange slot test as in the video branch. The value 2048 means the
                        // composer reported a change for onChange itself.
                        int callbackFlags = dirty & 0x1c00;
                        boolean pipInvalid = callbackFlags == 2048 | composer.changedInstance(settings);
                        Object pipHandler = composer.rememberedValue();
                        if (pipInvalid || pipHandler == empty) {
                            pipHandler = new SettingUpdateHandler(onChange, settings, 6);
                            composer.updateRememberedValue(pipHandler);
                        }
                        SwitchSetting(pipTitle, pip, pipNote, pipSupported, null, (Function1) pipHandler, composer, 0, 16);
                        if (!pipSupported) {
                            composer.startReplaceGroup(450835341);
                            UiKit.text(MediaUtils.getLocalizedString("settings_pip_unavailable"), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                                    composer, 0);
                        } else {
                            composer.startReplaceGroup(1091042696);
                        }
                        composer.endReplaceGroup();
                        String refreshTitle = MediaUtils.getLocalizedString("settings_refresh");
                        boolean refresh = settings.reduceRefresh;
                        String refreshNote = MediaUtils.getLocalizedString("ui_b6f81d3d16a7");
                        boolean refreshCallbackChanged = callbackFlags == 2048;
                        boolean refreshInvalid = composer.changedInstance(settings) | refreshCallbackChanged;
                        Object refreshHandler = composer.rememberedValue();
                        if (refreshInvalid || refreshHandler == empty) {
                            refreshHandler = new SettingUpdateHandler(onChange, settings, 7);
                            composer.updateRememberedValue(refreshHandler);
                        }
                        // defaults 24 turns the passed false into enabled true and uses the title
                        // as the test tag.
                        SwitchSetting(refreshTitle, refresh, refreshNote, false, null, (Function1) refreshHandler, composer,
                                0, 24);
                        String warningsTitle = MediaUtils.getLocalizedString("settings_hide_warnings");
                        boolean hideWarnings = settings.hideWarnings;
                        String warningsNote = MediaUtils.getLocalizedString("ui_fd756bfb92a7");
                        boolean warningsCallbackChanged = callbackFlags == 2048;
                        boolean warningsInvalid = composer.changedInstance(settings) | warningsCallbackChanged;
                        Object warningsHandler = composer.rememberedValue();
                        if (warningsInvalid || warningsHandler == empty) {
                            warningsHandler = new SettingUpdateHandler(onChange, settings, 8);
                            composer.updateRememberedValue(warningsHandler);
                        }
                        SwitchSetting(warningsTitle, hideWarnings, warningsNote, false, null, (Function1) warningsHandler,
                                composer, 0, 24);
                        String latencyTitle = MediaUtils.getLocalizedString("settings_latency_message");
                        boolean latencyMessage = settings.latencyMessage;
                        String latencyNote = MediaUtils.getLocalizedString("ui_aa2ed72df998");
                        boolean latencyCallbackChanged = callbackFlags == 2048;
                        boolean latencyInvalid = composer.changedInstance(settings) | latencyCallbackChanged;
                        Object latencyHandler = composer.rememberedValue();
                        if (latencyInvalid || latencyHandler == empty) {
                            latencyHandler = new SettingUpdateHandler(onChange, settings, 9);
                            composer.updateRememberedValue(latencyHandler);
                        }
                        SwitchSetting(latencyTitle, latencyMessage, latencyNote, false, null, (Function1) latencyHandler,
                                composer, 0, 24);
                        String rangeTitle = MediaUtils.getLocalizedString("settings_full_range");
                        boolean fullRange = settings.fullRange;
                        String rangeNote = MediaUtils.getLocalizedString("ui_572da66f2a7e");
                        boolean fullRangeEnabled = settings.fullRange;
                        boolean rangeCallbackChanged = callbackFlags == 2048;
                        boolean rangeInvalid = composer.changedInstance(settings) | rangeCallbackChanged;
                        Object rangeHandler = composer.rememberedValue();
                        if (rangeInvalid || rangeHandler == empty) {
                            rangeHandler = new SettingUpdateHandler(onChange, settings, 10);
                            composer.updateRememberedValue(rangeHandler);
                        }
                        // Like HDR, the full-range switch is enabled only while settings.fullRange
                        // is already true.
                        SwitchSetting(rangeTitle, fullRange, rangeNote, fullRangeEnabled, null, (Function1) rangeHandler,
                                composer, 0, 16);
                        String stretchTitle = MediaUtils.getLocalizedString("settings_stretch");
                        boolean stretch = settings.stretch;
                        boolean stretchCallbackChanged = callbackFlags == 2048;
                        boolean stretchInvalid = composer.changedInstance(settings) | stretchCallbackChanged;
                        Object stretchHandler = composer.rememberedValue();
                        if (stretchInvalid || stretchHandler == empty) {
                            stretchHandler = new SettingUpdateHandler(onChange, settings, 11);
                            composer.updateRememberedValue(stretchHandler);
                        }
                        // defaults 28 gives an empty note, enabled true and the title as test tag,
                        // so only the title and the checked state come from here.
                        SwitchSetting(stretchTitle, stretch, null, false, null, (Function1) stretchHandler, composer, 0, 28);
                        String statsTitle = MediaUtils.getLocalizedString("settings_stats");
                        boolean showStats = settings.performanceStats;
                        boolean statsCallbackChanged = callbackFlags == 2048;
                        boolean statsInvalid = composer.changedInstance(settings) | statsCallbackChanged;
                        Object statsHandler = composer.rememberedValue();
                        if (statsInvalid || statsHandler == empty) {
                            statsHandler = new SettingUpdateHandler(onChange, settings, 12);
                            composer.updateRememberedValue(statsHandler);
                        }
                        SwitchSetting(statsTitle, showStats, null, false, null, (Function1) statsHandler, composer, 0, 28);
                        composer.endReplaceGroup();
                        break;
                    }
                default:
                    composer.startReplaceGroup(1091815464);
                    composer.endReplaceGroup();
                    break;
            }
            // A missing network object or downstreamKbps leaves 0, which disables the warning. For
            // example, a target of 20 gives 20000, which exceeds 0.8 × 24000 = 19200 and warns,
            // but stays below 0.8 × 30000 = 24000 and does not.
            JSONObject network = hello.optJSONObject("network");
            int downstreamKbps;
            if (network != null) {
                downstreamKbps = network.optInt("downstreamKbps", 0);
            } else {
                downstreamKbps = 0;
            }
            // Warn when the configured bitrate exceeds 80% of the reported downstream bandwidth.
            if (downstreamKbps > 0 && settings.getTargetBitrate() * 1000 > downstreamKbps * 0.8) {
                composer.startReplaceGroup(450865899);
                UiKit.text(MediaUtils.getLocalizedString("stream_network_warning"), null, 0L, UiKit.sp(13), null, null, 0L, 0,
                        composer, 0);
            } else {
                composer.startReplaceGroup(1091988072);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CategoryRecompose(category, settings, hello, onChange, changed, 3));
        }
    }

    /**
     * Checks the candidate's codec against the codecs of the supported settings. "auto" matches as
     * soon as one entry exists, and an empty list returns false even for "auto".
     */
    public static final boolean isCodecAvailable(List supportedCodecs, StreamingSettings candidate) {
        String codec = candidate.codec;
        if (supportedCodecs == null || !supportedCodecs.isEmpty()) {
            Iterator iterator = supportedCodecs.iterator();
            while (iterator.hasNext()) {
                if (Intrinsics.areEqual(((StreamingSettings) iterator.next()).codec, codec) || Intrinsics.areEqual(codec, "auto")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Streamable means StreamingSettings reports a verified alternative for hello. Every
     * streamability check in the video rows goes through here.
     */
    public static final boolean isStreamable(StreamingSettings settings, JSONObject hello) {
        return settings.hasVerifiedAlternative(hello);
    }

    /**
     * Top-level settings screen. It remembers the open category (null at the root) and the
     * mode-dialog flag, builds six parallel tab lists, and renders everything through
     * ExpandableSettingsGroup. tvMode decides which header and action controls appear and where
     * the mode dialog is drawn.
     */
    public static final void SettingsTabs(StreamingSettings settings, StreamingSettings dxSettings, JSONObject hello,
            Function1 onChange, Function0 onReset, Function0 onRegionReset, Function0 onFadeCurveChanged, Function0 onApplyDxPreset, Function0 onClose,
            boolean tvMode, int initialTab, Function1 onDxChange, boolean showAdvanced, Composer composer, int changed) {
        composer.startRestartGroup(-1646775238);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(settings) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(dxSettings) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(hello) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onChange) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onReset) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedInstance(onRegionReset) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(onFadeCurveChanged) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(onApplyDxPreset) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(onClose) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(tvMode) ? 536870912 : 268435456;
        }
        // Parameters after the tenth go in a second int. initialTab takes slot 0, slot 1
        // (onDxChange) is preset to 0x30, and showAdvanced takes slot 2.
        int dirty2 = 0x30 | (composer.changed(initialTab) ? 4 : 2) | (composer.changed(showAdvanced) ? 256 : 128);
        // The body runs unless all ten slots of dirty and both compared slots of dirty2 (0x93
        // against 146) read unchanged and the composer allows skipping.
        if ((dirty & 0x12492493) != 306783378 || (dirty2 & 0x93) != 146 || !composer.getSkipping()) {
            Object stored = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (stored == empty) {
                // null means no category is open, so the group shows the category list and uses
                // the root title.
                stored = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(stored);
            }
            MutableState selectedCategory = (MutableState) stored;
            Object storedDialog = composer.rememberedValue();
            if (storedDialog == empty) {
                storedDialog = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(storedDialog);
            }
            MutableState dialogVisible = (MutableState) storedDialog;
            // Outside tvMode an open dialog replaces the whole screen. Only ModeDialog is
            // composed, the restart group is ended here, and the method returns before the
            // settings group is built.
            if ((Boolean) dialogVisible.getValue() && !tvMode) {
                composer.startReplaceGroup(-1964126617);
                boolean advancedMode = settings.desktopMouse;
                boolean toggleInvalid = (dirty & 0x1c00) == 2048 | composer.changedInstance(settings);
                Object toggle = composer.rememberedValue();
                if (toggleInvalid || toggle == empty) {
                    toggle = new SettingUpdateHandler(onChange, settings, 4);
                    composer.updateRememberedValue(toggle);
                }
                Function1 onToggle = (Function1) toggle;
                Object dismiss = composer.rememberedValue();
                // The dismiss action only writes dialogVisible, a state object that is remembered
                // once, so it is built a single time and never invalidated.
                if (dismiss == empty) {
                    dismiss = new StateFlagSetter(dialogVisible, 20);
                    composer.updateRememberedValue(dismiss);
                }
                ModeDialogKt.ModeDialog(advancedMode, onToggle, (Function0) dismiss, composer, 384);
                composer.endReplaceGroup();
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new SettingsTabsRecompose(settings, dxSettings, hello, onChange, onReset, onRegionReset,
                            onFadeCurveChanged, onApplyDxPreset, onClose, tvMode, initialTab, onDxChange, showAdvanced,
                            changed, 1));
                    return;
                }
                return;
            }
            composer.startReplaceGroup(-1963971896);
            composer.endReplaceGroup();
            Object storedRequesters = composer.rememberedValue();
            if (storedRequesters == empty) {
                // Six requesters, one per tab, are created once and kept so focus can return to a
                // tab.
                ArrayList requesters = new ArrayList<>(6);
                storedRequesters = requesters;
                for (int index = 0; index < 6; index++) {
                    requesters.add(new FocusRequester());
                }
                composer.updateRememberedValue(storedRequesters);
            }
            List focusRequesters = (List) storedRequesters;
            // Titles, keys, icons and descriptions are parallel lists of six, and the same index
            // refers to the same tab in each.
            List tabTitles = CollectionsKt.listOf(new String[]{"Video", "Audio", MediaUtils.getLocalizedString("settings_input"),
                    MediaUtils.getLocalizedString("settings_display"), MediaUtils.getLocalizedString("ui_7e16a4c5f343"), "Android DX"});
            List tabKeys = CollectionsKt.listOf(new String[]{"video", "audio", "input", "display", "camera", "dx"});
            List tabIcons = CollectionsKt.listOf(new Integer[]{R.drawable.lucide_video, R.drawable.lucide_volume_2,
                    R.drawable.lucide_gamepad_2, R.drawable.lucide_monitor, R.drawable.lucide_camera,
                    R.drawable.lucide_smartphone});
            List tabDescriptions = CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("ui_51f1feb06f7c"),
                    MediaUtils.getLocalizedString("ui_b94012c17736"), MediaUtils.getLocalizedString("ui_b52ced435dea"),
                    MediaUtils.getLocalizedString("ui_a2b32c3f7354"), MediaUtils.getLocalizedString("ui_493c7d4c80cb"),
                    MediaUtils.getLocalizedString("ui_e9c654c03732")});
            String selected = (String) selectedCategory.getValue();
            String title;
            // The header shows the selected tab's title. At the root (null) it falls back to a
            // localized default.
            if (selected == null || (title = (String) tabTitles.get(tabKeys.indexOf(selected))) == null) {
                title = MediaUtils.getLocalizedString("ui_8c893b01aed9");
            }
            boolean atRoot = (String) selectedCategory.getValue() == null;
            // At the root, the requester at initialTab is handed to the group as its focus target,
            // so initialTab has to be in 0..5. Inside a category no requester is passed.
            FocusRequester rootRequester = (String) selectedCategory.getValue() == null ? (FocusRequester) focusRequesters.get(initialTab) : null;
            ComposableLambda headerAction;
            // Only tvMode inside the input category gets a header action. It receives
            // dialogVisible, the same state that shows ModeDialog below.
            if (tvMode && Intrinsics.areEqual((String) selectedCategory.getValue(), "input")) {
                composer.startReplaceGroup(-2002984920);
                headerAction = ComposableLambdaKt.rememberComposableLambda(-1501537710, true, new InputHeaderAction(dialogVisible, 3), composer, 54);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1962939101);
                composer.endReplaceGroup();
                headerAction = null;
            }
            ComposableLambda actions;
            // Outside tvMode, every category except input and audio gets only a close button.
            // Otherwise StreamSettingsLambda builds the actions from both reset callbacks, close,
            // both settings objects, hello and showAdvanced.
            if (!tvMode && !Intrinsics.areEqual((String) selectedCategory.getValue(), "input")
                    && !Intrinsics.areEqual((String) selectedCategory.getValue(), "audio")) {
                composer.startReplaceGroup(-2002955422);
                actions = ComposableLambdaKt.rememberComposableLambda(-1139923949, true, new CloseActionButton(onClose, 2, (byte) 0), composer, 54);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2002979992);
                actions = ComposableLambdaKt.rememberComposableLambda(-953170692, true, new StreamSettingsLambda(onRegionReset, onReset, onClose, settings, dxSettings,
                        hello, showAdvanced), composer, 54);
                composer.endReplaceGroup();
            }
            // onClose lives in slot 8 (bits 25-27), and 67108864 is its 'changed' value. The back
            // handler captures onClose and selectedCategory, and is rebuilt only when onClose
            // changes.
            boolean closeChanged = (dirty & 0xe000000) == 67108864;
            Object back = composer.rememberedValue();
            if (closeChanged || back == empty) {
                back = new NavigateBackHandler(onClose, selectedCategory, 5);
                composer.updateRememberedValue(back);
            }
            ExpandableSettingsGroup(title, (Function0) back, atRoot, tvMode, rootRequester, actions, null, null, headerAction,
                    ComposableLambdaKt.rememberComposableLambda(1944732864, true,
                    new CategoryListPanel(tvMode, settings, hello, onChange, dxSettings, selectedCategory,
                            focusRequesters, onDxChange, onFadeCurveChanged, onApplyDxPreset, tabKeys, tabIcons,
                            tabTitles, tabDescriptions, onRegionReset, showAdvanced, onReset),
                    composer, 54), composer, dirty >> 18 & 0x1c00 | 0x30000000, 192);
            // When the early return above did not fire (tvMode), the dialog is drawn after the
            // settings group, so it appears on top of it.
            if ((Boolean) dialogVisible.getValue()) {
                composer.startReplaceGroup(-2002874736);
                boolean advancedMode = settings.desktopMouse;
                boolean toggleInvalid = (dirty & 0x1c00) == 2048 | composer.changedInstance(settings);
                Object toggle = composer.rememberedValue();
                if (toggleInvalid || toggle == empty) {
                    toggle = new SettingUpdateHandler(onChange, settings, 5);
                    composer.updateRememberedValue(toggle);
                }
                Function1 onToggle = (Function1) toggle;
                Object dismiss = composer.rememberedValue();
                if (dismiss == empty) {
                    dismiss = new StateFlagSetter(dialogVisible, 19);
                    composer.updateRememberedValue(dismiss);
                }
                ModeDialogKt.ModeDialog(advancedMode, onToggle, (Function0) dismiss, composer, 384);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1959461272);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsTabsRecompose(settings, dxSettings, hello, onChange, onReset, onRegionReset,
                    onFadeCurveChanged, onApplyDxPreset, onClose, tvMode, initialTab, onDxChange, showAdvanced, changed,
                    0));
        }
    }

    /**
     * Full-width box, at least 48 tall, whose layout comes from SettingsRowParts.labeledRow using
     * compact, title, subtitle and content. defaults bit 4 turns subtitle into "".
     */
    public static final void SettingsNote(boolean compact, String title, String subtitle, ComposableLambda content, Composer composer,
            int changed, int defaults) {
        composer.startRestartGroup(313000527);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(compact) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(title) ? 32 : 16;
        }
        int subtitleDefault = defaults & 4;
        if (subtitleDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(subtitle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        String subtitleValue;
        // Four slots: compact, title, subtitle and content. All unchanged gives 2|16|128|1024 =
        // 1170, the only masked value that allows skipping.
        if ((dirty & 0x493) != 1170 || !composer.getSkipping()) {
            subtitleValue = subtitleDefault != 0 ? "" : subtitle;
            BoxWithConstraintsKt.BoxWithConstraints(UiKit.minHeightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 48.0F), null, false,
                    SettingsRowParts.labeledRow(content, title, subtitleValue, compact),
                    composer, 0, 6);
        } else {
            composer.skipToGroupEnd();
            subtitleValue = subtitle;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsRowRecompose(compact, title, subtitleValue, content, changed, defaults));
        }
    }

    /**
     * Column with a semibold CONTENT title (16sp compact, 20sp otherwise) and a MUTED subtitle
     * (12sp or 14sp) that is left out when blank. It emits its node directly and has no restart
     * group, so it recomposes with its caller.
     */
    public static final void LabelWithSubtitle(boolean compact, String title, String subtitle, Modifier modifier,
            Composer composer) {
        Alignment.Horizontal start = Alignment.Companion.getStart();
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
        int columnHash = composer.getCompoundKeyHash();
        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
        Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
        // The same hand-emitted node sequence as SettingsTextRow: open a reusable node, create or
        // reuse it, then set the measure policy, locals, key hash and modifier.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
        } else {
            composer.useNode();
        }
        ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
        ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, columnLocals);
        Integer columnHashBoxed = columnHash;
        ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, columnHashBoxed);
        ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, columnMaterialized);
        long titleColor = UiKit.CONTENT;
        FontFamily fontFamily = null;
        UiKit.text(title, null, titleColor, UiKit.sp(compact ? 16 : 20), FontWeight.Companion.getSemiBold(), fontFamily, 0L, 0,
                composer, 0);
        // A blank subtitle takes a separate empty replace group, so adding or removing it does not
        // misalign the groups that follow.
        if (!StringsKt.isBlank(subtitle)) {
            composer.startReplaceGroup(1601797942);
            long subtitleSize = UiKit.sp(compact ? 12 : 14);
            UiKit.text(subtitle, null, UiKit.MUTED, subtitleSize, null, fontFamily, 0L, 0,
                    composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1601930560);
            composer.endReplaceGroup();
        }
        // Closes the column node. Without it the following siblings would become children of this
        // column.
        composer.endNode();
    }

    /**
     * Assist chip used as a selectable card, with an 8dp clipped shape, a check icon when
     * selected, and focus-driven colors. On compact layouts it turns ACCENT when focused and
     * enabled.
     */
    public static final void ToggleCard(String title, boolean selected, boolean enabled, Modifier modifier, Function0 onClick,
            Composer composer, int changed) {
        composer.startRestartGroup(80393846);
        // title, selected, modifier and onClick are always compared. enabled is compared only when
        // the caller left its slot (0x180) open.
        int base = (composer.changed(title) ? 4 : 2) | changed | (composer.changed(selected) ? 32 : 16);
        int dirty = ((changed & 0x180) == 0 ? base | (composer.changed(enabled) ? 256 : 128) : base)
                | (composer.changed(modifier) ? 2048 : 1024) | (composer.changedInstance(onClick) ? 16384 : 8192);
        boolean highlighted = true;
        // Five slots: all unchanged gives 2|16|128|1024|8192 = 9362, the only masked value that
        // allows skipping.
        if ((dirty & 0x2493) != 9362 || !composer.getSkipping()) {
            Object stored = composer.rememberedValue();
            MutableInteractionSource interactionSource = (MutableInteractionSource) (stored == Composer.Companion.getEmpty() ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : stored);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            // The highlight needs a compact layout, focus and an enabled card, all three together.
            if (!(Boolean) composer.consume(LocalCompactLayout) || !(Boolean) focused.getValue() || !enabled) {
                highlighted = false;
            }
            Shape shape = UiKit.roundedCorner(8.0F);
            ComposableLambda leadingIcon;
            // Selected cards get a check icon whose color follows highlighted. Unselected cards
            // pass null, which leaves the chip without a leading icon.
            if (selected) {
                composer.startReplaceGroup(-50904147);
                leadingIcon = ComposableLambdaKt.rememberComposableLambda(129887576, true, SettingsRowParts.chipCheck(highlighted), composer, 54);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1577937881);
                composer.endReplaceGroup();
                leadingIcon = null;
            }
            // Background precedence is highlighted, then focused, then selected, then SettingsRowParts.TRANSPARENT. The
            // border follows the same order without the highlighted step.
            Modifier cardModifier = UiKit.border(UiKit.background(ClipKt.clip(SettingsRowParts.paddingHV(modifier, 6.0F, 2.0F), shape),
                    highlighted ? UiKit.ACCENT
                    : ((Boolean) focused.getValue()).booleanValue() ? UiKit.withAlpha(0.24F, SettingsRowParts.BRAND)
                    : selected ? UiKit.withAlpha(0.14F, SettingsRowParts.BRAND) : SettingsRowParts.TRANSPARENT,
                    RectangleShapeKt.getRectangleShape()), 1.0F,
                    ((Boolean) focused.getValue()).booleanValue() ? SettingsRowParts.BRAND
                    : selected ? UiKit.withAlpha(0.65F, SettingsRowParts.BRAND) : SettingsRowParts.TRANSPARENT, shape);
            // The chip's own border is passed as null, so the outline drawn by cardModifier is the
            // only border. The label lambda reads title, enabled, highlighted and selected.
            ChipKt.AssistChip(onClick, (Function2) ComposableLambdaKt.rememberComposableLambda(-1216603994, true, SettingsRowParts.toggleCardLabel(title, enabled, highlighted, selected), composer, 54),
                    cardModifier, enabled, (Function2) leadingIcon, null, null, null, null, (androidx.compose.foundation.BorderStroke) null, interactionSource, composer,
                    0, 0, 480);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ToggleCardRecompose(title, selected, enabled, modifier, onClick, changed));
        }
    }

    /**
     * Icon sized 20 on compact layouts and 24 otherwise. defaults bit 2 gives modifier Modifier.Companion and
     * bit 4 gives tint UiKit.CONTENT.
     */
    public static final void IconImage(int resId, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1461664598);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(resId) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        int tintDefault = defaults & 4;
        if (tintDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(tint) ? 256 : 128;
        }
        Modifier modifierValue;
        // Three slots: resId, modifier and tint. All unchanged gives 2|16|128 = 146, the only
        // masked value that allows skipping.
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            if (modifierDefault != 0) {
                modifierValue = Modifier.Companion;
            } else {
                modifierValue = modifier;
            }
            if (tintDefault != 0) {
                tint = UiKit.CONTENT;
            }
            // dirty & 0xe passes the resId slot on to painterResource, so the painter is reloaded
            // only when the resource id changes.
            UiKit.icon(PainterResources_androidKt.painterResource(resId, composer, dirty & 0xe),
                    UiKit.size(modifierValue, ((Boolean) composer.consume(LocalCompactLayout)).booleanValue() ? 20.0F : 24.0F),
                    tint, composer, 0);
        } else {
            composer.skipToGroupEnd();
            modifierValue = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IconImageRecompose(resId, modifierValue, tint, changed, defaults));
        }
    }

    /**
     * Returns whether the current configuration reports landscape (orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE). ignoreOrientation true always yields false without
     * reading the configuration. Each branch opens its own replace group, so switching between
     * them keeps the slot table consistent.
     */
    public static final boolean isLandscape(boolean ignoreOrientation, Composer composer) {
        if (!ignoreOrientation) {
            composer.startReplaceGroup(213024980);
            boolean landscape = ((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).orientation == 2;
            composer.endReplaceGroup();
            return landscape;
        }
        composer.startReplaceGroup(-1986158975);
        composer.endReplaceGroup();
        return false;
    }

    /**
     * Despite its name, it returns SliderColors. The first two colors are ON_ACCENT when
     * highlighted and BRAND otherwise, and the third is ON_ACCENT at 38% alpha when highlighted.
     * The last three colors do not depend on the highlight.
     */
    public static final SliderColors switchColors(boolean highlighted, Composer composer) {
        return SettingsRowParts.sliderColors(highlighted ? UiKit.ON_ACCENT : SettingsRowParts.BRAND,
                highlighted ? UiKit.ON_ACCENT : SettingsRowParts.BRAND,
                highlighted ? UiKit.withAlpha(0.38F, UiKit.ON_ACCENT) : UiKit.color(4282929776L), SettingsRowParts.LIGHT_GRAY, UiKit.color(4282929776L),
                UiKit.withAlpha(0.5F, UiKit.color(4282929776L)), composer, 0);
    }

    /**
     * Despite its name, it returns SwitchColors. defaults bit 2 makes highlighted follow focused.
     * Several colors use a three-way rule in which highlighted wins over focused, and focused wins
     * over the plain state.
     */
    public static final SwitchColors sliderColors(boolean focused, boolean highlighted, Composer composer, int defaults) {
        if ((defaults & 2) != 0) {
            highlighted = focused;
        }
        // For example, focused with no highlight gives CONTENT here, BRAND for the icon and the
        // trailing color, and ACCENT as the container.
        long contentColor = highlighted ? UiKit.ON_ACCENT : focused ? UiKit.CONTENT : SettingsRowParts.BRAND;
        long containerColor = focused ? UiKit.ACCENT : UiKit.CONTENT;
        long borderColor = highlighted ? UiKit.ACCENT : UiKit.color(4282929776L);
        long iconColor = highlighted ? UiKit.ON_ACCENT : focused ? SettingsRowParts.BRAND : UiKit.CONTENT;
        long trailingColor = highlighted ? UiKit.ON_ACCENT : focused ? SettingsRowParts.BRAND : SettingsRowParts.TRANSPARENT;
        long disabledColor = UiKit.withAlpha(0.5F, UiKit.color(4282929776L));
        return SettingsRowParts.switchColors(containerColor, contentColor, iconColor, borderColor, trailingColor, SettingsRowParts.LIGHT_GRAY, disabledColor, SettingsRowParts.TRANSPARENT,
                composer, 0);
    }
}
